/*
 * Screen for writing a reply to a comment or editing an existing comment or sub-comment. onCreate
 * reads the intent extras once into fields such as isReply, isAdmin, isSubComment, commentId and
 * dbCon. It also fills the header (name, comment text, avatar) and picks Reply or Edit labels. The
 * reply button's onClick checks that the text is not blank, then chooses addReply, updateComment
 * or updateSubComment from those fields. Each of those posts a JSON body through ApiClient and
 * closes the screen on a "Success" status; otherwise it shows a message. The loading dialog is
 * shown before each call and dismissed in every callback path.
 */
package com.dornevex.ui;

import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.dornevex.R;
import com.dornevex.ui.widget.CircleImageView;

import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

import api.ApiClient;

public class ReplyCommentActivity extends BaseActivity {
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.imageUserProfile)
    CircleImageView mImgUser;

    /**
     * mTxtComment is filled by the binding from the textComment view, not from textUserName.
     */
    @BindView(R.id.textUserName)
    TextView mTxtName, mTxtComment;

    @BindView(R.id.txtFeedback)
    EditText mEdtReply;

    @BindView(R.id.btnReply)
    Button btnReplyUpdate;

    /**
     * isPublic starts true; it changes only through the check box listener set in onCreate.
     */
    private boolean isReply, isSubComment, isAdmin, isPublic = true;
    /**
     * commentId is sent as Id when replying, CommentId when editing a comment and SubCommentId
     * when editing a sub-comment.
     */
    private String userImageUrl, commentOn = "", commentId, teacherId, dbCon;
    private LoadingDialog progressDialog;

    @BindView(R.id.chkIsPublic)
    CheckBox chkIsPublic;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        // Created once here and reused by every request; onDestroy and each callback dismiss it.
        progressDialog = new LoadingDialog(this, "Please wait...");
        chkIsPublic.setVisibility(View.INVISIBLE);
        // Mirrors the box into isPublic, which updateComment sends for user type 2. The box is
        // hidden below, so unless it is shown elsewhere isPublic keeps its default of true.
        chkIsPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPublic = isChecked;
            }
        });
        chkIsPublic.setVisibility(View.GONE);
        // Without extras every field keeps its default and the screen shows only the empty avatar;
        // onClick then runs in edit mode, since isReply is false.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.is_admin"))
                isAdmin = getIntent().getExtras().getBoolean("DorneVex.intent.extra.is_admin");
            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_ID"))
                teacherId = getIntent().getExtras().getString("DorneVex.intent.extra.TEACHER_ID");
            // A name that is blank after trimming is replaced by a fixed label, so the header is
            // never empty.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("DorneVex.intent.extra.name").trim()))
                mTxtName.setText(getIntent().getExtras().getString("DorneVex.intent.extra.name"));
            else
                mTxtName.setText("Acme User");
            mTxtComment.setText(getIntent().getExtras().getString("DorneVex.intent.extra.comment_name"));
            // A missing comment_from extra reads as false, which selects edit mode.
            isReply = getIntent().getExtras().getBoolean("DorneVex.intent.extra.comment_from");
            if (isReply) {
                btnReplyUpdate.setText("Reply");
                getSupportActionBar().setTitle("Reply");
            } else {
                getSupportActionBar().setTitle("Edit");
                btnReplyUpdate.setText("Update");
                // In edit mode the box starts with the current comment text and the cursor at its
                // end, ready to append.
                mEdtReply.setText(getIntent().getExtras().getString("DorneVex.intent.extra.comment_name"));
                mEdtReply.setSelection(mEdtReply.getText().length());
            }
            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.is_subcomment"))
                isSubComment = getIntent().getExtras().getBoolean("DorneVex.intent.extra.is_subcomment");
            userImageUrl = getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE);
            commentOn = getIntent().getExtras().getString("DorneVex.intent.extra.CALL_FROM");
            commentId = getIntent().getExtras().getString("DorneVex.intent.extra.ID");
            // A dbcon extra takes priority, even if its value is null; the session value is used
            // only when the key is absent.
            dbCon = getIntent().getExtras().containsKey("DorneVex.intent.extra.dbcon") ?
                    getIntent().getExtras().getString("DorneVex.intent.extra.dbcon") : SessionPrefs.getDbCon(this);
        }
        if (!TextUtils.isEmpty(userImageUrl))
            Glide.with(this).load(userImageUrl).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    mImgUser.invalidate();
                    mImgUser.setImageDrawable(drawable);
                }
            });
        else
            mImgUser.setImageResource(R.drawable.person_image_empty);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the activity is destroyed while a request is still pending.
        if (progressDialog != null)
            progressDialog.dismissSafely(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation just finishes this screen; the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reply_comment;
    }

    /**
     * Builds and posts the reply body; the caller has already checked that the text is not blank
     * and the network is up. Example: a non-admin of user type 2 sends LoggedInId = parent id and
     * UserTypeId 2. Any other type sends its login id and its own type number. Admins send
     * teacherId with type 3.
     */
    public void addReply() {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", mEdtReply.getText().toString());
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("Id", commentId);
        if (isAdmin) {
            jsonObject.addProperty("LoggedInId", teacherId);
            jsonObject.addProperty("UserTypeId", 3);
        } else {
            jsonObject.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getParentId(this) : SessionPrefs.getLoginId(this));
            jsonObject.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        }
        // Only the reply body carries school code, school id and student id; the two update
        // methods omit them.
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        jsonObject.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(this));

        ApiClient.getInstance(this).getApiService().replyComment(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A 2xx reply with a body is checked for a Status of "Success" in any letter case.
                // Other statuses show the server's Message. Non-2xx replies show the HTTP status
                // message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // On success the screen closes without a toast.
                        finish();
                    } else
                        Toast.makeText(ReplyCommentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReplyCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached after every onResponse branch, so the dialog is never left open after a
                // reply.
                if (progressDialog != null)
                    progressDialog.dismissSafely(ReplyCommentActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ReplyCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(ReplyCommentActivity.this);
            }
        });
    }

    @OnClick(R.id.btnReply)
    void onClick() {
        if (isReply) {
            if (!TextUtils.isEmpty(mEdtReply.getText().toString().trim())) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                // Only reply mode checks connectivity before sending. Edits are sent directly, and
                // a failed connection is reported by onFailure.
                if (NetworkUtils.isConnected(this)) {
                    addReply();
                } else
                    Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            } else {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                Snackbar.make(mEdtReply, "Please enter the comment.", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            if (!TextUtils.isEmpty(mEdtReply.getText().toString().trim())) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                // isSubComment decides which update endpoint is called and whether the id goes out
                // as CommentId or SubCommentId.
                if (isSubComment) {
                    updateSubComment();
                } else {
                    updateComment();
                }
            } else {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                Snackbar.make(mEdtReply, "Please enter the comment.", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the edited text with CommentId = commentId. Unlike the sub-comment update, it adds an
     * IsPublic flag, which is always true for admins.
     */
    public void updateComment() {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", mEdtReply.getText().toString());
        jsonObject.addProperty("CommentId", commentId);
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        if (isAdmin) {
            jsonObject.addProperty("LoggedInId", teacherId);
            jsonObject.addProperty("UserTypeId", 3);
            jsonObject.addProperty("IsPublic", true);
        } else {
            // Only user type 2 may choose visibility; others always post publicly
            jsonObject.addProperty("IsPublic", SessionPrefs.getUserType(this) == 2 ? isPublic : true);
            jsonObject.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getParentId(this) : SessionPrefs.getLoginId(this));
            jsonObject.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        }
        ApiClient.getInstance(this).getApiService().updateComment(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // On success a confirmation toast is shown before the screen closes.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(ReplyCommentActivity.this, "Comment updated successfully", Toast.LENGTH_SHORT).show();
                        finish();

                    } else
                        Toast.makeText(ReplyCommentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReplyCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs for success, server error and HTTP error alike, so the dialog is always
                // closed.
                if (progressDialog != null)
                    progressDialog.dismissSafely(ReplyCommentActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ReplyCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(ReplyCommentActivity.this);
            }
        });
    }

    /**
     * Like updateComment but sends the id as SubCommentId, with no CommentId and no IsPublic
     * field.
     */
    public void updateSubComment() {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", mEdtReply.getText().toString());
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        if (isAdmin) {
            jsonObject.addProperty("LoggedInId", teacherId);
            jsonObject.addProperty("UserTypeId", 3);
        } else {
            jsonObject.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getParentId(this) : SessionPrefs.getLoginId(this));
            jsonObject.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        }
        jsonObject.addProperty("SubCommentId", commentId);
        ApiClient.getInstance(this).getApiService().updateSubComment(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(ReplyCommentActivity.this, "Comment updated successfully", Toast.LENGTH_SHORT).show();
                        finish();

                    } else
                        Toast.makeText(ReplyCommentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReplyCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Dismissed on every onResponse path, as in the other two requests.
                if (progressDialog != null)
                    progressDialog.dismissSafely(ReplyCommentActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ReplyCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(ReplyCommentActivity.this);
            }
        });
    }
}
