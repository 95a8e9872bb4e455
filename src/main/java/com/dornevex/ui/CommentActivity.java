/*
 * Shows the comment thread for one work item or notice, and lets the user post comments, delete
 * comments and replies, and hand edits and replies to ReplyCommentActivity. onCreate reads the
 * launching extras into fields such as workId, dbCon, the admin identity and the class id, and
 * derives commentOn, which every request then carries. loadComments fetches the thread over
 * Retrofit, maps each entry with Gson into CommentItem and refills CommentAdapter. sendComment,
 * deleteComment and deleteSubComment each build a JsonObject request, show the shared
 * LoadingDialog, dismiss it in their callback and call loadComments again on success, or show a
 * toast on failure. The adapter's listener routes row taps back into these methods, after a
 * confirmation dialog for deletes.
 */
package com.dornevex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dornevex.R;
import com.dornevex.Fragment.ApprovedWorkFragment;
import com.dornevex.adapter.CommentAdapter;

import model.CommentItem;

import util.AppUtils;
import util.DateUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import java.util.ArrayList;

import base.BaseActivity;

import network.NetworkUtils;

import json.BooleanTypeAdapter;

import api.ApiClient;

import app.previouswork.PreviousHomeworkFragment;

/**
 * The layout comes from getLayoutResId; getRefreshColors, getSwipeDistance and
 * configureSwipeLayout are protected hooks a subclass can override to tune pull-to-refresh.
 */
public class CommentActivity extends BaseActivity {

