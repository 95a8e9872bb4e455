package com.dornevex.ui;

import base.PlainActivity;

/** A work's or notice's images, one at a time; the screen opens with its title only. */
public class ImageSlideActivtiy extends PlainActivity {
}
