package com.dornevex.ui;

import base.PlainActivity;

/** One warning or appreciation card (not part of this build yet: opens with its title only). */
public class WarningCardDetailActivity extends PlainActivity {
}
