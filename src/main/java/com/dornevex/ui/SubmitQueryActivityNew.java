package com.dornevex.ui;

import base.PlainActivity;

/** The support query form, opened from the login screen. The first commit holds none of its work: a screen with its title. */
public class SubmitQueryActivityNew extends PlainActivity {
}
