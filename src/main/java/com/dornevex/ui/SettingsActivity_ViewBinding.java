/*
 * Connects a SettingsActivity to its layout. The constructor finds seven required views in the
 * source view and stores three of them as TextView fields on the activity. It gives each of the
 * seven a debouncing click listener that forwards the tapped view to the activity's single
 * onClick. Each found view is also kept in a field here so that unbind can detach its listener
 * afterwards. Calling unbind a second time throws IllegalStateException, because the first call
 * clears target before anything else.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is how a repeated unbind is
   * detected.
   */
  private SettingsActivity target;

  /**
   * This and the six View fields below exist only so that unbind can reach each view again and
   * remove its listener.
   */
  private View warningCardView;

  private View manageDashboardImagesView;

  private View termsTestView;

  private View changePwdView;

  private View aboutUsView;

  private View reportView;

  private View report1View;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The description string only names
    // the field and method in that error's message.
    view = Utils.findRequiredView(source, R.id.txtWarningCard, "field 'mTxtWcard' and method 'onClick'");
    target.mTxtWcard = Utils.castView(view, R.id.txtWarningCard, "field 'mTxtWcard'", TextView.class);
    warningCardView = view;
    // ButterKnife's DebouncingOnClickListener collapses clicks arriving in the same frame into one
    // doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this constructor calls the same target.onClick, so that method must
        // tell the views apart by the clicked view's id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtManageDashboardImages, "field 'mTxtManageDashboardImages' and method 'onClick'");
    target.mTxtManageDashboardImages = Utils.castView(view, R.id.txtManageDashboardImages, "field 'mTxtManageDashboardImages'", TextView.class);
    manageDashboardImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTermsTest, "field 'txtTermsTest' and method 'onClick'");
    target.txtTermsTest = Utils.castView(view, R.id.txtTermsTest, "field 'txtTermsTest'", TextView.class);
    termsTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This and the next three views are bound for clicks only, so no field is assigned on the
    // activity; the local field is their only reference for unbind.
    view = Utils.findRequiredView(source, R.id.txtChangePwd, "method 'onClick'");
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtAboutUs, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtReport, "method 'onClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtReport_1, "method 'onClick'");
    report1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a later unbind fails at the null check above instead of repeating the
    // cleanup.
    this.target = null;

    // Only the three activity fields that the constructor assigned are reset here.
    target.mTxtWcard = null;
    target.mTxtManageDashboardImages = null;
    target.txtTermsTest = null;

    // Removing each listener drops the views' reference to the activity, which the anonymous
    // listeners held through target.
    warningCardView.setOnClickListener(null);
    warningCardView = null;
    manageDashboardImagesView.setOnClickListener(null);
    manageDashboardImagesView = null;
    termsTestView.setOnClickListener(null);
    termsTestView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    report1View.setOnClickListener(null);
    report1View = null;
  }
}
