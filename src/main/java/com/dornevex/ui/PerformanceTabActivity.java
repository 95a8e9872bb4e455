package com.dornevex.ui;

import base.PlainActivity;

/** A class's performance in a subject (not part of this build yet: opens with its title only). */
public class PerformanceTabActivity extends PlainActivity {
}
