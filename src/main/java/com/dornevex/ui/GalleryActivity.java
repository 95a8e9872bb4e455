package com.dornevex.ui;

import base.PlainActivity;

/** Photos of a student or teacher (not part of this build yet: opens with its title only). */
public class GalleryActivity extends PlainActivity {
}
