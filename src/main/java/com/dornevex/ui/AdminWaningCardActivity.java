package com.dornevex.ui;

import base.PlainActivity;

/** The cards awaiting approval, opened from a notification. Shows only its title. */
public class AdminWaningCardActivity extends PlainActivity {
}
