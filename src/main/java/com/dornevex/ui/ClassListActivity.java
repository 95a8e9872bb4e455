/*
 * Shows a three-column grid of school classes and opens a follow-up screen for the tapped class,
 * chosen by the "extra_activity_from" string passed in the launching intent. onCreate binds views,
 * builds the adapter and then fetches classes through either the teacher endpoint or the admin
 * endpoint. Both loaders rebuild the shared categories and classItems lists and push classItems
 * into the adapter. The floating button opens a category picker fed with those categories; picking
 * one stores categoryId and reloads through the same endpoint choice. Failed loads post a log
 * through a second API client.
 */
package com.dornevex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornevex.R;
import com.dornevex.Fragment.NewNoticeFragment;
import com.dornevex.adapter.ClassListAdapter;

import model.CategoryItem;
import model.ClassItem;

import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import java.util.ArrayList;

import base.BaseActivity;
import network.NetworkUtils;
import json.BooleanTypeAdapter;
import api.ApiClient;
import api.ApiClient2;
import dialogs.CategoryPickerDialog;

public class ClassListActivity extends BaseActivity {

    /**
     * Created in onCreate before either loader runs; both loaders call show() on it without a null
     * check, so it must exist before loadClasses or loadTeacherClasses is called.
     */
    private LoadingDialog loadingDialog;
    /**
     * Empty-state view, shown when a load returns no classes and hidden when it returns any.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    /**
     * Grid of classes; the adapter attached in setupAdapter is the one both loaders refill.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    private ClassListAdapter adapter;
    /**
     * Replaced with a new list on each successful load and handed to the adapter.
     */
    private ArrayList<ClassItem> classItems;
    /**
     * Launch mode read from the intent extra and matched case-insensitively; it picks the endpoint
     * in onCreate and in the fab handler, and the destination screen on item click.
     */
    String activityFrom;
    /**
     * Picker choices: a leading "All" entry with id -1, followed by the server categories. It is
     * null until the first successful load, and the fab handler substitutes an empty list in that
     * case.
     */
    private ArrayList<CategoryItem> categories;
    /**
     * Category filter sent as CategoryId in both requests; the starting value -1 matches the "All"
     * entry that the loaders add.
     */
    private int categoryId = -1;
    /**
     * Copied from the intent only when its extra is present, otherwise false; it is forwarded only
     * to the timetable screen.
     */
    private boolean isClassIncharge;

