/*
 * Connects ReportsListingActivity's three report text views to their layout views, and clears them
 * on unbind so the activity no longer holds them.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevex.R;

/** Binds the three report entries of ReportsListingActivity; each one is required. */
public class ReportsListingActivity_ViewBinding implements Unbinder {
  private ReportsListingActivity target;

  public ReportsListingActivity_ViewBinding(ReportsListingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view found is not a
    // TextView.
    target.txtClassWiseFeeStatus = Utils.findRequiredViewAsType(source, R.id.txtClassWiseFeeStatus, "field 'txtClassWiseFeeStatus'", TextView.class);
    target.txtDefaulterListClassWise = Utils.findRequiredViewAsType(source, R.id.txtDefaulterListClassWise, "field 'txtDefaulterListClassWise'", TextView.class);
    target.txtScheduleWiseFeePaymentDate = Utils.findRequiredViewAsType(source, R.id.txtScheduleWiseFeePaymentDate, "field 'txtScheduleWiseFeePaymentDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsListingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtClassWiseFeeStatus = null;
    target.txtDefaulterListClassWise = null;
    target.txtScheduleWiseFeePaymentDate = null;
  }
}
