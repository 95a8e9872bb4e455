package com.dornevex.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dornevex.R;
import com.dornevex.ui.widget.OtpEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps references to the two clickable views so that unbind() can remove their click listeners and
 * drop them along with the target.
 */
public class VerifyOtpActivity_ViewBinding implements Unbinder {
  private VerifyOtpActivity target;

  private View verifyOtpButton;

  private View loginTextView;

  @UiThread
  public VerifyOtpActivity_ViewBinding(final VerifyOtpActivity target, View source) {
    this.target = target;

    target.edtOtp1 = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'edtOtp1'", OtpEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.verify_otp_btn, "method 'OnClik'");
    verifyOtpButton = view;
    // The verify button and the login text both call the same target.OnClik; the clicked view is
    // passed on so the activity can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtLogin, "method 'OnClik'");
    loginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyOtpActivity target = this.target;
    // unbind() can run only once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOtp1 = null;

    verifyOtpButton.setOnClickListener(null);
    verifyOtpButton = null;
    loginTextView.setOnClickListener(null);
    loginTextView = null;
  }
}
