/*
 * Binds SearchStudentActivity's four view fields from a root view and routes clicks on the search
 * box and the cross icon to the activity's onClick; unbind undoes both.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchStudentActivity_ViewBinding implements Unbinder {
  private SearchStudentActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the activity
   * fields are nulled.
   */
  private View edtSearchView;

  private View imgCrossView;

  public SearchStudentActivity_ViewBinding(final SearchStudentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edtSearch, "field 'edtSearch' and method 'onClick'");
    target.edtSearch = Utils.castView(view, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    edtSearchView = view;
    // DebouncingOnClickListener drops a click that follows right after another, then forwards the
    // clicked view to target.onClick, whose view id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imgCross' and method 'onClick'");
    target.imgCross = Utils.castView(view, R.id.imageView, "field 'imgCross'", ImageView.class);
    imgCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerSearchStudent, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchStudentActivity target = this.target;
    // Throws on a second call, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.imgCross = null;
    target.mLayoutNoRecord = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reach the activity.
    edtSearchView.setOnClickListener(null);
    edtSearchView = null;
    imgCrossView.setOnClickListener(null);
    imgCrossView = null;
  }
}
