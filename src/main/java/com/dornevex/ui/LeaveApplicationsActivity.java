package com.dornevex.ui;

import base.PlainActivity;

/** Leave applications (not part of this build yet: opens with its title only). */
public class LeaveApplicationsActivity extends PlainActivity {
}
