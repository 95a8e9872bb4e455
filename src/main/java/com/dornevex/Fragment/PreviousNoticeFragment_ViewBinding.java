/*
 * Connects four views of an inflated layout to the fields of a PreviousNoticeFragment, and later
 * clears them. The constructor finds each view by id in source and casts it to the field's type. A
 * view missing from the layout makes the lookup throw. unbind nulls the fields and may be called
 * only once.
 */
package com.dornevex.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.Utils;

public class PreviousNoticeFragment_ViewBinding implements Unbinder {
  private PreviousNoticeFragment target;

  public PreviousNoticeFragment_ViewBinding(PreviousNoticeFragment target, View source) {
    this.target = target;

    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviousNoticeFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mImgHW = null;
  }
}
