/*
 * Connects seven views of the inflated warning-card layout to the matching fields of a
 * PreviousWarningCardFragment, and later clears them. The constructor looks up each view by id in
 * source and casts it to the field's type. A view missing from the layout makes the lookup throw.
 * unbind nulls every field the constructor set.
 */
package com.dornevex.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.Utils;

public class PreviousWarningCardFragment_ViewBinding implements Unbinder {
  private PreviousWarningCardFragment target;

  public PreviousWarningCardFragment_ViewBinding(PreviousWarningCardFragment target,
      View source) {
    this.target = target;

    target.mRecyclerPreviousCard = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerPreviousCard'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mTxtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mTxtAdmissionNo'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mLayoutStudentDetail = Utils.findRequiredViewAsType(source, R.id.layoutStudentDetail, "field 'mLayoutStudentDetail'", LinearLayout.class);
    // empty_text is the label that loadWarningCards sets to "No card issued." for an empty list.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousWarningCardFragment target = this.target;
    // unbind works only once: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerPreviousCard = null;
    target.mLayoutNoRecord = null;
    target.mTxtAdmissionNo = null;
    target.mTxtName = null;
    target.mTxtClass = null;
    target.mLayoutStudentDetail = null;
    target.mTxtEmpty = null;
  }
}
