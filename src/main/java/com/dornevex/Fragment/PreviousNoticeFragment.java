/*
 * Shows a paged list of notices in a RecyclerView, fetched from one of three endpoints chosen from
 * the fragment arguments and the session user type. A non-empty parent id uses the parent
 * endpoint. User type 1 uses the teacher-class endpoint when a user teacher id is given, and the
 * teacher endpoint when it is not. Any other user type uses the teacher-class endpoint with the
 * session user id. Each successful page is appended to the adapter, and the last notice's id
 * becomes chunkStart, the cursor for the next request. An EndlessScrollListener asks for more
 * pages while canLoadMore is true, and a result from the new-notice screen (request 101) or the
 * details screen (request 102) resets chunkStart to -1, clears the adapter and reloads from the
 * top.
 */
package com.dornevex.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.dornevex.R;
import com.dornevex.adapter.PreviousNoticeAdapter;
import com.dornevex.ui.FragmentHolderActivity;
import com.dornevex.ui.ViewDetailsActivity;
import com.dornevex.ui.widget.OptionsDialog;

import model.Notice;
import model.OptionItem;

import util.AppUtils;
import util.DateUtils;
import util.EndlessScrollListener;
import util.LoadingDialog;
import util.SessionPrefs;

import java.util.ArrayList;

import base.BaseFragment;

import json.BooleanTypeAdapter;

import api.ApiClient;

