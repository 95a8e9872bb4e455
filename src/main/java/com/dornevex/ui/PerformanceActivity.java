package com.dornevex.ui;

import base.PlainActivity;

/** A student's performance (not part of this build yet: opens with its title only). */
public class PerformanceActivity extends PlainActivity {
}
