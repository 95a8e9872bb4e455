package com.dornevex.ui;

import base.PlainActivity;

/** Adds an online class schedule for a subject (started from VideoSubjectActivity). */
public class AddOnlineScheduleActivity extends PlainActivity {
}
