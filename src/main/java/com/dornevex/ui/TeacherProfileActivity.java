package com.dornevex.ui;

import base.PlainActivity;

/** A teacher's profile (not part of this build yet: opens with its title only). */
public class TeacherProfileActivity extends PlainActivity {
}
