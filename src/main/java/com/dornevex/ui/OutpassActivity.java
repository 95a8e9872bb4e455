package com.dornevex.ui;

import base.PlainActivity;

/** A student's outpasses (not part of this build yet: opens with its title only). */
public class OutpassActivity extends PlainActivity {
}
