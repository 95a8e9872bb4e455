/*
 * Connects PreviewActivity's view fields to views found by id under a source view, and releases
 * them on unbind. The constructor looks up each id with findRequiredViewAsType, which throws if
 * the view is missing or of the wrong type, so the layout must contain every id listed. unbind
 * clears the stored target and then nulls each field; a second call throws IllegalStateException.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.Utils;

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private PreviewActivity target;

  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if this id is missing or has the wrong
    // type.
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'mTxtType'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtDummyDate, "field 'mTxtTime'", TextView.class);
    target.mTxtlblTime = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtlblTime'", TextView.class);
    target.mTxtCreatedDate = Utils.findRequiredViewAsType(source, R.id.txtDummyDateCreated, "field 'mTxtCreatedDate'", TextView.class);
    target.mtxtDummyNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtDummyNotice, "field 'mtxtDummyNoticeFor'", TextView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
    target.mTxtSendTo = Utils.findRequiredViewAsType(source, R.id.text_send_to, "field 'mTxtSendTo'", TextView.class);
    target.mTxtSendLayout = Utils.findRequiredViewAsType(source, R.id.layout_send_to, "field 'mTxtSendLayout'", LinearLayout.class);
    target.mTxtTitleDetail = Utils.findRequiredViewAsType(source, R.id.txtTitleDetail, "field 'mTxtTitleDetail'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtSubject = Utils.findRequiredViewAsType(source, R.id.txtSubject, "field 'mTxtSubject'", TextView.class);
    target.mTxtTeacher = Utils.findRequiredViewAsType(source, R.id.txtTeacher, "field 'mTxtTeacher'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtTClass, "field 'mTxtClass'", TextView.class);
    target.mTxtNoticeFor = Utils.findRequiredViewAsType(source, R.id.textNoticeFor, "field 'mTxtNoticeFor'", TextView.class);
    target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'mTxtContent'", TextView.class);
    target.txtDetailsPhoto = Utils.findRequiredViewAsType(source, R.id.text_detail_2, "field 'txtDetailsPhoto'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    // After this, the activity holds no references to views from the bound layout.
    target.mTxtType = null;
    target.mTxtTime = null;
    target.mTxtlblTime = null;
    target.mTxtCreatedDate = null;
    target.mtxtDummyNoticeFor = null;
    target.mLinearImage = null;
    target.mTxtSendTo = null;
    target.mTxtSendLayout = null;
    target.mTxtTitleDetail = null;
    target.mTxtTitle = null;
    target.mTxtSubject = null;
    target.mTxtTeacher = null;
    target.mTxtClass = null;
    target.mTxtNoticeFor = null;
    target.mTxtFromDate = null;
    target.mTxtDateFrom = null;
    target.mTxtContent = null;
    target.txtDetailsPhoto = null;
  }
}
