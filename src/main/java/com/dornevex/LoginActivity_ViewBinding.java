/*
 * Attaches one debounced listener to each of five views, all forwarding to target.onClick. Each
 * view is kept in a field so that unbind can detach its listener. The activity is held from
 * construction until unbind.
 */
package com.dornevex;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds LoginActivity's @OnClick views: each one calls target.onClick with the clicked view, which tells them apart.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind.
   */
  private LoginActivity target;

  private View forgotPasswordButton;

  private View loginButton;

  private View supportLayout;

  private View clickHereButton;

  private View forgotPasswordText;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source, naming the onClick method in the message, so
    // every listed view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btnForgotPassword, "method 'onClick'");
    forgotPasswordButton = view;
    // Debounced so that taps arriving together start only one login or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSupport, "method 'onClick'");
    supportLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClickHere, "method 'onClick'");
    clickHereButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtForgotPassword, "method 'onClick'");
    forgotPasswordText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the reference from the view back to the activity, and then the
    // field is cleared too.
    forgotPasswordButton.setOnClickListener(null);
    forgotPasswordButton = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    supportLayout.setOnClickListener(null);
    supportLayout = null;
    clickHereButton.setOnClickListener(null);
    clickHereButton = null;
    forgotPasswordText.setOnClickListener(null);
    forgotPasswordText = null;
  }
}
