package com.dornevex.ui;

import base.PlainActivity;

/** Who has seen a notice (not part of this build yet: opens with its title only). */
public class NoticeSeenActivity extends PlainActivity {
}
