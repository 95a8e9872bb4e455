/*
 * Connects YoutubeThunailActivty's four bound view fields to their ids in the given root view and
 * sets them back to null on unbind; the no-record panel is not bound here, since the activity
 * looks it up itself.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevex.R;

public class YoutubeThunailActivty_ViewBinding implements Unbinder {
  private YoutubeThunailActivty target;

  public YoutubeThunailActivty_ViewBinding(YoutubeThunailActivty target, View source) {
    this.target = target;

    // Every lookup is required: an absent id or a wrong view type throws during bind, so the
    // activity's onCreate stops there.
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'layoutHeader'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YoutubeThunailActivty target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHW = null;
    target.mTxtEmpty = null;
    target.layoutHeader = null;
    target.mRecyclerView = null;
  }
}
