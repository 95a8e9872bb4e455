package com.dornevex.ui;

import base.PlainActivity;

/** A note's comments, opened from a notification. Shows only its title. */
public class AdminNoteCommentActivity extends PlainActivity {
}
