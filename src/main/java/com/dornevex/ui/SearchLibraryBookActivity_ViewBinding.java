/*
 * Looks up three views of a SearchLibraryBookActivity in a root view and stores them in its
 * fields, then clears those fields on unbind so the activity stops holding them.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.Utils;

public class SearchLibraryBookActivity_ViewBinding implements Unbinder {
  private SearchLibraryBookActivity target;

  /**
   * Each lookup fails with the quoted field description if the id is missing from source or the
   * view has another type, so a layout mismatch shows up at bind time.
   */
  public SearchLibraryBookActivity_ViewBinding(SearchLibraryBookActivity target, View source) {
    this.target = target;

    target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.mRecyclerLibraryData = Utils.findRequiredViewAsType(source, R.id.recyclerLibraryData, "field 'mRecyclerLibraryData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchLibraryBookActivity target = this.target;
    // Nulling this.target before clearing the fields makes a second unbind call throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNorecord = null;
    target.edtSearch = null;
    target.mRecyclerLibraryData = null;
  }
}