import network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviousNoticeFragment extends BaseFragment {

  /**
   * These only hold the formatted dates of the most recently clicked notice while its details
   * extras are built.
   */
  private String date, selectedDate;
  private PreviousNoticeAdapter mAdapter;
  @BindView(R.id.recyclerPreviousWork)
  RecyclerView mRecyclerView;
  @BindView(R.id.empty_text)
  TextView mTxtEmpty;
  @BindView(R.id.relative_no_record)
  RelativeLayout mLayoutNoRecord;
  @BindView(R.id.image_no_record)
  ImageView mImgHW;
  private LoadingDialog mProgressDialog;
  /**
   * hasMore starts true and gates every load that is not by parent. isAdmin comes from the
   * arguments, controls the plus menu item and is forwarded to the details screen.
   */
  private boolean hasMore = true, isAdmin;
  private Context mContext;
  // chunkStart is the id of the last loaded notice, sent as "ChunkStart"; -1 loads from the top.
  private int classId, teacherClassId, chunkStart = -1;
  private String parentId, className, teacherId, userTeacherId;
  /**
   * The scroll listener clears canLoadMore before it starts a request, so further scroll events
   * start nothing until a response or failure sets it again.
   */
  private boolean isFromActivity = false, canLoadMore = true;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The context is kept for requests, toasts and dialogs, and is cleared in onDetach. Callbacks
    // check isAdded first, so a late response does not use it after detach.
    mContext = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call the framework never calls onCreateOptionsMenu for this fragment.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The plus item, id 2, appears only when both flags are true, so only an admin opened from an
    // activity can start a new notice.
    if (isAdmin && isFromActivity) {
      menu.add(0, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.plus))
          .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    // The info item, id 1, is always added.
    menu.add(1, 1, 1, "")
        .setIcon(R.drawable.info)
        .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS |
            MenuItem.SHOW_AS_ACTION_WITH_TEXT);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_list, container, false);
    // Views must be bound before setupRecyclerView, which configures mRecyclerView, mImgHW and
    // mTxtEmpty.
    bindViews(rootView);

    // The adapter is created here, before any load, because every response callback appends to
    // mAdapter.
    setupRecyclerView();
    mProgressDialog = new LoadingDialog(mContext, "Please wait...");
    // Bundle.getInt yields 0 for a missing key, so classId and teacherClassId default to 0. The
    // string and boolean extras are read only when their keys are present.
    if (getArguments() != null) {
      classId = getArguments().getInt("DorneVex.intent.extra.CLASS_ID");
      className = getArguments().getString("DorneVex.intent.extra.CLASS_NAME");
      if (getArguments().containsKey("DorneVex.intent.extra.PARENT_ID")) {
        parentId = getArguments().getString("DorneVex.intent.extra.PARENT_ID");
      }

      if (getArguments().containsKey("DorneVex.intent.extra.TEACHER_ID")) {
        teacherId = getArguments().getString("DorneVex.intent.extra.TEACHER_ID");
      }

      if (getArguments().containsKey("DorneVex.intent.extra.USer_TEACHER_ID")) {
        userTeacherId = getArguments().getString("DorneVex.intent.extra.USer_TEACHER_ID");
      }

      if (getArguments().containsKey("DorneVex.intent.extra.is_admin")) {
        isAdmin = getArguments().getBoolean("DorneVex.intent.extra.is_admin");
      }

      if (getArguments().containsKey("extra_activity_from")) {
        isFromActivity = getArguments().getBoolean("extra_activity_from");
      }

      teacherClassId = getArguments().getInt("DorneVex.intent.extra.TEACHER_CLASS_ID");
    }

    // The parent path checks the network and shows the dialog inside loadNoticesByParent. The
    // other two loaders expect the caller to have done both, as this branch does.
    if (!TextUtils.isEmpty(parentId)) {
      loadNoticesByParent(parentId);
    } else {
      if (hasMore) {
        if (NetworkUtils.isConnected(mContext)) {
          mProgressDialog.show();
          int id;
          // In this branch userTeacherId and the session user id must be decimal integer strings,
          // because Integer.parseInt throws on anything else.
          if (SessionPrefs.getUserType(mContext) == 1) {
            if (userTeacherId != null) {
              id = Integer.parseInt(userTeacherId);
              loadNoticesForUser(id);
            } else {
              loadNoticesByTeacher();
            }
          } else {
            id = Integer.parseInt(SessionPrefs.getUserId(mContext));
            loadNoticesForUser(id);
          }

        } else {
          Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
      }
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A response that arrives after the fragment is no longer added returns before dismissSafely,
    // so the dialog is closed here to keep it from staying on screen.
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mContext = null;
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The info item opens an OptionsDialog with one calendar option. Control then falls through
      // to the super call below.
      case 1:
        FragmentManager fragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
        ArrayList<OptionItem> list = new ArrayList<>();
        list.add(new OptionItem(R.drawable.add_event,"Save to Calender",""));

        OptionsDialog mOptionsDialog = new OptionsDialog(mContext,list);

        mOptionsDialog.show(fragmentManager, "");
        break;
      case 2:
        // The plus item opens the new-notice screen with request code 101. The is_admin key
        // carries isFromActivity, not isAdmin.
        Bundle args = new Bundle();
        args.putInt("DorneVex.intent.extra.CLASS_ID", classId);
        args.putBoolean("DorneVex.intent.extra.DATE", true);
        args.putBoolean("DorneVex.intent.extra.is_admin", isFromActivity);
        args.putString("DorneVex.intent.extra.frag_tag", NewNoticeFragment.fragmentTag);
        args.putString("DorneVex.intent.extra.CLASS_NAME", className);
        args.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
        args.putString("DorneVex.intent.extra.TEACHER_ID", teacherId);

        startActivityForResult(new Intent(mContext, FragmentHolderActivity.class).putExtras(args), 101);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // If data or its extras are null, the exception is caught below and no reload happens.
    try {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == 101) {
        // Request 101 reloads only when the new-notice screen returns the refresh extra.
        if (!data.getExtras().containsKey(AppUtils.EXTRA_REFRESH)) {
          return;
        }

        int id;
        if (!TextUtils.isEmpty(parentId)) {
          // Resetting the cursor and clearing the adapter before the load makes the response start
          // a fresh list instead of appending to the old one.
          chunkStart = -1;
          mAdapter.clear();
          loadNoticesByParent(parentId);
        } else {
          if (!hasMore) {
            return;
          }
          if (NetworkUtils.isConnected(mContext)) {
            mProgressDialog.show();
            if (SessionPrefs.getUserType(mContext) == 1) {
              if (userTeacherId != null) {
                chunkStart = -1;
                mAdapter.clear();
                id = Integer.parseInt(userTeacherId);
                loadNoticesForUser(id);
              } else {
                chunkStart = -1;
                mAdapter.clear();
                loadNoticesByTeacher();
              }
            } else {
              chunkStart = -1;
              mAdapter.clear();
              id = Integer.parseInt(SessionPrefs.getUserId(mContext));
              loadNoticesForUser(id);
            }
          } else {
            Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
          }
        }
      } else if (requestCode == 102) {
        // The details screen triggers a reload only when it finishes with RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
          // The reset happens before the network check, so with no connection the list stays empty
          // and only the toast appears.
          chunkStart = -1;
          mAdapter.clear();
          if (!TextUtils.isEmpty(parentId)) {
            loadNoticesByParent(parentId);
            return;
          }
          if (NetworkUtils.isConnected(mContext)) {
            mProgressDialog.show();
            int id;
            if (SessionPrefs.getUserType(mContext) == 1) {
              if (userTeacherId != null) {
                id = Integer.parseInt(userTeacherId);
                loadNoticesForUser(id);
              } else {
                loadNoticesByTeacher();
              }
            } else {
              id = Integer.parseInt(SessionPrefs.getUserId(mContext));
              loadNoticesForUser(id);
            }
          } else {
            Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Posts the session user id to showNotices and fetches one page of up to 20 notices after
   * chunkStart. The caller must already have checked the network and shown the dialog.
   */
  private void loadNoticesByTeacher() {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(mContext));
    jsonObject.addProperty("UserId", SessionPrefs.getUserId(mContext));
    jsonObject.addProperty("ChunkSize", 20);
    // -1 requests the first page, and any other value is the id of the last notice already shown.
    jsonObject.addProperty("ChunkStart", chunkStart);

    ApiClient.getInstance(mContext).getApiService().showNotices(AppUtils.getAuthToken(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Once the fragment is detached, its views and context may be gone, so the response is
        // ignored.
        if (!isAdded()) return;
        if (response.isSuccessful() && response.body() != null) {
          if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

            // A null ShowNotices leaves the list and canLoadMore unchanged, and only the dialog is
            // dismissed.
            if (!response.body().get("ShowNotices").isJsonNull()) {
              try {
                JsonArray array = response.body().getAsJsonArray("ShowNotices");
                // Only @Expose fields are read, and booleans go through BooleanTypeAdapter.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                ArrayList<Notice> list = new ArrayList<>();
                if (array.size() > 0) {
                  Notice mNotice;
                  for (int i = 0; i < array.size(); i++) {
                    mNotice = gson.fromJson(array.get(i).getAsJsonObject(), Notice.class);
                    list.add(mNotice);

                    // chunkStart changes only at the last element, after this test, so each pass
                    // sees the request's cursor and gives the same answer. A first page of 7 sets
                    // canLoadMore to false. A first page of 20 sets it true, as does a later page
                    // of 3; the next request for that later page then comes back empty and sets it
                    // false.
                    if(chunkStart == -1 && array.size() < 10) {
                      canLoadMore = false;
                    } else {
                      canLoadMore = true;
                    }

                    // The last element's id becomes the cursor. For example, a page whose last
                    // notice has id 31 makes the next request send ChunkStart 31.
                    if (i == (array.size() - 1)) {
                      chunkStart = mNotice.getId();
                    }
                  }
                  // New notices are appended, so the callers that reload must clear the adapter
                  // first, as onActivityResult does.
                  mAdapter.addNotices(list);
                  mAdapter.notifyDataSetChanged();
                  mRecyclerView.setVisibility(View.VISIBLE);
                  mLayoutNoRecord.setVisibility(View.GONE);
                } else {
                  // An empty page ends paging. The no-record layout replaces the list only when
                  // nothing was loaded yet, which is when the cursor is still -1.
                  canLoadMore = false;
                  if (chunkStart == -1) {
                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                  }
                }
              } catch (Exception e) {
                // If any element fails to parse, nothing from this page reaches the adapter.
                e.printStackTrace();
              }
            }
          } else {
            // A non-success status shows the server's Message and re-enables paging, so a later
            // scroll retries the same cursor.
            canLoadMore = true;
            Toast.makeText(mContext, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
          }
        } else {
          canLoadMore = true;
          Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
        }

        // Every handled response, successful or not, closes the dialog here.
        if (mProgressDialog != null) {
          mProgressDialog.dismissSafely(mContext);
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        if (!isAdded()) return;
        // A transport failure re-enables paging, so the same page can be requested again by
        // scrolling.
        canLoadMore = true;
        Toast.makeText(mContext, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (mProgressDialog != null) {
          mProgressDialog.dismissSafely(mContext);
        }
      }
    });
  }

  /**
   * Posts the given user id together with teacherClassId to showTeacherClassNotices. The response
   * is handled like loadNoticesByTeacher, but parsing is not wrapped in a try block here.
   */
  private void loadNoticesForUser(final int id) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(mContext));
    // teacherClassId is 0 when the arguments did not supply it.
    jsonObject.addProperty("TeacherClassId", teacherClassId);
    jsonObject.addProperty("UserId", id);
    jsonObject.addProperty("ChunkSize", 20);
    jsonObject.addProperty("ChunkStart", chunkStart);

    ApiClient.getInstance(mContext).getApiService().showTeacherClassNotices(AppUtils.getAuthToken(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!isAdded()) return;
        if (response.isSuccessful() && response.body() != null) {
          if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

            if (!response.body().get("ShowNotices").isJsonNull()) {
              JsonArray array = response.body().getAsJsonArray("ShowNotices");
              Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

              ArrayList<Notice> list = new ArrayList<>();
              if (array.size() > 0) {
                Notice mNotice;
                for (int i = 0; i < array.size(); i++) {
                  mNotice = gson.fromJson(array.get(i).getAsJsonObject(), Notice.class);
                  list.add(mNotice);

                  if (chunkStart == -1 && array.size() < 10) {
                    canLoadMore = false;
                  } else {
                    canLoadMore = true;
                  }

                  if (i == (array.size() - 1)) {
                    chunkStart = mNotice.getId();
                  }
                }

                if (chunkStart == -1) {
                  mAdapter.clear();
                }
                mAdapter.addNotices(list);
                mAdapter.notifyDataSetChanged();
                mLayoutNoRecord.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
              } else {
                canLoadMore = false;
                if (chunkStart == -1) {
                  mLayoutNoRecord.setVisibility(View.VISIBLE);
                  mRecyclerView.setVisibility(View.GONE);
                }
              }
            }
          } else {
            canLoadMore = true;
            Toast.makeText(mContext, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
          }
        } else {
          canLoadMore = true;
          Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
        }

        if (mProgressDialog != null) {
          mProgressDialog.dismissSafely(mContext);
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        if (!isAdded()) return;
        canLoadMore = true;
        Toast.makeText(mContext, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (mProgressDialog != null) {
          mProgressDialog.dismissSafely(mContext);
        }
      }
    });
  }

  /**
   * Unlike the other two loaders, this one checks the network and shows the dialog itself. It
   * always sends user type 2 and the session entity values.
   */
  private void loadNoticesByParent(String parentId) {
    if (NetworkUtils.isConnected(mContext)) {
      mProgressDialog.show();
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(mContext));
      jsonObject.addProperty("Id", parentId);
      jsonObject.addProperty("UserTypeId", 2);
      jsonObject.addProperty("ChunkSize", 20);
      jsonObject.addProperty("ChunkStart", chunkStart);
      jsonObject.addProperty("Entity", SessionPrefs.getEntity(mContext));
      jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(mContext));

      ApiClient.getInstance(mContext).getApiService().showParentNotices(AppUtils.getAuthToken(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          if (!isAdded()) return;
          if (response.isSuccessful() && response.body() != null) {
            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

              if (!response.body().get("ShowNotices").isJsonNull()) {
                JsonArray array = response.body().getAsJsonArray("ShowNotices");
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                ArrayList<Notice> list = new ArrayList<>();
                if (array.size() > 0) {
                  Notice mNotice;
                  for (int i = 0; i < array.size(); i++) {
                    mNotice = gson.fromJson(array.get(i).getAsJsonObject(), Notice.class);
                    list.add(mNotice);

                    if (chunkStart == -1 && array.size() < 10) {
                      canLoadMore = false;
                    } else {
                      canLoadMore = true;
                    }

                    if (i == (array.size() - 1)) {
                      chunkStart = mNotice.getId();
                    }
                  }
                  mAdapter.addNotices(list);
                  mAdapter.notifyDataSetChanged();
                  mLayoutNoRecord.setVisibility(View.GONE);
                  mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                  canLoadMore = false;
                  if (chunkStart == -1) {
                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                  }
                }
              }
            } else {
              canLoadMore = true;
              Toast.makeText(mContext, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            }
          } else {
            canLoadMore = true;
            Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
          }

          if (mProgressDialog != null) {
            mProgressDialog.dismissSafely(mContext);
          }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
          if (!isAdded()) return;
          canLoadMore = true;
          Toast.makeText(mContext, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
          if (mProgressDialog != null) {
            mProgressDialog.dismissSafely(mContext);
          }
        }
      });
    } else {
      // The scroll listener cleared canLoadMore before calling, so it is restored here; otherwise
      // paging would stay blocked after one offline attempt.
      canLoadMore = true;
      Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }
  }

  @SuppressLint("SetTextI18n")
  private void setupRecyclerView() {
    mRecyclerView.setHasFixedSize(true);

    // A tap opens ViewDetailsActivity with request code 102, passing the notice's fields and the
    // fragment's teacher and admin values.
    mAdapter = new PreviousNoticeAdapter(mContext, new PreviousNoticeAdapter.OnNoticeClickListener() {
      @Override
      public void onNoticeClick(View view, Notice notice, int position) {
        Bundle args = new Bundle();
        args.putString("DorneVex.intent.extra.TYPE", "NOTICE");
        args.putString(AppUtils.EXTRA_TITLE, notice.getTitle());

        // Runs of spaces are collapsed before the length test. A value in MM/dd/yyyy form, with or
        // without surrounding quotes, is rewritten as MMM dd, yyyy. A longer text is passed on
        // without a DATE extra.
        if (isShortText(notice.getDate().replaceAll(" +", " "))) {
          if (!TextUtils.isEmpty(notice.getDate())) {
            date = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy",
                notice.getDate().replace("\"", "")).getTime());
            args.putString("DorneVex.intent.extra.DATE", date);
          }
        }

        // The selected date follows the same rule as the date above, but here the emptiness check
        // and the length check are joined in one condition.
        if (isShortText(notice.getSelectedDate().replaceAll(" +", " ")) && !TextUtils.isEmpty(notice.getSelectedDate())) {
          selectedDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy",
              notice.getSelectedDate().replace("\"", "")).getTime());
          args.putString("DorneVex.intent.extra.SELECTED_DATE", selectedDate);
        }

        args.putString("DorneVex.intent.extra.DESCRIPTION", notice.getDescription());
        args.putString("DorneVex.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
        args.putParcelableArrayList("DorneVex.intent.extra.IMAGES", notice.getImages());
        args.putString("extra_entity_for", notice.getEntityFor());
        args.putBoolean("DorneVex.intent.extra.enable_comment", notice.isCommentEnabled());
        args.putBoolean("DorneVex.intent.extra.is_solution", false);
        args.putBoolean("DorneVex.intent.extra.is_admin", isAdmin);
        args.putParcelableArrayList(AppUtils.EXTRA_ATTACHMENTS, notice.getAttachments());
        args.putString("extra_entity_for", notice.getEntityFor());
        args.putString("DorneVex.intent.extra.TEACHER_ID", teacherId);
        args.putBoolean("DorneVex.intent.extra.is_delete", true);
        args.putInt("DorneVex.intent.extra.WORK_ID", notice.getId());

        // The approval flag is true only for user type 1.
        args.putBoolean("DorneVex.intent.extra.APPROVAL_STATUS", SessionPrefs.getUserType(mContext) == 1);

        startActivityForResult(new Intent(mContext, ViewDetailsActivity.class)
            .putExtras(args), 102);
      }
    });

    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setAdapter(mAdapter);

    // mutate() on a new drawable from the constant state keeps the tint from changing other
    // drawables that share R.drawable.notice.
    Drawable d = ContextCompat.getDrawable(mContext, R.drawable.notice).getConstantState().newDrawable().mutate();
    d.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
    mImgHW.setBackground(d);

    mTxtEmpty.setText("Notice not found.");

    // The listener's onLoadMore fires near the end of the list. It chooses the same endpoint as
    // onCreateView, with chunkStart already pointing past the last loaded notice.
    mRecyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount) {
        if (canLoadMore) {
          // Clearing the flag first stops repeated scroll callbacks from starting duplicate
          // requests for the same cursor.
          canLoadMore = false;
          if (!TextUtils.isEmpty(parentId)) {
            loadNoticesByParent(parentId);
          } else {

            if (hasMore) {
              if (NetworkUtils.isConnected(mContext)) {
                mProgressDialog.show();

                int id;
                if (SessionPrefs.getUserType(mContext) == 1) {
                  if (userTeacherId == null) {
                    loadNoticesByTeacher();
                  } else {
                    loadNoticesForUser(Integer.parseInt(userTeacherId));
                  }
                } else {
                  id = Integer.parseInt(SessionPrefs.getUserId(mContext));
                  loadNoticesForUser(id);
                }

              } else {
                // Paging is re-enabled when offline, so a later scroll can retry.
                canLoadMore = true;
                Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
              }
            }
          }
        }
      }
    });
  }

  /**
   * Accepts text of at most 18 characters. A bare MM/dd/yyyy value is 10 characters, and 12 with
   * quotes.
   */
  private boolean isShortText(String text) {
    return text.length() <= 18;
  }
}
