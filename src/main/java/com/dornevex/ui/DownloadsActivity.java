package com.dornevex.ui;

import base.PlainActivity;

/** A class's downloads. Shows only its title. */
public class DownloadsActivity extends PlainActivity {
}
