/*
 * Looks up the list, the empty-state layout, text and image, and the fab in
 * HomeworkNoticeFragment's view and stores them in the fragment's fields; the fab also gets a
 * debounced click to OnClick. unbind nulls those fields and detaches the click, so the fragment
 * drops its view references.
 */
package com.dornevex.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornevex.R;

/** Binds HomeworkNoticeFragment's views in fragment_list, and the filter button's click. */
public class HomeworkNoticeFragment_ViewBinding implements Unbinder {
  private HomeworkNoticeFragment target;

  private View fabView;

  public HomeworkNoticeFragment_ViewBinding(final HomeworkNoticeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, naming the field in
    // the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    // One lookup serves both the field and the click listener; fabView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first, since this.target is cleared before the fragment's fields are.
    HomeworkNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.mTxtEmpty = null;
    target.mImgHW = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
