package com.dornevex.ui;

import base.PlainActivity;

/** A student's submission of a work. Shows only its title. */
public class SubmitHomeworkActivity extends PlainActivity {
}
