package com.dornevex.ui;

import base.PlainActivity;

/** The syllabus covered in a subject (not part of this build yet: opens with its title only). */
public class SyllabusCoveredNextScreen extends PlainActivity {
}
