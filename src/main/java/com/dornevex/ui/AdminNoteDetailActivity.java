package com.dornevex.ui;

import base.PlainActivity;

/** A parent's note, opened from a notification. The first commit holds none of its work: a screen with its title. */
public class AdminNoteDetailActivity extends PlainActivity {
}
