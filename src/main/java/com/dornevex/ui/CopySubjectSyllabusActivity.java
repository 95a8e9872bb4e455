package com.dornevex.ui;

import base.PlainActivity;

/** Copies a work to other classes. Shows only its title. */
public class CopySubjectSyllabusActivity extends PlainActivity {
}
