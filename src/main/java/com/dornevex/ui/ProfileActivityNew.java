package com.dornevex.ui;

import base.PlainActivity;

/** A student's profile. Shows only its title. */
public class ProfileActivityNew extends PlainActivity {
}
