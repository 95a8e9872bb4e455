package com.dornevex.ui;

import base.PlainActivity;

/** A class's performance in a subject. Shows only its title. */
public class PerformanceTabActivity extends PlainActivity {
}
