package com.dornevex.ui;

import base.PlainActivity;

/** A student's academic report (not part of this build yet: opens with its title only). */
public class StudentAcademicReportActivity extends PlainActivity {
}
