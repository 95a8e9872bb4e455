package com.dornevex.ui;

import base.PlainActivity;

/** Who has seen a notice. Shows only its title. */
public class NoticeSeenActivity extends PlainActivity {
}
