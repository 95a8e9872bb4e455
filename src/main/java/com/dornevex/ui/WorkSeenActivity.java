package com.dornevex.ui;

import base.PlainActivity;

/** Who has seen a work. Shows only its title. */
public class WorkSeenActivity extends PlainActivity {
}
