package com.dornevex.ui;

import base.PlainActivity;

/** The students to issue cards to (not part of this build yet: opens with its title only). */
public class StudentWarningCardListActivity extends PlainActivity {
}
