package com.dornevex.ui;

import base.PlainActivity;

/** Opens from the login screen's forgot-password button. Shows only its title. */
public class ForgotPasswordActivity extends PlainActivity {
}
