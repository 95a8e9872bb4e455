package com.dornevex.ui;

import base.PlainActivity;

/** A teacher's profile. Shows only its title. */
public class TeacherProfileActivity extends PlainActivity {
}
