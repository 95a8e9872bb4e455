package com.dornevex.ui;

import base.PlainActivity;

/** Opens from the login screen's forgot-password button. The first commit holds none of its work: a screen with its title. */
public class ForgotPasswordActivity extends PlainActivity {
}
