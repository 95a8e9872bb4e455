package com.dornevex.ui;

import base.PlainActivity;

/** A student's profile (not part of this build yet: opens with its title only). */
public class ProfileActivityNew extends PlainActivity {
}
