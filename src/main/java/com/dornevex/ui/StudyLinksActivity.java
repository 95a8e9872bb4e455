package com.dornevex.ui;

import base.PlainActivity;

/** A subject's study links (started from VideoSubjectActivity). */
public class StudyLinksActivity extends PlainActivity {
}
