package com.dornevex.ui;

import base.PlainActivity;

/** A notification (not part of this build yet: opens with its title only). */
public class NotificationViewActivity extends PlainActivity {
}
