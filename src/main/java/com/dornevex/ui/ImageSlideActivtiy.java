package com.dornevex.ui;

import base.PlainActivity;

/** A work's or notice's images, one at a time (not part of this build yet: opens with its title only). */
public class ImageSlideActivtiy extends PlainActivity {
}
