/*
 * Binds four views from an inflated layout onto the fields of a PreviousDiaryFragment, and nulls
 * them again when unbind is called.
 */
package com.dornevex.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevex.R;

public class PreviousDiaryFragment_ViewBinding implements Unbinder {
  private PreviousDiaryFragment target;

  /**
   * Each lookup fails at bind time if the id is absent or the view is of another class, and the
   * quoted field description names the field in that error.
   */
  public PreviousDiaryFragment_ViewBinding(PreviousDiaryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviousDiaryFragment target = this.target;
    // The target reference is nulled before the fields are cleared, so a second unbind call throws
    // instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
  }
}
