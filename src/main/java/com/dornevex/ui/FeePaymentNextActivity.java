package com.dornevex.ui;

import base.PlainActivity;

/** Pays a fee receipt (started from FeeDetailsActivity's rows). */
public class FeePaymentNextActivity extends PlainActivity {
}
