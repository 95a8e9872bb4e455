package com.dornevex.ui;

import base.PlainActivity;

/** The notice board, opened from a notification. Shows only its title. */
public class NoticeDashboardTabActivity extends PlainActivity {
}
