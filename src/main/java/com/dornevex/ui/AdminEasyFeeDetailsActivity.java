package com.dornevex.ui;

import base.PlainActivity;

/** A student's fees (easy fee schools) (not part of this build yet: opens with its title only). */
public class AdminEasyFeeDetailsActivity extends PlainActivity {
}
