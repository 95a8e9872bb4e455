package com.dornevex.ui;

import base.PlainActivity;

/** Who has seen a work (not part of this build yet: opens with its title only). */
public class WorkSeenActivity extends PlainActivity {
}
