package com.dornevex.ui;

import base.PlainActivity;

/** A class's attendance for a day. Shows only its title. */
public class AttendanceActivity extends PlainActivity {
}
