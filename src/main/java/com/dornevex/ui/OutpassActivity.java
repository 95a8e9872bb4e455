package com.dornevex.ui;

import base.PlainActivity;

/** A student's outpasses. Shows only its title. */
public class OutpassActivity extends PlainActivity {
}
