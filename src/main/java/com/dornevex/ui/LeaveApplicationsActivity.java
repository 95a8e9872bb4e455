package com.dornevex.ui;

import base.PlainActivity;

/** Leave applications. Shows only its title. */
public class LeaveApplicationsActivity extends PlainActivity {
}
