package com.dornevex.ui;

import base.PlainActivity;

/** A student's submission of a work (not part of this build yet: opens with its title only). */
public class SubmitHomeworkActivity extends PlainActivity {
}
