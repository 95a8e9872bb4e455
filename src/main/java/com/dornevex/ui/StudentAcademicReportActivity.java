package com.dornevex.ui;

import base.PlainActivity;

/** A student's academic report. Shows only its title. */
public class StudentAcademicReportActivity extends PlainActivity {
}