    /**
     * Posts the failed request and response text, together with session identifiers, to the
     * logging endpoint on ApiClient2. It is skipped when offline, and the log response itself is
     * ignored. A transport failure dismisses the loading dialog and shows the not-responding
     * toast. Exceptions while building or sending are printed and swallowed, so logging never
     * throws into the loader that called it.
     */
    private void sendErrorLog(String reqStr, String respStr) {
        if (!NetworkUtils.isConnected(this)) {
            return;
        }

        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("InputRequest", reqStr);
            jsonObject.addProperty("Response", respStr);
            jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
            jsonObject.addProperty("ServiceUrl", SessionPrefs.getServiceUrl(this));
            jsonObject.addProperty("Token", String.valueOf(AppUtils.getAuthToken(this)));
            jsonObject.addProperty("UserId", SessionPrefs.getUserId(this));


            ApiClient2
                    .getInstance()
                    .getApiService()
                    .sendLog(jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The result is discarded; a log the server rejects is neither retried
                            // nor reported.
                            response.isSuccessful();
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(ClassListActivity.this);
                            }
                            Toast.makeText(ClassListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the adapter with its click handler and attaches it to a vertical grid. Called once
     * from onCreate before any load, so the loaders can rely on adapter being set.
     */
    private void setupAdapter() {
        mRecyclerView.setHasFixedSize(true);

        adapter = new ClassListAdapter(new ClassListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ClassItem obj, int pos) {

                Bundle b;
                Intent intent;

                // Each branch fills a Bundle and picks the target Activity from activityFrom; any
                // unmatched value falls to the final else, which opens the timetable. Most
                // branches send the display name as the class plus "-section" when a section
                // exists. For example, class "5" with section "B" gives "5-B", while class "5"
                // with an empty section gives "5".
                if (activityFrom.equalsIgnoreCase("TestAdmin")) {

                    // Test Result

                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    b.putString("DorneVex.intent.extra.CLASS_NAME", TextUtils.isEmpty(obj.getSection()) ? obj.getClassName() : obj.getClassName() + "-" + obj.getSection());
                    b.putString("extra_activity_from", "TestAdmin");
                    intent = new Intent(ClassListActivity.this, ParentPerformanceActivity.class);

                } else if (activityFrom.equalsIgnoreCase("teacher")) {

                    // Noticeboard
                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    b.putBoolean("DorneVex.intent.extra.DATE", true);
                    b.putString("DorneVex.intent.extra.frag_tag", NewNoticeFragment.fragmentTag);
                    b.putString("DorneVex.intent.extra.CLASS_NAME", TextUtils.isEmpty(obj.getSection()) ? obj.getClassName() : obj.getClassName() + "-" + obj.getSection());
                    b.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                    intent = new Intent(ClassListActivity.this, FragmentHolderActivity.class);

                } else if (activityFrom.equalsIgnoreCase("fromAdminForDownload")) {

                    // Downloads
                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    b.putString("DorneVex.intent.extra.CLASS_NAME", TextUtils.isEmpty(obj.getSection()) ? obj.getClassName() : obj.getClassName() + "-" + obj.getSection());
                    intent = new Intent(ClassListActivity.this, DownloadsActivity.class);

                } else if (activityFrom.equalsIgnoreCase("teacherDiary")) {

                    // Diary
                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    // Unlike most branches, the diary and teacher download screens receive the
                    // bare class name without the section.
                    b.putString("DorneVex.intent.extra.CLASS_NAME", obj.getClassName());
                    b.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                    intent = new Intent(ClassListActivity.this, DiaryActivity.class);

                } else if (activityFrom.equalsIgnoreCase("teacherDownload")) {

                    // Downloads
                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    b.putString("DorneVex.intent.extra.CLASS_NAME", obj.getClassName());
                    intent = new Intent(ClassListActivity.this, DownloadsActivity.class);

                } else if (activityFrom.equalsIgnoreCase("teacherPerformance")) {

                    // Performance
                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    b.putString("DorneVex.intent.extra.CLASS_NAME", TextUtils.isEmpty(obj.getSection()) ? obj.getClassName() : obj.getClassName() + "-" + obj.getSection());
                    b.putString("extra_activity_from", "teacherPerformance");
                    intent = new Intent(ClassListActivity.this, ParentPerformanceActivity.class);

                } else if (activityFrom.equalsIgnoreCase("Study Videos")) {

                    // Videos

                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    b.putString("DorneVex.intent.extra.CLASS_NAME", TextUtils.isEmpty(obj.getSection()) ? obj.getClassName() : obj.getClassName() + "-" + obj.getSection());
                    // "Study Videos" and "AdminVideos" open the same screen with the same "Videos"
                    // extra; the two links modes likewise both send "Links".
                    b.putString("extra_activity_from", "Videos");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);

                } else if (activityFrom.equalsIgnoreCase("Study Links")) {

                    // Links

                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    b.putString("DorneVex.intent.extra.CLASS_NAME", TextUtils.isEmpty(obj.getSection()) ? obj.getClassName() : obj.getClassName() + "-" + obj.getSection());
                    b.putString("extra_activity_from", "Links");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);

                } else if (activityFrom.equalsIgnoreCase("AdminLinks")) {

                    // Links

                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    b.putString("DorneVex.intent.extra.CLASS_NAME", TextUtils.isEmpty(obj.getSection()) ? obj.getClassName() : obj.getClassName() + "-" + obj.getSection());
                    b.putString("extra_activity_from", "Links");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);

                } else if (activityFrom.equalsIgnoreCase("AdminVideos")) {

                    // Videos

                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    b.putString("DorneVex.intent.extra.CLASS_NAME", TextUtils.isEmpty(obj.getSection()) ? obj.getClassName() : obj.getClassName() + "-" + obj.getSection());
                    b.putString("extra_activity_from", "Videos");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);

                } else if (activityFrom.equalsIgnoreCase("Online Schedule")) {

                    // Online schedule

                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    b.putString("DorneVex.intent.extra.CLASS_NAME", TextUtils.isEmpty(obj.getSection()) ? obj.getClassName() : obj.getClassName() + "-" + obj.getSection());
                    b.putString("extra_activity_from", "Online Schedule");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);

                } else {

                    // Time Table

                    b = new Bundle();
                    b.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                    // Only the timetable path carries isClassIncharge.
                    b.putBoolean("DorneVex.intent.extra.is_class_incharge", isClassIncharge);
                    b.putString("DorneVex.intent.extra.CLASS_NAME", TextUtils.isEmpty(obj.getSection()) ? obj.getClassName() : obj.getClassName() + "-" + obj.getSection());
                    intent = new Intent(ClassListActivity.this, AllTeacherTimeTableActivity.class);
                }

                // putExtras copies the bundle's entries into the intent before the screen is
                // launched.
                startActivity(intent.putExtras(b));
            }
        });

        // Three equal-width columns, filled top to bottom and not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Fetches classes for the admin-side modes using the current categoryId filter. Id is the
     * stored teacher id only for user type 3 with a teacher id saved, and -1 otherwise. When
     * offline it shows a toast and returns, leaving the list untouched. A "Success" status
     * rebuilds categories and classItems and refreshes the grid, and any other status shows the
     * server Message. A null body or an HTTP error shows the HTTP message and sends an error log.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            if (SessionPrefs.getUserType(this) == 3 && SessionPrefs.hasTeacherId(this)) {
                jsonObject.addProperty("Id", SessionPrefs.getTeacherId(this));
            } else {
                jsonObject.addProperty("Id", -1);
            }

            jsonObject.addProperty("CategoryId", categoryId);

            // Each branch of both callbacks dismisses this dialog again.
            loadingDialog.show();
            ApiClient
                    .getInstance(this)
                    .getApiService()
                    .getAdminClasses(AppUtils.getAuthToken(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            if (response.isSuccessful()) {

                                if (response.body() != null) {

                                    // Status is compared case-insensitively, so "success" also
                                    // counts.
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonArray classArray = response.body().getAsJsonArray("Classes");
                                        JsonArray categoriesArray = response.body().getAsJsonArray("Categories");

                                        categories = new ArrayList<>();
                                        // The synthetic "All" entry with id -1 always comes first,
                                        // which lets the picker clear the filter.
                                        categories.add(new CategoryItem(-1, "All"));

                                        if (categoriesArray.size() > 0) {
                                            // Lenient parsing, with BooleanTypeAdapter registered
                                            // for primitive boolean fields; the classes below are
                                            // parsed with the same setup.
                                            Gson gson = new GsonBuilder()
                                                    .setLenient()
                                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                    .create();
                                            for (int i = 0; i < categoriesArray.size(); i++) {
                                                CategoryItem categoryItem = gson.fromJson(categoriesArray.get(i).getAsJsonObject(), CategoryItem.class);
                                                categories.add(categoryItem);
                                            }
                                        }

                                        classItems = new ArrayList<>();

                                        // With an empty Classes array only the empty view is
                                        // shown, and the adapter is emptied so no class of an
                                        // earlier filter stays.
                                        if (classArray.size() > 0) {

                                            Gson gson = new GsonBuilder()
                                                    .setLenient()
                                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                    .create();

                                            for (int i = 0; i < classArray.size(); i++) {

                                                ClassItem classItem = gson.fromJson(classArray.get(i).getAsJsonObject(), ClassItem.class);
                                                classItems.add(classItem);
                                            }

                                            mTxtEmpty.setVisibility(View.GONE);

                                            // setItems followed by notifyDataSetChanged redraws
                                            // the whole grid from the new list.
                                            adapter.setItems(classItems);
                                            adapter.notifyDataSetChanged();

                                        } else {
                                            mTxtEmpty.setVisibility(View.VISIBLE);
                                            adapter.setItems(classItems);
                                            adapter.notifyDataSetChanged();
                                        }

                                        if (loadingDialog != null) {
                                            loadingDialog.dismissSafely(ClassListActivity.this);
                                        }

                                    } else {

                                        if (loadingDialog != null) {
                                            loadingDialog.dismissSafely(ClassListActivity.this);
                                        }
                                        Toast.makeText(ClassListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }

                                } else {

                                    if (loadingDialog != null) {
                                        loadingDialog.dismissSafely(ClassListActivity.this);
                                    }

                                    // jsonObject is captured from the enclosing method, so the log
                                    // carries the exact request that was sent.
                                    sendErrorLog(jsonObject.toString(), response.toString());

                                    Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }

                            } else {

                                if (loadingDialog != null) {
                                    loadingDialog.dismissSafely(ClassListActivity.this);
                                }
                                Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                                sendErrorLog(jsonObject.toString(), response.toString());
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(ClassListActivity.this);
                            }
                            Toast.makeText(ClassListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Teacher-side counterpart of loadClasses. It sends the stored TeacherId and categoryId to
     * getTeacherClasses and reads the classes from TimeTableData instead of Classes. A missing
     * Categories array is tolerated here. After a "Success" status it returns early; every other
     * response, including a non-success status, shows a toast and then falls through to
     * sendErrorLog.
     */
    protected void loadTeacherClasses() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            jsonObject.addProperty("TeacherId", SessionPrefs.getTeacherId(this));
            jsonObject.addProperty("CategoryId", categoryId);

            loadingDialog.show();
            ApiClient
                    .getInstance(this)
                    .getApiService()
                    .getTeacherClasses(AppUtils.getAuthToken(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            if (response.isSuccessful()) {

                                if (response.body() != null) {

                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonArray classArray = response.body().getAsJsonArray("TimeTableData");
                                        JsonArray categoriesArray = response.body().getAsJsonArray("Categories");

                                        categories = new ArrayList<>();
                                        categories.add(new CategoryItem(-1, "All"));

                                        if (categoriesArray != null && categoriesArray.size() > 0) {
                                            Gson gson = new GsonBuilder()
                                                    .setLenient()
                                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                    .create();
                                            for (int i = 0; i < categoriesArray.size(); i++) {
                                                CategoryItem categoryItem = gson.fromJson(categoriesArray.get(i).getAsJsonObject(), CategoryItem.class);
                                                categories.add(categoryItem);
                                            }
                                        }

                                        classItems = new ArrayList<>();

                                        // Same empty-list handling as in loadClasses: the adapter
                                        // is emptied.
                                        if (classArray.size() > 0) {

                                            Gson gson = new GsonBuilder()
                                                    .setLenient()
                                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                    .create();

                                            for (int i = 0; i < classArray.size(); i++) {

                                                ClassItem classItem = gson.fromJson(classArray.get(i).getAsJsonObject(), ClassItem.class);
                                                classItems.add(classItem);
                                            }

                                            mTxtEmpty.setVisibility(View.GONE);

                                            adapter.setItems(classItems);
                                            adapter.notifyDataSetChanged();

                                        } else {
                                            mTxtEmpty.setVisibility(View.VISIBLE);
                                            adapter.setItems(classItems);
                                            adapter.notifyDataSetChanged();
                                        }

                                        if (loadingDialog != null) {
                                            loadingDialog.dismissSafely(ClassListActivity.this);
                                        }
                                        // Returning here is what keeps a successful load out of
                                        // the error log below.
                                        return;

                                    } else {

                                        if (loadingDialog != null) {
                                            loadingDialog.dismissSafely(ClassListActivity.this);
                                        }
                                        Toast.makeText(ClassListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }

                                } else {

                                    if (loadingDialog != null) {
                                        loadingDialog.dismissSafely(ClassListActivity.this);
                                    }
                                    Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }

                            } else {

                                if (loadingDialog != null) {
                                    loadingDialog.dismissSafely(ClassListActivity.this);
                                }
                                Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }

                            // Reached alike for a non-success status, a null body and an HTTP
                            // error.
                            sendErrorLog(jsonObject.toString(), response.toString());
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(ClassListActivity.this);
                            }
                            Toast.makeText(ClassListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles clicks on the fab, the only view wired to it. It opens the category picker with the
     * current list and selection. Choosing a category clears the adapter's selection and reloads
     * through the same endpoint rule that onCreate uses.
     */
    @OnClick
    public void OnClick(View v) {

        switch (v.getId()) {

            case R.id.fab:

                FragmentManager manager = getSupportFragmentManager();

                // Before any successful load categories is still null; an empty list lets the
                // picker open with no choices.
                if (categories == null) {
                    categories = new ArrayList<>();
                }

                new CategoryPickerDialog(this, categories, categoryId, "Student", new CategoryPickerDialog.OnCategorySelectedListener() {
                    @Override
                    public void onCategorySelected(int cId) {

                        // Stored before reloading, because both loaders read categoryId when they
                        // build the request.
                        categoryId = cId;

                        adapter.clearSelection();

                        // This list of teacher modes matches the one in onCreate, so a filter
                        // change reloads from the same endpoint that the first load used.
                        if (activityFrom.equalsIgnoreCase("teacher") || activityFrom.equalsIgnoreCase("teacherDownload") ||
                                activityFrom.equalsIgnoreCase("teacherDiary") || activityFrom.equalsIgnoreCase("teacherPerformance") ||
                                activityFrom.equalsIgnoreCase("Study Videos") || activityFrom.equalsIgnoreCase("Study Links") ||
                                activityFrom.equalsIgnoreCase("Online Schedule")) {
                            loadTeacherClasses();
                        } else {
                            loadClasses();
                        }
                    }
                }).show(manager, "");
                break;
        }
    }

    /**
     * Binds views, configures the toolbar, reads the launch extras, builds the grid and the
     * loading dialog, then starts the first load. The dialog is created before the load call
     * because both loaders call show() on it directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated fields and hooks up the fab click handler; every use of those views
        // below depends on this running first.
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        }

        if(getIntent().getExtras() != null) {
            activityFrom = getIntent().getExtras().getString("extra_activity_from");
            // Checked with containsKey so that isClassIncharge keeps its default of false when the
            // extra is absent.
            if(getIntent().getExtras().containsKey("DorneVex.intent.extra.is_class_incharge")) {
                isClassIncharge = getIntent().getExtras().getBoolean("DorneVex.intent.extra.is_class_incharge");
            }
        }

        fab.setVisibility(View.VISIBLE);

        getSupportActionBar().setTitle(AppUtils.formatTitle("Classes"));

        mLayout.setVisibility(View.VISIBLE);
        setupAdapter();

        loadingDialog = new LoadingDialog(this, "Please wait...");

        // Teacher-side screens list the teacher's own classes
        if (activityFrom.equalsIgnoreCase("teacher") || activityFrom.equalsIgnoreCase("teacherDownload") || activityFrom.equalsIgnoreCase("teacherDiary")
                || activityFrom.equalsIgnoreCase("teacherPerformance") || activityFrom.equalsIgnoreCase("Study Videos")
                || activityFrom.equalsIgnoreCase("Study Links") || activityFrom.equalsIgnoreCase("Online Schedule")) {
            loadTeacherClasses();
        } else {
            loadClasses();
        }
    }

    /**
     * Supplies the layout resource for this screen; it must contain every id bound above, since
     * those lookups are required.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_class_list;
    }

    /**
     * Adds no items; returning true still lets the menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Dismisses the dialog before the Activity is torn down, so it is not left attached to a
     * destroyed window.
     */
    @Override
    protected void onDestroy() {

        if (loadingDialog != null) {
            loadingDialog.dismissSafely(this);
        }

        super.onDestroy();
    }

    /**
     * The toolbar up arrow and an item with id 1 both close the screen; any other id goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case android.R.id.home: {
                finish();
                return true;
            }

            case 1: {
                finish();

                return true;
            }

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
