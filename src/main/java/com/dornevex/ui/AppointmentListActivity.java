package com.dornevex.ui;

import base.PlainActivity;

/** The appointments, opened from a notification. Shows only its title. */
public class AppointmentListActivity extends PlainActivity {
}
