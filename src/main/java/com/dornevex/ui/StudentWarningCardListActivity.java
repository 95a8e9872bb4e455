package com.dornevex.ui;

import base.PlainActivity;

/** The students to issue cards to. Shows only its title. */
public class StudentWarningCardListActivity extends PlainActivity {
}
