package com.dornevex.ui;

import base.PlainActivity;

/** One warning or appreciation card. Shows only its title. */
public class WarningCardDetailActivity extends PlainActivity {
}
