/*
 * Looks up the activity's views by id and assigns them to its fields, including mTxtName and
 * mTxtClass, which carry no @BindView annotation. unbind nulls the same fields and throws if it is
 * called a second time.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;

import butterknife.internal.Utils;

public class ParentEasyFeeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ParentEasyFeeDetailsActivity target;

  public ParentEasyFeeDetailsActivity_ViewBinding(ParentEasyFeeDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be of the given type, and the quoted field
    // name labels the error when it is not.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerFeePayment = Utils.findRequiredViewAsType(source, R.id.recyclerFeePayment, "field 'mRecyclerFeePayment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ParentEasyFeeDetailsActivity target = this.target;
    // Guards against a double unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
    target.mTxtName = null;
    target.mTxtClass = null;
    target.mTabLayout = null;
    target.mRecyclerFeePayment = null;
  }
}
