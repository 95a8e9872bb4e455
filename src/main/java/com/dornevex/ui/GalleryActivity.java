package com.dornevex.ui;

import base.PlainActivity;

/** Photos of a student or teacher. Shows only its title. */
public class GalleryActivity extends PlainActivity {
}
