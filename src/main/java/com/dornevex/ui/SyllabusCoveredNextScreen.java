package com.dornevex.ui;

import base.PlainActivity;

/** The syllabus covered in a subject. Shows only its title. */
public class SyllabusCoveredNextScreen extends PlainActivity {
}
