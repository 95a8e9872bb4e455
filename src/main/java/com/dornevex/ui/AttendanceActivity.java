package com.dornevex.ui;

import base.PlainActivity;

/** A class's attendance for a day (not part of this build yet: opens with its title only). */
public class AttendanceActivity extends PlainActivity {
}
