package com.dornevex.ui;

import base.PlainActivity;

/** A notification. Shows only its title. */
public class NotificationViewActivity extends PlainActivity {
}
