/*
 * Shows the signed-in user's notifications as a paged list, fetched 20 at a time from the API and
 * filtered by read status and category. setupRecyclerView builds the adapter, attaches an
 * endless-scroll listener and makes the first loadNotifications call. Each later page is requested
 * with the id of the last item received, kept in lastChunkId. The filter dialog and the category
 * menu both reset lastChunkId to -1 and clear the adapter before reloading, so the next request
 * starts again from the first page. Tapping an item marks it read through the API when it is
 * unread, then opens the screen matching its type id.
 */
package com.dornevex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dornevex.Fragment.PreviousWarningCardFragment;
import com.dornevex.Fragment.StudentAttendanceCalendarFargment;
import com.dornevex.R;
import com.dornevex.adapter.NotificationAdapter;
import com.dornevex.dialog.NotificationFilterDialog;

import java.util.ArrayList;

import json.BooleanTypeAdapter;

import model.NotificationItem;

import network.NetworkUtils;

import util.AppUtils;
import util.EndlessScrollListener;
import util.LoadingDialog;
import util.SessionPrefs;

public class NotificationActivity extends BaseActivity {
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerNotification)
    RecyclerView mRecyclerNotification;
    private NotificationAdapter notificationAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Paging cursor sent as ChunkStart. -1 asks for the first page, and after each non-empty page
     * it holds the id of that page's last item. It also tells the empty-result branch whether the
     * empty page was the first one.
     */
    private int lastChunkId = -1;
    /**
     * Category filter sent as CategoryId: -1 means all, and the options menu sets 1 to 4.
     */
    private int categoryId = -1;
    /**
     * Gate for endless scrolling. onLoadMore fetches only while this is true and clears it first,
     * so a second scroll event cannot start a duplicate request before the response sets it again.
     */
    private boolean hasMoreItems = true;
    /**
     * Read-status filter sent as StatusId. It starts at 0, which matches the initial
     * Notifications(Unread) title, and is replaced by the value chosen in the filter dialog.
     */
    private int statusId = 0;

    /**
     * The generated view binding calls this from the fab's click listener, and only the fab id is
     * handled here.
     */
    @OnClick
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                FragmentManager fm = getSupportFragmentManager();
                // The dialog receives the current statusId along with a callback, and the callback
                // performs the reload.
                NotificationFilterDialog dialog = new NotificationFilterDialog(this, statusId, new NotificationFilterDialog.FilterSelectedListener() {
                    @Override
                    public void onFilterSelected(int selectedFilterId) {
                        statusId = selectedFilterId;
                        // Resetting the cursor and clearing the list before loading makes the new
                        // filter start from the first page instead of appending to the old
                        // results. For example, choosing statusId 1 sends StatusId 1 with
                        // ChunkStart -1.
                        lastChunkId = -1;
                        notificationAdapter.clearItems();
                        loadNotifications();

                        // The title names the chosen filter: 1 is read, 0 is unread and -1 is all.
                        // Any other id leaves the title unchanged.
                        switch (selectedFilterId) {
                            case 1:
                                NotificationActivity.this.getSupportActionBar().setTitle("Notifications(Read)");
                                break;
                            case 0:
                                NotificationActivity.this.getSupportActionBar().setTitle("Notifications(Unread)");
                                break;
                            case -1:
                                NotificationActivity.this.getSupportActionBar().setTitle("Notifications(All)");
                                break;
                        }
                    }
                });
                dialog.show(fm, "");
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before setupRecyclerView, which uses mRecyclerNotification and
        // mLayoutNoRecord.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Notifications(Unread)");
        }
        // Created before setupRecyclerView because that method's first load calls
        // loadingDialog.show().
        loadingDialog = new LoadingDialog(this, "Please wait...");
        setupRecyclerView();
        // Opened from a tapped push notification (LoginActivity puts its payload): its item's screen opens over the list.
        if (getIntent().hasExtra(AppUtils.EXTRA_NOTIFICATION_TYPE)) {
            // The whole incoming intent's extras are copied, so the detail activity reads the same
            // payload keys.
            startActivity(new Intent(this, NotificationDetailActivity.class).putExtras(getIntent()));
        }
    }


    //load Notifications via APi
    private void loadNotifications() {
        if (NetworkUtils.isConnected(this)) {
            loadingDialog.show();
            JsonObject body = new JsonObject();
            body.addProperty("DbCon", SessionPrefs.getDbCon(this));
            // UserId depends on the user type. Type 2 sends the parent id, type 1 sends the string
            // "-1", and any other type sends the teacher id. For example, a type 3 user sends its
            // teacher id with UserTypeId 3.
            body.addProperty("UserId", SessionPrefs.getUserType(NotificationActivity.this) == 2 ? SessionPrefs.getParentId(NotificationActivity.this) : SessionPrefs.getUserType(NotificationActivity.this) == 1 ? "-1" : SessionPrefs.getTeacherId(NotificationActivity.this));
            body.addProperty("UserTypeId", SessionPrefs.getUserType(NotificationActivity.this));
            // This page size of 20 pairs with the 20 checked in onResponse, which treats a full
            // page as a sign that more items exist.
            body.addProperty("ChunkSize", 20);
            body.addProperty("ChunkStart", lastChunkId);
            body.addProperty("StatusId", statusId);
            body.addProperty("CategoryId", categoryId);
            ApiClient.getInstance(NotificationActivity.this).getApiService().retrieveNotifications(AppUtils.getAuthToken(NotificationActivity.this), body).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The body is parsed only for an HTTP success that has a body. Any other
                    // response shows response.message() and sets hasMoreItems back to true.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // When the array is JSON null, neither the list nor hasMoreItems
                            // changes; only the dialog is dismissed below.
                            if (!response.body().get("RetreiveNotification").isJsonNull()) {
                                JsonArray array = response.body().getAsJsonArray("RetreiveNotification");
                                // Gson is built for each response, with BooleanTypeAdapter
                                // registered for primitive boolean fields when NotificationItem
                                // objects are read.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                ArrayList<NotificationItem> tempList = new ArrayList<>();
                                if (array.size() > 0) {
                                    for (int i = 0; i < array.size(); i++) {
                                        NotificationItem item = gson.fromJson(array.get(i).getAsJsonObject(), NotificationItem.class);
                                        tempList.add(item);
                                        // The last item's id becomes the next ChunkStart. For
                                        // example, a page of 20 items whose last id is 512 makes
                                        // the next request send ChunkStart 512.
                                        if (i == array.size() - 1) {
                                            lastChunkId = item.getId();
                                        }
                                        // A full page of 20 keeps scrolling open. A shorter page,
                                        // such as 7 items, sets hasMoreItems to false, so no
                                        // further page is requested.
                                        if (array.size() == 20) {
                                            hasMoreItems = true;
                                        } else {
                                            hasMoreItems = false;
                                        }
                                    }
                                    // New items are appended to what the adapter already holds;
                                    // the filter and category resets clear the adapter before
                                    // their first load.
                                    notificationAdapter.addItems(tempList);
                                    notificationAdapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerNotification.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty page ends paging. The no-record view appears only
                                    // when that page was the first (lastChunkId still -1), so an
                                    // empty later page keeps the items already listed.
                                    hasMoreItems = false;
                                    if (lastChunkId == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerNotification.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // A non-Success status shows the server's Message and sets
                            // hasMoreItems to true, so a later scroll can retry.
                            hasMoreItems = true;
                            Toast.makeText(NotificationActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hasMoreItems = true;
                        Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is dismissed on every outcome of the response through
                    // dismissSafely with this activity.
                    if (loadingDialog != null) {
                        loadingDialog.dismissSafely(NotificationActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // lastChunkId is unchanged on failure, so the retry allowed by setting
                    // hasMoreItems to true asks for the same page again.
                    hasMoreItems = true;
                    Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismissSafely(NotificationActivity.this);
                    }
                }
            });
        } else {
            // Offline, no request is sent, and hasMoreItems is reopened so a later scroll can try
            // again.
            hasMoreItems = true;
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    //mark a single notification as read
    private void markAsRead(NotificationItem item) {
        // Only the notification id is sent. On success, the same item object is flagged read
        // locally and passed to updateItem, so the list shows the change without a reload.
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", SessionPrefs.getDbCon(NotificationActivity.this));
        object.addProperty("Id", item.getId());
        ApiClient.getInstance(NotificationActivity.this).getApiService().markNotificationRead(AppUtils.getAuthToken(NotificationActivity.this), object).enqueue(new Callback<JsonObject>() {
                                                                                                          @Override
                                                                                                          public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                                                                                              if (response.isSuccessful()) {
                                                                                                                  item.setRead(true);
                                                                                                                  notificationAdapter.updateItem(item);
                                                                                                                  notificationAdapter.notifyDataSetChanged();
                                                                                                              } else {
                                                                                                                  Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                                                                                              }
                                                                                                              if (loadingDialog != null) {
                                                                                                                  loadingDialog.dismissSafely(NotificationActivity.this);
                                                                                                              }
                                                                                                          }

                                                                                                          @Override
                                                                                                          public void onFailure(Call<JsonObject> call, Throwable t) {
                                                                                                              // The item stays unread after a failure, so the next
                                                                                                              // tap on it sends the read call again.
                                                                                                              Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                                                                                              if (loadingDialog != null) {
                                                                                                                  loadingDialog.dismissSafely(NotificationActivity.this);
                                                                                                              }
                                                                                                          }
                                                                                                      }
        );
    }

    //set up the recycler view for all types of notifications
    private void setupRecyclerView() {
        // The read call runs in the background while the target screen opens at once; it does not
        // wait for the server's answer.
        notificationAdapter = new NotificationAdapter(new NotificationAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, NotificationItem item, int position, boolean isEmptyViewItem) {
                if (!item.isRead()) {
                    markAsRead(item);
                }
                Intent intent = null;
                // open the screen that belongs to the notification type
                switch (item.getData().getTypeId()) {
                    case 1:
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        intent.putExtra("DorneVex.intent.extra.card_type", "W");
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", AppUtils.NOTIFICATION);
                        intent.putExtra("DorneVex.intent.extra.ID", item.getData().getRecordId());
                        break;
                    case 2:
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        intent.putExtra("DorneVex.intent.extra.card_type", "A");
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", AppUtils.NOTIFICATION);
                        intent.putExtra("DorneVex.intent.extra.ID", item.getData().getRecordId());
                        break;
                    case 7:
                    case 8:
                    case 16:
                    case 17:
                    case 18:
                    case 24:
                    case 25:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("DorneVex.intent.extra.ID", item.getData().getRecordId());
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", "Notice");
                        break;
                    case 9:
                    case 10:
                    case 11:
                        // Types 9 to 11, like 19, 20, 26 and 27, start their screen directly and
                        // leave intent null, so the startActivity call after the switch is skipped
                        // for them.
                        startActivity(new Intent(NotificationActivity.this, LeaveApplicationsActivity.class));
                        break;
                    case 3:
                        // Types 3 and 4 both use FragmentHolderActivity, which picks the screen by
                        // fragment tag, and pass the record id under the STUDENT_ID key.
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("DorneVex.intent.extra.frag_tag", "StudentLeaveFragment");
                        intent.putExtra("DorneVex.intent.extra.STUDENT_ID", item.getData().getRecordId());
                        intent.putExtra("extra_activity_from", AppUtils.NOTIFICATION);
                        break;
                    case 19:
                    case 20:
                        startActivity(new Intent(NotificationActivity.this, LeaveApplicationsActivity.class));
                        break;
                    case 4:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("DorneVex.intent.extra.frag_tag", "TeacherLeaveFragment");
                        intent.putExtra("DorneVex.intent.extra.STUDENT_ID", item.getData().getRecordId());
                        intent.putExtra("extra_activity_from", AppUtils.NOTIFICATION);
                        break;
                    case 12:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("DorneVex.intent.extra.frag_tag", PreviousWarningCardFragment.fragmentTag);
                        intent.putExtra("DorneVex.intent.extra.card_type", "W");
                        // Types 12 and 13 pass the session's own student id instead of the
                        // notification's record id; types 21 and 22 do the same with the teacher
                        // id.
                        intent.putExtra("DorneVex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(NotificationActivity.this));
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", "Student");
                        break;
                    case 13:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("DorneVex.intent.extra.frag_tag", PreviousWarningCardFragment.fragmentTag);
                        intent.putExtra("DorneVex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(NotificationActivity.this));
                        intent.putExtra("DorneVex.intent.extra.card_type", "A");
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", "Student");
                        break;
                    case 21:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("DorneVex.intent.extra.frag_tag", PreviousWarningCardFragment.fragmentTag);
                        intent.putExtra("DorneVex.intent.extra.card_type", "W");
                        intent.putExtra("DorneVex.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(NotificationActivity.this));
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", "Teacher");
                        break;
                    case 22:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("DorneVex.intent.extra.frag_tag", PreviousWarningCardFragment.fragmentTag);
                        intent.putExtra("DorneVex.intent.extra.card_type", "A");
                        intent.putExtra("DorneVex.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(NotificationActivity.this));
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", "Teacher");
                        break;
                    case 14:
                        intent = new Intent(NotificationActivity.this, AdminNoteCommentActivity.class)
                                .putExtra("DorneVex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(NotificationActivity.this))
                                .putExtra("DorneVex.intent.extra.PARENT_ID", SessionPrefs.getParentId(NotificationActivity.this));
                        break;
                    case 15:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("DorneVex.intent.extra.frag_tag", StudentAttendanceCalendarFargment.fragmentTag);
                        // The session student id is read as a string and parsed to int here; a
                        // non-numeric value makes Integer.parseInt throw NumberFormatException.
                        intent.putExtra("DorneVex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(NotificationActivity.this)));
                        intent.putExtra("DorneVex.intent.extra.name", "Attendance");
                        break;
                    case 5:
                        intent = new Intent(NotificationActivity.this, AdminNoteCommentActivity.class);
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", AppUtils.NOTIFICATION);
                        // Type 5 converts the record id with String.valueOf before putting it
                        // under STUDENT_ID.
                        intent.putExtra("DorneVex.intent.extra.STUDENT_ID", String.valueOf(item.getData().getRecordId()));
                        break;
                    case 28:
                    case 30:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", "Work");
                        intent.putExtra("DorneVex.intent.extra.ID", item.getData().getRecordId());
                        break;
                    case 29:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("extra_activity_from", "Notification");
                        intent.putExtra("DorneVex.intent.extra.ID", item.getData().getRecordId());
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", "work");
                        break;
                    case 35:
                        intent = new Intent(NotificationActivity.this, SubmitHomeworkActivity.class);
                        intent.putExtra("DorneVex.intent.extra.WORK_ID", item.getData().getRecordId());
                        break;
                    case 33:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", "Work");
                        intent.putExtra("DorneVex.intent.extra.ID", item.getData().getRecordId());
                        break;
                    case 32:
                        intent = new Intent(NotificationActivity.this, SubmitHomeworkActivity.class);
                        intent.putExtra("DorneVex.intent.extra.WORK_ID", item.getData().getRecordId());
                        // Type 32 takes the student id from the data's extra value, parsed as int,
                        // and also forwards the notification's message text.
                        intent.putExtra("DorneVex.intent.extra.STUDENT_ID", Integer.parseInt(item.getData().getExtraValue()));
                        intent.putExtra("DorneVex.intent.extra.Notification_text", item.getMessage());
                        break;
                    case 31:
                        intent = new Intent(NotificationActivity.this, VideoActivity.class);
                        // Type 31 sends the extra value as the video id alongside the record id,
                        // with the school-video flag set.
                        intent.putExtra("con_is_video_id", item.getData().getExtraValue());
                        intent.putExtra("DorneVex.intent.extra.ID", item.getData().getRecordId());
                        intent.putExtra("DorneVex.intent.extra.IS_SCHOOL_VIDEO", true);
                        break;
                    case 23:
                        intent = new Intent(NotificationActivity.this, NoticeDashboardTabActivity.class);
                        break;
                    case 26:
                    case 27:
                        startActivity(new Intent(NotificationActivity.this, AppointmentListActivity.class));
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        // A vertical, non-reversed layout manager; the endless-scroll listener below is built from
        // it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerNotification.setLayoutManager(layoutManager);
        mRecyclerNotification.setAdapter(notificationAdapter);
        // When scrolling reaches the end, the next page is requested only while hasMoreItems
        // allows it.
        mRecyclerNotification.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMoreItems) {
                    hasMoreItems = false;
                    loadNotifications();
                }
            }
        });

        // The first page loads once the adapter is attached, with ChunkStart -1, StatusId 0 and
        // CategoryId -1.
        loadNotifications();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // User type 4 gets no category menu, so categoryId stays -1 for that user.
        if (SessionPrefs.getUserType(this) != 4) {
            getMenuInflater().inflate(R.menu.menu_notification_categories, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each category item sets CategoryId (-1 for all, 1 to 4 for the others), resets the
        // cursor, clears the list and reloads from the first page. statusId is kept, so the read
        // filter still applies.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_all:
                categoryId = -1;
                lastChunkId = -1;
                notificationAdapter.clearItems();
                loadNotifications();
                break;
            case R.id.action_cards:
                categoryId = 1;
                lastChunkId = -1;
                notificationAdapter.clearItems();
                loadNotifications();
                break;
            case R.id.action_leave:
                categoryId = 2;
                lastChunkId = -1;
                notificationAdapter.clearItems();
                loadNotifications();
                break;
            case R.id.action_messages:
                categoryId = 3;
                lastChunkId = -1;
                notificationAdapter.clearItems();
                loadNotifications();
                break;
            case R.id.action_other:
                categoryId = 4;
                lastChunkId = -1;
                notificationAdapter.clearItems();
                loadNotifications();
                break;
        }
        // The superclass handler still runs after the switch, including for the items handled
        // above.
        return super.onOptionsItemSelected(item);
    }
}
