package com.dornevex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.Utils;

/**
 * Fills the five view fields of VideoSubjectActivity. unbind() clears them and the target reference; no
 * listeners are attached here, so there are none to remove.
 */
public class VideoSubjectActivity_ViewBinding implements Unbinder {
  private VideoSubjectActivity target;

  @UiThread
  public VideoSubjectActivity_ViewBinding(VideoSubjectActivity target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'layoutHeader'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSubjectActivity target = this.target;
    // unbind() may run only once. A repeat call throws IllegalStateException because target was already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
    target.layoutHeader = null;
    target.mRecyclerView = null;
  }
}
