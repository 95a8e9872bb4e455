package com.dornevex.ui;

import base.PlainActivity;

/** A student's online fee transactions (started from FeeDetailsActivity). */
public class StudentOnlineTransactionActivity extends PlainActivity {
}
