/*
 * Looks up the three required views in the source view and assigns them to the VideoActivity
 * fields, with a typed cast for each. unbind() later clears those fields and the target reference.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.dornevex.R;

import butterknife.internal.Utils;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view_fullscreen, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.fullscreenViewContainer = Utils.findRequiredViewAsType(source, R.id.full_screen_view_container, "field 'fullscreenViewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // Calling unbind() a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared here. The constructor sets no click listeners, so there are none
    // to remove.
    target.mActionBarToolbar = null;
    target.youTubePlayerView = null;
    target.fullscreenViewContainer = null;
  }
}
