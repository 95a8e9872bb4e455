package com.dornevex.ui;

import base.PlainActivity;

/** Copies a work to other classes (not part of this build yet: opens with its title only). */
public class CopySubjectSyllabusActivity extends PlainActivity {
}
