package com.dornevex.ui;

import base.PlainActivity;

/** A class's downloads (not part of this build yet: opens with its title only). */
public class DownloadsActivity extends PlainActivity {
}