    /**
     * Name of the launching screen, taken from the CALL_FROM extra; it stays empty when that extra
     * is absent and decides commentOn in onCreate.
     */
    private String callFrom ="";
    /**
     * Either "work" or "notice". It is set once in onCreate, sent as CommentOn in every request
     * and forwarded to ReplyCommentActivity as CALL_FROM.
     */
    private String commentOn = "";
    /**
     * Id of the work or notice whose thread is shown; Bundle.getInt yields 0 when the WORK_ID
     * extra is missing.
     */
    private int workId;
    /**
     * Replaced with a fresh list on each non-empty load and then handed to the adapter through
     * addItems.
     */
    private ArrayList<CommentItem> comments;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    private CommentAdapter adapter;
    @BindView(R.id.layoutNoRecord)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.txtEmpty)
    TextView  mTxtEmpty;
    @BindView(R.id.rec_Comment)
    RecyclerView mRecyclerView;
    @BindView(R.id.imgHW)
    ImageView mImgHW;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.edtAddComment)
    EditText mEdtAddComment;
    @BindView(R.id.imgAddComment)
    ImageView mImgAddComment;
    /**
     * Holds the launching extras after onCreate; onOptionsItemSelected reuses the same field for
     * the extras it sends on.
     */
    private Bundle intentExtras = new Bundle();
    /**
     * One dialog shared by send and both deletes; each of their callbacks dismisses it on every
     * path, success or failure.
     */
    private LoadingDialog progressDialog;
    /**
     * Shown only for user type 2; each successful load sets it back to checked.
     */
    private CheckBox isPublicCheck;
    /**
     * Mirrors the checkbox and is sent as IsPublic only for user type 2. It starts true, so a new
     * comment is public by default.
     */
    private boolean isPublic = true;
    private String classId,dbCon;
    /**
     * When true, sendComment posts under teacherId with UserTypeId 3 instead of the session's own
     * identity, and the reply screens receive the same pair.
     */
    private boolean isAdmin;
    private String teacherId;
    /**
     * Set whenever the comment_from extra is present, whatever its value; it alone decides whether
     * the info menu item exists.
     */
    private boolean fromComment = false;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if(fromComment) {
            menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.info))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(CommentActivity.this,R.drawable.ic_up));
            mActionBarToolbar.setTitle("Comments");
        }
        // newDrawable().mutate() gives this view its own drawable state, so the colour filter
        // doesn't tint every other user of the same resource. MULTIPLY blends the icon's pixels
        // with the given colour.
        Drawable unwrappedDrawable = ContextCompat.getDrawable(this, R.drawable.comments);
        Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
        wrappedDrawable.setColorFilter(new
                PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(wrappedDrawable);
        mTxtEmpty.setText("Comments not found.");
        intentExtras = new Bundle();
        // Replaces the empty Bundle above; getExtras returns null when the intent carries none, a
        // case the check below handles.
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            if(intentExtras.containsKey("DorneVex.intent.extra.is_admin")){
                isAdmin = intentExtras.getBoolean("DorneVex.intent.extra.is_admin");
            }
            if(intentExtras.containsKey("DorneVex.intent.extra.TEACHER_ID")){
                teacherId = intentExtras.getString("DorneVex.intent.extra.TEACHER_ID");
            }
            // An explicit dbcon extra takes priority; otherwise the value stored in the session is
            // used.
            if(intentExtras.containsKey("DorneVex.intent.extra.dbcon")){
                dbCon = intentExtras.getString("DorneVex.intent.extra.dbcon");
            } else{
                dbCon = SessionPrefs.getDbCon(CommentActivity.this);
            }
            if(intentExtras.containsKey("DorneVex.intent.extra.comment_from")){
                fromComment = true;
            }
            if(intentExtras.containsKey("DorneVex.intent.extra.CLASS_ID")){
                classId = intentExtras.getString("DorneVex.intent.extra.CLASS_ID");
            }
            // getString gives null when CALL_FROM is absent; TextUtils.isEmpty below treats null
            // and empty alike.
            callFrom = intentExtras.getString("DorneVex.intent.extra.CALL_FROM");
            workId = intentExtras.getInt("DorneVex.intent.extra.WORK_ID");
        }

        // Matching is case-insensitive. "HOMEWORK", "work" or the simple name of
        // PreviousHomeworkFragment or ApprovedWorkFragment gives "work"; anything else, including
        // a missing value, gives "notice". For example, "Homework" gives "work" and "NoticeBoard"
        // gives "notice".
        if((!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName())) ||
                (!TextUtils.isEmpty(callFrom) && (callFrom.equalsIgnoreCase(ApprovedWorkFragment.class.getSimpleName())||
                        callFrom.equalsIgnoreCase("work") || callFrom.equalsIgnoreCase("Homework")))){
            commentOn = "work";
        } else{
            commentOn = "notice";
        }
        progressDialog = new LoadingDialog(this,
                "Please wait...");
        // Must exist before setupRecyclerView runs, because that method hands it to the adapter as
        // the initial, empty item list.
        comments = new ArrayList<>();
        setupRecyclerView();
        isPublicCheck = findViewById(R.id.chkIsPublic);
        // Keeps isPublic in step with the box. It also fires when loadComments calls
        // setChecked(true) on an unchecked box, so isPublic is true again after every successful
        // load.
        isPublicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPublic = isChecked;
            }
        });
        // Only user type 2 may choose visibility; for every other type, sendComment always sends
        // IsPublic true.
        if (SessionPrefs.getUserType(this) == 2) {
            isPublicCheck.setVisibility(View.VISIBLE);
        } else{
            isPublicCheck.setVisibility(View.GONE);
        }
        // Keeps the keyboard closed when the screen opens, and resizes the window when the
        // keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mEdtAddComment.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }
            // Switches the send icon between grey and active. The check is on the raw text, so
            // spaces alone show the active icon even though onClick rejects them.
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                if(s.toString().isEmpty()){
                    mImgAddComment.setImageResource(R.drawable.ic_approved_grey);
                } else{
                    mImgAddComment.setImageResource(R.drawable.ic_approved);
                }
            }
        });
        // First fetch of the thread. onResume also calls loadComments, so the list is requested
        // again each time the activity returns to the foreground.
        loadComments();

        if (mSwipeLayout != null) {
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override public void onRefresh() {
                    refreshComments();
                }
            });
            // Places the refresh spinner between offsets 0 and 200 px. The trigger distance comes
            // from getSwipeDistance, which returns 0 here unless a subclass overrides it.
            mSwipeLayout.setProgressViewOffset(false, 0, 200);
            mSwipeLayout.setColorSchemeResources(getRefreshColors());
            mSwipeLayout.setDistanceToTriggerSync(getSwipeDistance());
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 1 is the info item added in onCreateOptionsMenu. It opens
        // NotificationViewActivity with Notice extras plus the class, school and student ids.
        switch (item.getItemId()) {
            case 1:
                Intent i = new Intent(this, NotificationViewActivity.class);
                intentExtras = new Bundle();
                intentExtras.putString("DorneVex.intent.extra.ID",String.valueOf(1));
                intentExtras.putString("DorneVex.intent.extra.NOTICE_TYPE", "Notice");
                intentExtras.putString("DorneVex.intent.extra.comment_from", "message");
                intentExtras.putString("DorneVex.intent.extra.CLASS_ID", classId);
                intentExtras.putString("DorneVex.intent.extra.SUBID", SessionPrefs.getSchoolId(this));
                intentExtras.putString("DorneVex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(this));
                i.putExtras(intentExtras);
                startActivity(i);
                break;
            // The toolbar's up arrow finishes this screen and returns to whatever launched it.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        if(progressDialog != null){
            progressDialog.dismissSafely(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings in replies and edits made in ReplyCommentActivity once
        // the user returns here.
        loadComments();
    }

    /**
     * Posts the text field's contents as a new comment on workId. Without a connection it only
     * shows a toast and returns, before the dialog is shown.
     */
    public void sendComment(){
        if(!NetworkUtils.isConnected(this)){
            Toast.makeText(CommentActivity.this,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject commentRequest = new JsonObject();
        // The text is sent untrimmed; onClick has already refused input that trims to empty.
        commentRequest.addProperty("Comment", mEdtAddComment.getText().toString());
        commentRequest.addProperty("CommentOn", commentOn);
        commentRequest.addProperty("DbCon", dbCon);
        commentRequest.addProperty("Id", workId);
        if (SessionPrefs.getUserType(this) == 2) {
            commentRequest.addProperty("IsPublic", isPublic);
        } else{
            commentRequest.addProperty("IsPublic", true);
        }
        // Identity rule: an admin posts as teacherId with type 3. Otherwise type 2 sends
        // getLoginId, every other type sends getUserId, and the session's own type is sent as
        // UserTypeId.
        if(isAdmin){
            commentRequest.addProperty("LoggedInId", teacherId);
            commentRequest.addProperty("UserTypeId", 3);
        } else{
            if(SessionPrefs.getUserType(CommentActivity.this) == 2) {
                commentRequest.addProperty("LoggedInId", SessionPrefs.getLoginId(this));
            } else{
                commentRequest.addProperty("LoggedInId", SessionPrefs.getUserId(this));
            }
            commentRequest.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        }
        commentRequest.addProperty("SchoolCode", SessionPrefs.getSchoolCode(CommentActivity.this));
        commentRequest.addProperty("SchoolId", SessionPrefs.getSchoolId(CommentActivity.this));
        commentRequest.addProperty("StudentId", SessionPrefs.getStudentId(CommentActivity.this));
        // The auth token goes as a separate argument. enqueue runs the call in the background, and
        // Retrofit on Android delivers the callback on the main thread, so views can be touched
        // there.
        ApiClient.getInstance(this).getApiService()
                .addComment(AppUtils.getAuthToken(CommentActivity.this), commentRequest)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if(response.body() != null) {
                                if(progressDialog != null) {
                                    progressDialog.dismissSafely(CommentActivity.this);
                                }
                                // Success needs both Status "Success" and Message "SUCCESS",
                                // compared case-insensitively. Only then is the field cleared and
                                // the thread reloaded; otherwise the server's Message is shown.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success") && response.body().get("Message").getAsString().equalsIgnoreCase("SUCCESS")){
                                    mEdtAddComment.setText("");
                                    loadComments();
                                } else{
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if(progressDialog != null) {
                                    progressDialog.dismissSafely(CommentActivity.this);
                                }
                                // A successful HTTP status with an empty body still closes the
                                // dialog and shows the HTTP status message.
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if(progressDialog != null) {
                                progressDialog.dismissSafely(CommentActivity.this);
                            }
                            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if(progressDialog != null) {
                            progressDialog.dismissSafely(CommentActivity.this);
                        }
                        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Deletes a top-level comment by its id. Unlike sendComment, it doesn't check connectivity
     * itself; the confirmation handler checks before calling it.
     */
    public void deleteComment(String commentID){
        progressDialog.show();
        JsonObject commentRequest = new JsonObject();
        commentRequest.addProperty("CommentId", commentID);
        commentRequest.addProperty("CommentOn", commentOn);
        commentRequest.addProperty("DbCon", dbCon);

        // Same identity rule as sendComment's non-admin branch, but with no admin override.
        if(SessionPrefs.getUserType(CommentActivity.this) == 2) {
            commentRequest.addProperty("LoggedInId", SessionPrefs.getLoginId(this));
        } else{
            commentRequest.addProperty("LoggedInId", SessionPrefs.getUserId(this));
        }
        commentRequest.addProperty("UserTypeId", SessionPrefs.getUserType(this));

        ApiClient.getInstance(this).getApiService()
                .deleteComment(AppUtils.getAuthToken(CommentActivity.this), commentRequest)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if(response.body() != null) {
                                if(progressDialog != null) {
                                    progressDialog.dismissSafely(CommentActivity.this);
                                }

                                // Only Status is checked here. A "Success" reloads the thread, so
                                // the removed comment disappears from the list.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")){
                                    Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                                    loadComments();
                                } else{
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissSafely(CommentActivity.this);
                                }
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
            if(progressDialog != null) {
                progressDialog.dismissSafely(CommentActivity.this);
            }
            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if(progressDialog != null) {
            progressDialog.dismissSafely(CommentActivity.this);
        }
        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
    }
});
}

    /**
     * Deletes one reply by its SubId. The request mirrors deleteComment, with SubCommentId in
     * place of CommentId, and success likewise shows a toast and reloads.
     */
    public void deleteSubComment(String subcommentID){
        progressDialog.show();
        JsonObject commentRequest = new JsonObject();
        commentRequest.addProperty("SubCommentId", subcommentID);
        commentRequest.addProperty("CommentOn", commentOn);
        commentRequest.addProperty("DbCon", dbCon);

        if(SessionPrefs.getUserType(CommentActivity.this) == 2) {
            commentRequest.addProperty("LoggedInId", SessionPrefs.getLoginId(this));
        } else{
            commentRequest.addProperty("LoggedInId", SessionPrefs.getUserId(this));
        }
        commentRequest.addProperty("UserTypeId", SessionPrefs.getUserType(this));

        ApiClient.getInstance(this).getApiService()
                .deleteSubComment(AppUtils.getAuthToken(CommentActivity.this), commentRequest)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if(response.body() != null) {
                                if(progressDialog != null) {
                                    progressDialog.dismissSafely(CommentActivity.this);
                                }

                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")){
                                    Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                                    loadComments();
                                } else{
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissSafely(CommentActivity.this);
                                }
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if(progressDialog != null) {
                                progressDialog.dismissSafely(CommentActivity.this);
                            }
                            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if(progressDialog != null) {
                            progressDialog.dismissSafely(CommentActivity.this);
                        }
                        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the whole thread for workId and commentOn and rebuilds the adapter from it.
     * Pull-to-refresh, onResume and every successful send or delete end up here.
     */
    public void loadComments(){
        if(!NetworkUtils.isConnected(this)){
            Toast.makeText(CommentActivity.this,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject commentRequest = new JsonObject();
        commentRequest.addProperty("CommentOn", commentOn);
        commentRequest.addProperty("DbCon", dbCon);
        commentRequest.addProperty("Id", workId);
        // The identity rule here differs from the send and delete methods: only type 3 sends
        // getUserId, and every other type, type 2 included, sends getLoginId.
        if(SessionPrefs.getUserType(this) == 3) {
            commentRequest.addProperty("LoggedInId", SessionPrefs.getUserId(this));
        } else{
            commentRequest.addProperty("LoggedInId", SessionPrefs.getLoginId(this));
        }
        commentRequest.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        ApiClient.getInstance(this).getApiService()
                .getComments(AppUtils.getAuthToken(CommentActivity.this), commentRequest)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if(response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // Rechecks the public box after each good load; the checkbox
                                    // listener then sets isPublic back to true.
                                    isPublicCheck.setChecked(true);
                                    JsonArray commentArray = new JsonArray();
                                    // A JSON-null Comments field leaves the empty array in place,
                                    // so the empty-state layout is shown.
                                    if (!response.body().get("Comments").isJsonNull()) {
                                        commentArray = response.body().getAsJsonArray("Comments");
                                    }
                                    // On an empty result the adapter keeps its previous items;
                                    // only the views switch over to show the empty message.
                                    if(commentArray.size() >0) {
                                        comments = new ArrayList<>();
                                        // Only the @Expose fields of CommentItem are filled, and
                                        // primitive boolean fields are parsed by
                                        // BooleanTypeAdapter.
                                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                        for (int i = 0; i < commentArray.size(); i++) {
                                            JsonObject element = commentArray.get(i).getAsJsonObject();
                                            CommentItem commentItem = gson.fromJson(element, CommentItem.class);
                                            // Runs of whitespace are collapsed to one space first,
                                            // so "Jan 05 2021  10:30AM" becomes "Jan 05 2021
                                            // 10:30AM" and matches the single-spaced input pattern
                                            // before being rewritten in the display pattern.
                                            commentItem.setCommentDate(DateUtils.convert("MMM dd yyyy hh:mma", commentItem.getCommentDate().replaceAll("\\s+"," "), "MMM dd, yyyy  hh:mmaa"));
                                            // Replies are kept as the raw JSON text of the Reply
                                            // array. Reply must be an array, because Gson's
                                            // getAsJsonArray throws otherwise.
                                            commentItem.setReply(element.get("Reply").getAsJsonArray().toString());
                                            comments.add(commentItem);
                                        }
                                        // Clearing and then adding replaces the whole list, and
                                        // notifyDataSetChanged redraws every row.
                                        adapter.clearItems();
                                        adapter.addItems(comments);
                                        adapter.notifyDataSetChanged();
                                        // set visibility for the
                                        // views according to list size
                                        mLayoutNoRecord.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    } else{
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                    if(progressDialog != null) {
                                        progressDialog.dismissSafely(CommentActivity.this);
                                    }
                                    // Every branch of both callbacks stops the refresh spinner, so
                                    // a pull-to-refresh ends whatever the outcome.
                                    mSwipeLayout.setRefreshing(false);
                                } else {
                                    // This branch dismisses only if the dialog is showing, and
                                    // uses plain dismiss rather than dismissSafely.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    mSwipeLayout.setRefreshing(false);
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if(progressDialog != null) {
                                    progressDialog.dismissSafely(CommentActivity.this);
                                }
                                mSwipeLayout.setRefreshing(false);
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if(progressDialog != null) {
                                progressDialog.dismissSafely(CommentActivity.this);
                            }
                            mSwipeLayout.setRefreshing(false);
                            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if(progressDialog != null) {
                            progressDialog.dismissSafely(CommentActivity.this);
                        }
                        mSwipeLayout.setRefreshing(false);
                        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick({R.id.imgAddComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAddComment:
                if(!TextUtils.isEmpty(mEdtAddComment.getText().toString().trim())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEdtAddComment.getWindowToken(), 0);
                    sendComment();
                } else{
                    Toast.makeText(CommentActivity.this, "Please enter the comment.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Colour resources for the refresh spinner, passed to setColorSchemeResources in onCreate.
     */
    protected int[] getRefreshColors() {
        return new int[] {R.color.theme_primary, R.color.theme_primary, R.color.theme_primary_dark, R.color.theme_primary};
    }

    /**
     * Passed to setDistanceToTriggerSync in onCreate; a subclass can override it.
     */
    protected int getSwipeDistance() {
        return 0;
    }

    /**
     * Empty hook that refreshComments calls before every pull-to-refresh reload.
     */
    protected void configureSwipeLayout(SwipeRefreshLayout srl) {

    }

    /**
     * Entry point for pull-to-refresh: it lets the hook adjust the layout, then reloads.
     * loadComments stops the spinner when its request finishes.
     */
    protected void refreshComments() {
        configureSwipeLayout(mSwipeLayout);
        loadComments();
    }

    /**
     * Wires the adapter's action listener to this activity and sets up a vertical list. It must
     * run after comments is created in onCreate.
     */
    public void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new CommentAdapter(this, new CommentAdapter.CommentActionListener() {
            @Override
            public void onItemAction(View view, CommentItem commentItem, int position, View replyRow, String replyId, String replyText, JsonObject element) {
               // Dispatches on the tapped view. Edit and reply open ReplyCommentActivity for the
               // comment, reply-delete asks for confirmation, and reply-edit opens
               // ReplyCommentActivity for that reply.
               switch (view.getId()){
                   case R.id.textUpdateComment:
                       Intent intent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                       // comment_from false is sent for the edit button. The reply case below
                       // sends true and also passes the admin flag and teacherId.
                       intent.putExtra("DorneVex.intent.extra.comment_from", false);
                       intent.putExtra("DorneVex.intent.extra.name", commentItem.getUserDetails().getName());
                       intent.putExtra("DorneVex.intent.extra.comment_name", commentItem.getComment());
                       intent.putExtra(AppUtils.EXTRA_IMAGE, commentItem.getUserDetails().getPhotoPath(CommentActivity.this));
                       intent.putExtra("DorneVex.intent.extra.CALL_FROM", commentOn);
                       intent.putExtra("DorneVex.intent.extra.dbcon", dbCon);
                       intent.putExtra("DorneVex.intent.extra.ID", commentItem.getId());
                       startActivity(intent);
                       break;
                   case R.id.textReplyComment:
                       Intent intent1 = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                       intent1.putExtra("DorneVex.intent.extra.comment_from", true);
                       intent1.putExtra("DorneVex.intent.extra.name", commentItem.getUserDetails().getName());
                       intent1.putExtra("DorneVex.intent.extra.comment_name", commentItem.getComment());
                       intent1.putExtra(AppUtils.EXTRA_IMAGE, commentItem.getUserDetails().getPhotoPath(CommentActivity.this));
                       intent1.putExtra("DorneVex.intent.extra.CALL_FROM", commentOn);
                       intent1.putExtra("DorneVex.intent.extra.dbcon", dbCon);
                       intent1.putExtra("DorneVex.intent.extra.ID", commentItem.getId());
                       intent1.putExtra("DorneVex.intent.extra.is_admin", isAdmin);
                       intent1.putExtra("DorneVex.intent.extra.TEACHER_ID", teacherId);
                       startActivity(intent1);
                       break;
                   case R.id.textDeleteCommentRep:
                       new AlertDialog.Builder(CommentActivity.this)
                               .setTitle("Confirm")
                               .setMessage("Do you want to delete comment ?")
                               .setNegativeButton("No", null)
                               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                   public void onClick(DialogInterface dialog, int whichButton) {
                                       // Connectivity is checked at confirmation time, after the
                                       // user has tapped Yes.
                                       if(NetworkUtils.isConnected(CommentActivity.this)) {
                                           deleteSubComment(element.get("SubId").getAsString());
                                       } else{
                                           Toast.makeText(CommentActivity.this,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
                                       }
                                   }
                               }).create().show();
                       break;
                   case R.id.textEditCommentRep:
                       // These values stay empty when SubUserDetails or its fields are JSON null;
                       // subId is read only when SubUserDetails is present.
                       String subId = "";
                       String subImage = "";
                       String subName = "";
                       if(!element.get("SubUserDetails").isJsonNull()){
                           JsonObject SubUserDetails = element.get("SubUserDetails").getAsJsonObject();
                           if (!SubUserDetails.get("PhotoPath").isJsonNull()) {
                               subImage = SubUserDetails.get("PhotoPath").getAsString();
                           }
                           if (!SubUserDetails.get("Name").isJsonNull()) {
                               subName = SubUserDetails.get("Name").getAsString();
                           }
                           if (!element.get("SubId").isJsonNull()) {
                               subId = element.get("SubId").getAsString();
                           }
                       }
                       Intent intentSub = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                       intentSub.putExtra("DorneVex.intent.extra.name", subName);
                       // Unlike the comment-level cases, this sends the reply's SubId as ID with
                       // is_subcomment true.
                       intentSub.putExtra("DorneVex.intent.extra.comment_name", element.get("SubCommentText").getAsString());
                       intentSub.putExtra(AppUtils.EXTRA_IMAGE, subImage);
                       intentSub.putExtra("DorneVex.intent.extra.CALL_FROM", commentOn);
                       intentSub.putExtra("DorneVex.intent.extra.ID", subId);
                       intentSub.putExtra("DorneVex.intent.extra.is_subcomment", true);
                       intentSub.putExtra("DorneVex.intent.extra.is_admin", isAdmin);
                       intentSub.putExtra("DorneVex.intent.extra.TEACHER_ID", teacherId);
                       startActivity(intentSub);
                       break;
                   default:
                       break;
               }
            }

            @Override
            public void onDeleteRequested(View view, CommentItem model, int position) {
                // Only the top-level delete button comes through here; reply deletes go through
                // onItemAction.
                if (view.getId() == R.id.textDeleteComment) {
                    new AlertDialog.Builder(CommentActivity.this)
                            .setTitle("Confirm")
                            .setMessage("Do you want to delete comment ?")
                            .setNegativeButton("No", null)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if(NetworkUtils.isConnected(CommentActivity.this)) {
                                        deleteComment(model.getId());
                                    } else{
                                        Toast.makeText(CommentActivity.this,"No network connection.Please try again.",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).create().show();
                }
            }

        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end fills the list from the bottom, so a short list sits at the bottom
        // and the last item is the one shown first.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with the empty list made in onCreate; loadComments fills the adapter later.
        adapter.addItems(comments);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

}
