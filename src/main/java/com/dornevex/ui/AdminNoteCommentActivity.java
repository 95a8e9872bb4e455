package com.dornevex.ui;

import base.PlainActivity;

/** A note's comments, opened from a notification. The first commit holds none of its work: a screen with its title. */
public class AdminNoteCommentActivity extends PlainActivity {
}
