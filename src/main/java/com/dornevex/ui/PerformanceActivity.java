package com.dornevex.ui;

import base.PlainActivity;

/** A student's performance. Shows only its title. */
public class PerformanceActivity extends PlainActivity {
}
