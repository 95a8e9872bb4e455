package com.dornevex.ui;

import base.PlainActivity;

/** A parent's note, opened from a notification. Shows only its title. */
public class AdminNoteDetailActivity extends PlainActivity {
}
