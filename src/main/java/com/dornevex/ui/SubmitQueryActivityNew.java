package com.dornevex.ui;

import base.PlainActivity;

/** The support query form, opened from the login screen. Shows only its title. */
public class SubmitQueryActivityNew extends PlainActivity {
}
