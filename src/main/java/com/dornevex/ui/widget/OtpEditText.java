/*
 * Sets up a field for one-time passwords: the number input type brings up a digit keyboard, and a
 * length filter drops anything typed or pasted beyond OTP_LENGTH characters.
 */
package com.dornevex.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The field of the one-time password: digits only, at most OTP_LENGTH of them. */
public class OtpEditText extends AppCompatEditText {

    public static final int OTP_LENGTH = 6;

    public OtpEditText(Context context) {
        this(context, null);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces the whole filter array, including any maxLength read from XML by the
        // super constructor.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
    }
}
