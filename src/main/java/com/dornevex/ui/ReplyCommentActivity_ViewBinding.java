/*
 * Connects a ReplyCommentActivity to its views. Seven views are resolved by id into the activity's
 * fields. Clicks on the reply button go to the activity's no-argument onClick(). unbind, allowed
 * once, nulls those fields and removes the single listener this binding stores.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.dornevex.R;
import com.dornevex.ui.widget.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReplyCommentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a second unbind finds it null and throws.
   */
  private ReplyCommentActivity target;

  private View replyButtonView;

  /**
   * Any id missing from the layout, or a view of the wrong class, makes the Utils call throw here.
   */
  public ReplyCommentActivity_ViewBinding(final ReplyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imageUserProfile, "field 'mImgUser'", CircleImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'mTxtName'", TextView.class);
    // The comment text view is resolved from its own id, textComment, separate from the name view.
    target.mTxtComment = Utils.findRequiredViewAsType(source, R.id.textComment, "field 'mTxtComment'", TextView.class);
    target.mEdtReply = Utils.findRequiredViewAsType(source, R.id.txtFeedback, "field 'mEdtReply'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnReply, "field 'btnReplyUpdate' and method 'onClick'");
    target.btnReplyUpdate = Utils.castView(view, R.id.btnReply, "field 'btnReplyUpdate'", Button.class);
    replyButtonView = view;
    // Debouncing keeps a fast double tap from sending the same reply or update twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.chkIsPublic = Utils.findRequiredViewAsType(source, R.id.chkIsPublic, "field 'chkIsPublic'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ReplyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeated call fails with the already-cleared message.
    this.target = null;

    target.mActionBarToolbar = null;
    target.mImgUser = null;
    target.mTxtName = null;
    target.mTxtComment = null;
    target.mEdtReply = null;
    target.btnReplyUpdate = null;
    target.chkIsPublic = null;

    // Detaching the listener keeps the button from calling onClick on an activity whose fields are
    // now null.
    replyButtonView.setOnClickListener(null);
    replyButtonView = null;
  }
}
