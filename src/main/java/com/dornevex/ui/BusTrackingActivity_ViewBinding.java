/*
 * Connects BusTrackingActivity's bound fields to their views: the constructor looks up the
 * bus-number label and the toolbar by id in the source view, and unbind sets them back to null.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevex.R;

public class BusTrackingActivity_ViewBinding implements Unbinder {
  private BusTrackingActivity target;

  public BusTrackingActivity_ViewBinding(BusTrackingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or holds a view of a
    // different type, naming the field in the message.
    target.mTxtBusNumber = Utils.findRequiredViewAsType(source, R.id.txt_bus_number, "field 'mTxtBusNumber'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BusTrackingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBusNumber = null;
    target.mActionBarToolbar = null;
  }
}
