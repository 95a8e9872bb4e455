package com.dornevex.ui;

import base.PlainActivity;

/** A student's fees (easy fee schools). Shows only its title. */
public class AdminEasyFeeDetailsActivity extends PlainActivity {
}
