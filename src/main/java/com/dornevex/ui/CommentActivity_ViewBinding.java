/*
 * Wires CommentActivity's fields to views found in a source view and routes clicks on the
 * add-comment image to target.onClick. The constructor must run after the layout is inflated,
 * since every lookup is required. unbind reverses it once, nulling each field and removing the
 * click listener so the views no longer hold the activity.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevex.R;

/** Binds CommentActivity's views in activity_comment, and the send button's click. */
public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as cleared.
   */
  private CommentActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View imgAddCommentView;

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the id is missing or the view has another type, so a
    // layout mismatch fails at bind time.
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.layoutNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_Comment, "field 'mRecyclerView'", RecyclerView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.imgHW, "field 'mImgHW'", ImageView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mEdtAddComment = Utils.findRequiredViewAsType(source, R.id.edtAddComment, "field 'mEdtAddComment'", EditText.class);
    // Looked up once as a plain View so it can both be cast into the field and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.imgAddComment, "field 'mImgAddComment' and method 'onClick'");
    target.mImgAddComment = Utils.castView(view, R.id.imgAddComment, "field 'mImgAddComment'", ImageView.class);
    imgAddCommentView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarToolbar = null;
    target.mLayoutNoRecord = null;
    target.mTxtEmpty = null;
    target.mRecyclerView = null;
    target.mImgHW = null;
    target.mSwipeLayout = null;
    target.mEdtAddComment = null;
    target.mImgAddComment = null;

    // Removes the anonymous listener, which holds target, from the view.
    imgAddCommentView.setOnClickListener(null);
    imgAddCommentView = null;
  }
}
