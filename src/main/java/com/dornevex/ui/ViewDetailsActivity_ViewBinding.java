/*
 * Looks up ViewDetailsActivity's fields in the source hierarchy and routes eight views' clicks to
 * one onClick, which must tell them apart by view id. Every lookup is required, so a layout
 * lacking any of these ids fails at bind time, not later. unbind can run once; it clears the
 * fields, then detaches the listeners whose views it kept.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevex.R;

/** Binds ViewDetailsActivity's views in activity_view_details, and its buttons' and links' clicks to onClick. */
public class ViewDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; null here marks the bindings as already released.
   */
  private ViewDetailsActivity target;

  /**
   * Each clickable view is kept apart from the activity's fields so unbind can remove its
   * listener. img_copy has no field at all and is held only here.
   */
  private View btnSaveView;
  private View textDownloadView;
  private View imgYouTubeView;
  private View imgcopyView;
  private View txtCopyHomeworkView;
  private View imgStudyLinkView;
  private View btnCancelView;
  private View btnSubmitHomeworkView;

  public ViewDetailsActivity_ViewBinding(final ViewDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the same View is cast into the field and also given the
    // listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string only feeds that error message.
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtContent'", EditText.class);
    target.mTxtTitleDetail = Utils.findRequiredViewAsType(source, R.id.txtTitleDetail, "field 'mTxtTitleDetail'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'mTxtContent'", TextView.class);
    target.mTxtNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtNoticeFor, "field 'mTxtNoticeFor'", TextView.class);
    target.mTxtSendTo = Utils.findRequiredViewAsType(source, R.id.txtSendTo, "field 'mTxtSendTo'", TextView.class);
    target.mTxtSendLayout = Utils.findRequiredViewAsType(source, R.id.txtSendLayout, "field 'mTxtSendLayout'", LinearLayout.class);
    target.mtxtDummyNoticeFor = Utils.findRequiredViewAsType(source, R.id.mtxtDummyNoticeFor, "field 'mtxtDummyNoticeFor'", TextView.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'mTxtType'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
    target.mTxtlblTime = Utils.findRequiredViewAsType(source, R.id.txtlblTime, "field 'mTxtlblTime'", TextView.class);
    // For clickable views, the lookup and the cast are separate steps, so one found view serves
    // both the field and the listener. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    btnCancelView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread has run
    // again after the previous click, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so every listener holds the activity until
        // unbind removes it.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without clicks are only cast and stored.
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.linearImage, "field 'mLinearImage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgYouTube, "field 'imgYouTube' and method 'onClick'");
    target.imgYouTube = Utils.castView(view, R.id.imgYouTube, "field 'imgYouTube'", ImageView.class);
    imgYouTubeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgStudyLink, "field 'imgStudyLink' and method 'onClick'");
    target.imgStudyLink = Utils.castView(view, R.id.imgStudyLink, "field 'imgStudyLink'", ImageView.class);
    imgStudyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The textDownload id fills the field named mTxtDownloadSolution; the field's name and the
    // id's name differ.
    view = Utils.findRequiredView(source, R.id.textDownload, "field 'mTxtDownloadSolution' and method 'onClick'");
    target.mTxtDownloadSolution = Utils.castView(view, R.id.textDownload, "field 'mTxtDownloadSolution'", TextView.class);
    textDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtCreatedDate = Utils.findRequiredViewAsType(source, R.id.txtCreatedDate, "field 'mTxtCreatedDate'", TextView.class);
    target.mTxtSubject = Utils.findRequiredViewAsType(source, R.id.txtSubject, "field 'mTxtSubject'", TextView.class);
    target.mTxtTeacher = Utils.findRequiredViewAsType(source, R.id.txtTeacher, "field 'mTxtTeacher'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    // Here too the field name differs from the id: fromdate_layout fills layoutFromDate.
    target.layoutFromDate = Utils.findRequiredViewAsType(source, R.id.fromdate_layout, "field 'layoutFromDate'", LinearLayout.class);
    target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtCopyHomework, "field 'mTxtCopyHomework' and method 'onClick'");
    target.mTxtCopyHomework = Utils.castView(view, R.id.txtCopyHomework, "field 'mTxtCopyHomework'", TextView.class);
    txtCopyHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitHomework, "field 'btnSubmitHomework' and method 'onClick'");
    target.btnSubmitHomework = Utils.castView(view, R.id.btnSubmitHomework, "field 'btnSubmitHomework'", Button.class);
    btnSubmitHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtDetailsPhoto = Utils.findRequiredViewAsType(source, R.id.txt_details_photo, "field 'txtDetailsPhoto'", TextView.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txtNote'", TextView.class);
    // img_copy gets a click listener but no field, so the activity reaches this view only through
    // onClick's argument.
    view = Utils.findRequiredView(source, R.id.img_copy, "method 'onClick'");
    imgcopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    ViewDetailsActivity target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the views from the activity, which must not use these fields after unbind.
    target.mEdtContent = null;
    target.mTxtTitleDetail = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mTxtNoticeFor = null;
    target.mTxtSendTo = null;
    target.mTxtSendLayout = null;
    target.mtxtDummyNoticeFor = null;
    target.mTxtType = null;
    target.mTxtTime = null;
    target.mTxtlblTime = null;
    target.mBtnCancel = null;
    target.mBtnSave = null;
    target.mLinearImage = null;
    target.imgYouTube = null;
    target.imgStudyLink = null;
    target.mTxtDownloadSolution = null;
    target.mTxtCreatedDate = null;
    target.mTxtSubject = null;
    target.mTxtTeacher = null;
    target.mTxtClass = null;
    target.layoutFromDate = null;
    target.mTxtFromDate = null;
    target.mTxtDateFrom = null;
    target.mTxtCopyHomework = null;
    target.btnSubmitHomework = null;
    target.txtDetailsPhoto = null;
    target.txtNote = null;

    // Removing the listeners drops their references to the activity, so views that outlive the
    // binding do not keep it alive. The kept views are released right after.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    textDownloadView.setOnClickListener(null);
    textDownloadView = null;
    imgYouTubeView.setOnClickListener(null);
    imgYouTubeView = null;
    imgcopyView.setOnClickListener(null);
    imgcopyView = null;
    txtCopyHomeworkView.setOnClickListener(null);
    txtCopyHomeworkView = null;
    imgStudyLinkView.setOnClickListener(null);
    imgStudyLinkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSubmitHomeworkView.setOnClickListener(null);
    btnSubmitHomeworkView = null;
  }
}
