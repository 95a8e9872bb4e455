/*
 * Connects the activity's annotated fields and its click handler to the views in its layout, and
 * later removes those links. The constructor looks up each id in the source view, casts it to the
 * field's type and stores it. The two click targets get debouncing listeners that forward to
 * onClick. unbind reverses all of this and may be called only once.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private FeeDetailsActivity target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View btnShowOnlineTransactionView;

  private View doneView;

  public FeeDetailsActivity_ViewBinding(final FeeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: the quoted text names the field in the error ButterKnife raises
    // when the id is missing or has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.txtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.edtNo, "field 'txtAdmissionNo'", TextView.class);
    target.spin = Utils.findRequiredViewAsType(source, R.id.spin1, "field 'spin'", Spinner.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    // The online-transaction button is both a field and a click target, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btnShowOnlineTransaction, "field 'btnShowOnlineTransaction' and method 'onClick'");
    target.btnShowOnlineTransaction = Utils.castView(view, R.id.btnShowOnlineTransaction, "field 'btnShowOnlineTransaction'", Button.class);
    btnShowOnlineTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    // Done has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeeDetailsActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.txtAdmissionNo = null;
    target.spin = null;
    target.mTabLayout = null;
    target.mLayout = null;
    target.mTxtEmpty = null;
    target.btnShowOnlineTransaction = null;
    target.mImgHW = null;

    // The listeners are removed so the views no longer call back into the activity.
    btnShowOnlineTransactionView.setOnClickListener(null);
    btnShowOnlineTransactionView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
