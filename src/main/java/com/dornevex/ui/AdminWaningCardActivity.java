package com.dornevex.ui;

import base.PlainActivity;

/** The cards awaiting approval, opened from a notification. The first commit holds none of its work: a screen with its title. */
public class AdminWaningCardActivity extends PlainActivity {
}
