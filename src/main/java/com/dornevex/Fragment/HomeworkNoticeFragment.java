/*
 * Shows one paged list, either homework items or notices depending on the activity type in the
 * fragment arguments, and starts ViewDetailsActivity with the tapped row's fields as extras.
 * onCreateView reads the arguments, sets the empty-state icon and text, builds both adapters but
 * attaches only the one matching the type, and starts the first load. After that, an endless
 * scroll listener calls loadWorks or loadNotices for each further page. The paging fields
 * chunkStart and canLoadMore, and the filter fields subjectId and readStatus, are shared by the
 * loaders, the scroll listener and the filter dialogs; each filter choice resets paging and clears
 * the adapter before reloading. Failed replies are shown as toasts, and failed subject replies are
 * also posted to a logging endpoint by reportError.
 */
package com.dornevex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornevex.R;
import com.dornevex.adapter.PreviousNoticeAdapter;
import com.dornevex.adapter.PreviousWorkAdapterNew;
import com.dornevex.ui.ViewDetailsActivity;
import com.dornevex.ui.widget.OptionsDialog;

import model.Notice;
import model.OptionItem;
import model.SubjectItem;
import model.Work;

import util.AppUtils;
import util.DateUtils;
import util.EndlessScrollListener;
import util.LoadingDialog;
import util.SessionPrefs;

import java.util.ArrayList;
import java.util.Calendar;

import base.BaseFragment;

import network.NetworkUtils;

import json.BooleanTypeAdapter;

import api.ApiClient;
import api.ApiClient2;

import com.dornevex.dialog.ReadFilterDialog;
import com.dornevex.dialog.SubjectFilterDialog;

/**
 * The arguments must carry "extra_activity_from" and the call-from key, because onCreateView and
 * both loaders call equalsIgnoreCase on activityType and callFrom without a null check.
 */
public class HomeworkNoticeFragment extends BaseFragment {

    /**
     * These views are bound by bindViews in onCreateView, so they cannot be used before the view
     * is created.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Keys for the extras put into the bundle given to ViewDetailsActivity. The work and notice
     * click handlers both use them, sometimes with different value types under the same key.
     */
    private static final String DORNEVEX_INTENT_EXTRA_TYPE = "DorneVex.intent.extra.TYPE";
    private static final String DORNEVEX_INTENT_EXTRA_SELECTED_DATE = "DorneVex.intent.extra.SELECTED_DATE";
    private static final String DORNEVEX_INTENT_EXTRA_DATE = "DorneVex.intent.extra.DATE";
    private static final String DORNEVEX_INTENT_EXTRA_SUBJECT = "DorneVex.intent.extra.SUBJECT";
    private static final String DORNEVEX_INTENT_EXTRA_TEACHER = "DorneVex.intent.extra.TEACHER";
    private static final String DORNEVEX_INTENT_EXTRA_CLASS_NAME = "DorneVex.intent.extra.CLASS_NAME";
    private static final String DORNEVEX_INTENT_EXTRA_WORK_ID = "DorneVex.intent.extra.WORK_ID";
    private static final String DORNEVEX_INTENT_EXTRA_CALL_FROM = "DorneVex.intent.extra.CALL_FROM";
    private static final String DORNEVEX_INTENT_EXTRA_DESCRIPTION = "DorneVex.intent.extra.DESCRIPTION";
    private static final String DORNEVEX_INTENT_EXTRA_IMAGES = "DorneVex.intent.extra.IMAGES";
    private static final String DORNEVEX_INTENT_EXTRA_IS_SOLUTION = "DorneVex.intent.extra.is_solution";
    private static final String DORNEVEX_INTENT_EXTRA_TEACHER_ID = "DorneVex.intent.extra.TEACHER_ID";
    private static final String DORNEVEX_INTENT_EXTRA_IS_ADMIN = "DorneVex.intent.extra.is_admin";
    private static final String DORNEVEX_INTENT_EXTRA_IS_WORK_SUBMITTED = "DorneVex.intent.extra.is_work_submitted";
    private static final String DORNEVEX_INTENT_EXTRA_ENABLE_COMMENT = "DorneVex.intent.extra.enable_comment";
    private static final String DORNEVEX_INTENT_EXTRA_APPROVAL_STATUS = "DorneVex.intent.extra.APPROVAL_STATUS";
    private static final String DORNEVEX_INTENT_EXTRA_STUDENT_ID = "DorneVex.intent.extra.STUDENT_ID";


    private PreviousWorkAdapterNew workAdapter;
    private PreviousNoticeAdapter noticeAdapter;
    private Context context;

    /**
     * Holds the fragment arguments while onCreateView reads them. After that, each row tap
     * replaces it with a new bundle, and nothing reads the arguments from it again.
     */
    private Bundle extras;
    private int studentId;
    /**
     * date and selectedDate are written only by the notice click handler. They hold the last
     * formatted values passed to the details screen.
     */
    private String activityType, callFrom, date, selectedDate;
    private LoadingDialog loadingDialog;

    /**
     * loadSubjects replaces this list with a leading "All" entry (id -1) followed by the server's
     * subjects. It stays empty when the server sends no subjects, and then the filter button does
     * nothing in homework mode.
     */
    ArrayList<SubjectItem> subjects = new ArrayList<>();
    ArrayList<SubjectItem> readFilters = new ArrayList<>();
    /**
     * -1 asks the server for the first page. After each non-empty page it holds the last item's
     * notice id or work row number, and the next request sends that value as ChunkStart.
     */
    private int chunkStart = -1;
    /**
     * Gates the scroll listener so only one page request runs at a time and paging stops after an
     * empty page.
     */
    private boolean canLoadMore = true;
    /**
     * -1 means no filter and matches the id of the "All" entries. subjectId is sent only by
     * loadWorks; readStatus is sent as IsRead by both loaders.
     */
    private int subjectId = -1;
    private int readStatus = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment add its info item to the options menu.
        setHasOptionsMenu(true);
    }

    /**
     * Used only by the notice click handler to tell a bare date from a longer value. A value in
     * MM/dd/yyyy form has 10 characters and passes, while one followed by a space, an hh:mm:ss
     * time, another space and a two-letter marker has 22 and fails. A null text throws here.
     */
    private boolean isShortText(String text) {
        return text.length() <= 18; // 18 characters or less is considered short
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the loaders, adapters and toasts. It is cleared in onDetach, which is why the
        // async callbacks check isAdded before touching it.
        this.context = context;
    }

    /**
     * The filter button is visible only to user type 2 (see onCreateView). Homework mode opens the
     * subject-and-read filter; notice mode opens the read-only filter.
     */
    @OnClick(R.id.fab)
    public void OnClick(View view) {
        if (view.getId() == R.id.fab) {
            FragmentManager fm = requireActivity().getSupportFragmentManager();
            DialogFragment dialogFragment;
            if (activityType.equalsIgnoreCase("Homework")) {
                // With no subjects loaded yet, or none returned, the click is ignored and no
                // dialog is shown.
                if (subjects != null && subjects.size() > 0) {
                    dialogFragment = new SubjectFilterDialog(requireActivity(), subjects, readStatus, subjectId, new SubjectFilterDialog.OnSubjectSelectedListener() {
                        @Override
                        public void onSubjectSelected(int isRead, int subjectId) {
                            // When offline the choice is dropped: the fields keep their previous
                            // filter and the list is left as it was.
                            if (NetworkUtils.isConnected(context)) {
                                loadingDialog.show();
                                // The qualified name is needed because the listener parameter
                                // subjectId shadows the field.
                                HomeworkNoticeFragment.this.subjectId = subjectId;
                                readStatus = isRead;
                                workAdapter.clearSelection();
                                workAdapter.clear();
                                // Paging restarts from the first page so the request is not
                                // continued from the old filter's last row, and the cleared
                                // adapter shows only results under the new filter.
                                chunkStart = -1;
                                loadWorks();
                            } else {
                                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    return;
                }
            } else {
                dialogFragment = new ReadFilterDialog(requireActivity(), readFilters, readStatus, new ReadFilterDialog.OnReadFilterSelectedListener() {
                    @Override
                    public void onReadFilterSelected(int position, String item) {
                        if (NetworkUtils.isConnected(context)) {
                            loadingDialog.show();
                            readStatus = position;
                            noticeAdapter.clearSelection();
                            noticeAdapter.clear();
                            chunkStart = -1;
                            loadNotices();
                        } else {
                            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // Every branch that reaches this line has assigned dialogFragment, because the subject
            // branch with no subjects has already returned.
            dialogFragment.show(fm, "");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // Views must be bound before the icon, text, recycler and button below are touched.
        bindViews(rootView);

        extras = getArguments();
        if (extras != null) {
            if (extras.containsKey("extra_activity_from")) {
                activityType = extras.getString("extra_activity_from");
            }
            if (extras.containsKey(DORNEVEX_INTENT_EXTRA_CALL_FROM)) {
                callFrom = extras.getString(DORNEVEX_INTENT_EXTRA_CALL_FROM);
            }
            // getInt returns 0 when the key is absent, and that 0 is then sent as StudentId by
            // both loaders.
            studentId = extras.getInt(DORNEVEX_INTENT_EXTRA_STUDENT_ID);
        }

        if (activityType.equalsIgnoreCase("Homework")) {
            // Copying the drawable through its constant state and mutating it gives this view its
            // own instance. Without that, the color filter would tint every other use of the same
            // resource.
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.homework).getConstantState()
                    .newDrawable().mutate();

            icon.setColorFilter(new PorterDuffColorFilter(
                    Color.parseColor("#aa6eab"),
                    PorterDuff.Mode.MULTIPLY
            ));

            mImgHW.setBackground(icon);
            mTxtEmpty.setText("Work not found.");
        } else {
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState()
                    .newDrawable().mutate();

            icon.setColorFilter(new PorterDuffColorFilter(
                    Color.parseColor("#aa6eab"),
                    PorterDuff.Mode.MULTIPLY
            ));

            mImgHW.setBackground(icon);
            mTxtEmpty.setText("Notice not found.");
        }

        // Cleared first because the field outlives the view; without clearing, a recreated view
        // would add the three entries again. Their ids -1, 0 and 1 stand for all, unread and read.
        readFilters.clear();
        readFilters.add(new SubjectItem("-1", "All"));
        readFilters.add(new SubjectItem("0", "Unread"));
        readFilters.add(new SubjectItem("1", "Read"));

        // A new dialog for each view, shared by every load this view starts. onDestroyView
        // dismisses it.
        loadingDialog = new LoadingDialog(context, "Please wait...");
        setupRecyclerView();
        // A view made again has new, empty adapters, so paging starts again from the first page.
        chunkStart = -1;
        canLoadMore = true;

        // Only user type 2 gets the filter button; other users see the list without filters.
        if (SessionPrefs.getUserType(requireActivity()) == 2) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        // In homework mode loadSubjects and loadWorks run together under the one loading dialog,
        // and whichever reply comes first dismisses it. When offline nothing loads and the list
        // stays as inflated.
        if (NetworkUtils.isConnected(context)) {
            loadingDialog.show();
            if (activityType.equalsIgnoreCase("Homework")) {
                loadSubjects();
                loadWorks();
            } else {
                loadNotices();
            }
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    /*
     * This method will fetch subjects from API
     * */
    private void loadSubjects() {
        // Posts the school connection and class id and stores the reply in subjects, which the
        // filter button needs before it will open its dialog.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(requireActivity()));
        jsonObject.addProperty("ClassId", SessionPrefs.getClassId(requireActivity()));

        Call<JsonObject> call = ApiClient.getInstance(requireActivity()).getApiService().getSubjects(AppUtils.getAuthToken(requireActivity()), jsonObject);
        // For user type 2 the student id is added to the same request object, and the
        // student-subject call replaces the class call. Only the call held in call at this point
        // is enqueued.
        if (SessionPrefs.getUserType(requireActivity()) == 2) {
            jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(requireActivity()));
            call = ApiClient.getInstance(requireActivity()).getApiService().getStudentSubjects(AppUtils.getAuthToken(requireActivity()), jsonObject);
        }

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can arrive after the fragment is detached. Returning early avoids
                // requireActivity throwing on a detached fragment.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("Subjects");
                            Gson gson = new GsonBuilder()
                                    .excludeFieldsWithoutExposeAnnotation()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();

                            // The list is replaced only when the reply's Subjects value is not
                            // JSON null; a null leaves the previous subjects in place. An empty
                            // array gives an empty list with no "All" entry.
                            subjects = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                subjects.add(new SubjectItem("-1", "All"));
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject object = jsonArray.get(i).getAsJsonObject();
                                    SubjectItem subjectItem = gson.fromJson(object, SubjectItem.class);
                                    // Every parsed subject has its count forced to "0", whatever
                                    // the server sent.
                                    subjectItem.setCount("0");
                                    subjects.add(subjectItem);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(requireActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        // The request JSON and the response's text form are posted to the logging
                        // endpoint alongside the toast.
                        reportError(jsonObject.toString(), response.toString());
                    }
                } else {
                    Toast.makeText(requireActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    reportError(jsonObject.toString(), response.toString());
                }
                // Dismissed on every path through onResponse, both success and error.
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(requireActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(requireActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(requireActivity());
                }
            }
        });
    }

    /**
     * Posts the failed request and response text, with the session's school code, service URL,
     * auth token and user id, to the logging endpoint of the second API client. It does nothing
     * when offline, and any exception while building or sending is printed rather than thrown.
     */
    private void reportError(String request, String response) {
        if (!NetworkUtils.isConnected(requireActivity())) {
            return;
        }
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("InputRequest", request);
            jsonObject.addProperty("Response", response);
            jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(requireActivity()));
            jsonObject.addProperty("ServiceUrl", SessionPrefs.getServiceUrl(requireActivity()));
            jsonObject.addProperty("Token", String.valueOf(AppUtils.getAuthToken(requireActivity())));
            jsonObject.addProperty("UserId", SessionPrefs.getUserId(requireActivity()));

            ApiClient2.getInstance().getApiService().sendLog(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The log reply's outcome is not acted on.
                    response.isSuccessful();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed log post also dismisses the shared loading dialog and shows the
                    // not-responding toast, even though the original request's callback has
                    // already done so.
                    if (!isAdded()) return;
                    if (loadingDialog != null) {
                        loadingDialog.dismissSafely(requireActivity());
                    }
                    Toast.makeText(requireActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecyclerView() {
        // Tells the recycler that content changes do not alter its own size, so adapter updates do
        // not trigger a relayout of the parent.
        mRecyclerView.setHasFixedSize(true);

        // Taps on a work row pack the work's fields into a fresh bundle and start the details
        // screen. The row is marked as selected first.
        workAdapter = new PreviousWorkAdapterNew(new PreviousWorkAdapterNew.OnWorkClickListener() {
            @Override
            public void onWorkClick(View view, Work work, int position) {
                extras = new Bundle();
                extras.putString(DORNEVEX_INTENT_EXTRA_TYPE, work.getType());

                try {
                    String workDate;
                    // Test and Assignment dates keep the time, for example "MMM dd yyyy hh:mma";
                    // other types show the date only, as "MMM dd, yyyy". Both are converted from
                    // the server's "MM/dd/yyyy HH:mm:ss" form.
                    if (work.getType().equalsIgnoreCase("Test") || work.getType().equalsIgnoreCase("Assignment")) {
                        workDate = DateUtils.convert("MM/dd/yyyy HH:mm:ss", work.getDate(), "MMM dd yyyy hh:mma");
                    } else {
                        workDate = DateUtils.convert("MM/dd/yyyy HH:mm:ss", work.getDate(), "MMM dd, yyyy");
                    }
                    extras.putString(DORNEVEX_INTENT_EXTRA_DATE, workDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String workSelectedDate;
                    if (work.getType().equalsIgnoreCase("Test") || work.getType().equalsIgnoreCase("Assignment")) {
                        workSelectedDate = DateUtils.convert("MM/dd/yyyy HH:mm:ss", work.getSelectedDate(), "MMM dd yyyy hh:mma");
                    } else {
                        workSelectedDate = DateUtils.convert("MM/dd/yyyy HH:mm:ss", work.getSelectedDate(), "MMM dd, yyyy");
                    }
                    extras.putString(DORNEVEX_INTENT_EXTRA_SELECTED_DATE, workSelectedDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                extras.putString(AppUtils.EXTRA_TITLE, work.getTitle());
                extras.putString(DORNEVEX_INTENT_EXTRA_DESCRIPTION, work.getDescription());
                extras.putString(DORNEVEX_INTENT_EXTRA_SUBJECT, work.getSubject());
                extras.putString(DORNEVEX_INTENT_EXTRA_TEACHER, work.getTeacher());
                extras.putString(DORNEVEX_INTENT_EXTRA_CLASS_NAME, work.getClassName());
                extras.putInt(DORNEVEX_INTENT_EXTRA_WORK_ID, work.getId());
                extras.putBoolean(DORNEVEX_INTENT_EXTRA_IS_WORK_SUBMITTED, work.isSubmitted());
                extras.putInt(DORNEVEX_INTENT_EXTRA_APPROVAL_STATUS, work.getApprovalStatus());
                extras.putString(DORNEVEX_INTENT_EXTRA_CALL_FROM, activityType);
                extras.putBoolean(DORNEVEX_INTENT_EXTRA_ENABLE_COMMENT, work.isCommentEnabled());
                extras.putBoolean(DORNEVEX_INTENT_EXTRA_IS_SOLUTION, work.isSolution());

                extras.putString(AppUtils.EXTRA_FILE_NAME, work.getFileName());
                extras.putString(AppUtils.EXTRA_TITLE, work.getTitle());
                extras.putParcelableArrayList(DORNEVEX_INTENT_EXTRA_IMAGES, work.getImages());
                // The teacher id is always empty and the admin flag always false here; the details
                // screen gets no teacher context from this list.
                extras.putString(DORNEVEX_INTENT_EXTRA_TEACHER_ID, "");
                extras.putBoolean(DORNEVEX_INTENT_EXTRA_IS_ADMIN, false);
                // Solution name and file are put only when non-empty, so the details screen sees
                // them as absent rather than empty.
                if (!TextUtils.isEmpty(work.getSolutionName())) {
                    extras.putString(AppUtils.EXTRA_SOLUTION_NAME, work.getSolutionName());
                }
                if (!TextUtils.isEmpty(work.getSolutionFileName())) {
                    extras.putString(AppUtils.EXTRA_SOLUTION_FILE, work.getSolutionFileName());
                }

                // The tapped position is recorded on the adapter before the details screen starts.
                workAdapter.setSelectedPosition(position);
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(extras));
            }
        });

        // Taps on a notice row build the bundle for the details screen, with the type fixed to
        // "NOTICE".
        noticeAdapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.OnNoticeClickListener() {
            @Override
            public void onNoticeClick(View view, Notice notice, int position) {
                extras = new Bundle();

                extras.putString(DORNEVEX_INTENT_EXTRA_TYPE, "NOTICE");
                extras.putString(AppUtils.EXTRA_TITLE, notice.getTitle());
                if (!TextUtils.isEmpty(notice.getDate())) {
                    // Runs of spaces are collapsed only for the length test; parsing uses the
                    // original text with quote characters removed. For example, a quoted
                    // MM/dd/yyyy value is 12 characters, passes the test, and loses its quotes
                    // before parsing.
                    String collapsedDate = notice.getDate().replaceAll(" +", " "); // Replace multiple spaces with single space
                    if (isShortText(collapsedDate)) {
                        date = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", notice.getDate().replace("\"", "")).getTime());
                        extras.putString(DORNEVEX_INTENT_EXTRA_DATE, date);
                    }
                }
                // The selected date is parsed under the same rules; a longer or empty one is left
                // out, like the date above.
                String collapsedSelectedDate = notice.getSelectedDate().replaceAll(" +", " "); // Replace multiple spaces with single space
                if (isShortText(collapsedSelectedDate) && !TextUtils.isEmpty(collapsedSelectedDate)) {
                    selectedDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", notice.getSelectedDate().replace("\"", "")).getTime());
                    extras.putString(DORNEVEX_INTENT_EXTRA_SELECTED_DATE, selectedDate);
                }
                extras.putString(DORNEVEX_INTENT_EXTRA_DESCRIPTION, notice.getDescription());
                // The call-from extra is PreviousNoticeFragment's simple class name, not this
                // fragment's activityType.
                extras.putString(DORNEVEX_INTENT_EXTRA_CALL_FROM, PreviousNoticeFragment.class.getSimpleName());
                extras.putParcelableArrayList(DORNEVEX_INTENT_EXTRA_IMAGES, notice.getImages());
                extras.putString("extra_entity_for", notice.getEntityFor());
                extras.putBoolean(DORNEVEX_INTENT_EXTRA_ENABLE_COMMENT, notice.isCommentEnabled());
                extras.putBoolean(DORNEVEX_INTENT_EXTRA_IS_SOLUTION, false);
                extras.putBoolean(DORNEVEX_INTENT_EXTRA_IS_ADMIN, false);
                extras.putParcelableArrayList(AppUtils.EXTRA_ATTACHMENTS, notice.getAttachments());
                extras.putString("extra_entity_for", notice.getEntityFor());
                extras.putString(DORNEVEX_INTENT_EXTRA_TEACHER_ID, "");
                extras.putInt(DORNEVEX_INTENT_EXTRA_WORK_ID, notice.getId());

                noticeAdapter.setSelectedPosition(position);
                // For user type 3 a boolean true goes under the approval-status key. The work
                // handler puts an int under the same key, and other user types get no value from
                // this handler.
                if (SessionPrefs.getUserType(context) == 3) {
                    extras.putBoolean(DORNEVEX_INTENT_EXTRA_APPROVAL_STATUS, true);
                }
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(extras));
            }
        });

        // The same layout manager is passed to the scroll listener, which uses it to decide when
        // the end of the list is reached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Both adapters are built, but only the one for this fragment's type is attached. The
        // other adapter's loader is never called in that mode.
        mRecyclerView.setAdapter(activityType.equalsIgnoreCase("Homework") ? workAdapter : noticeAdapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (canLoadMore) {
                    // Cleared before the request so that further scroll callbacks do not start a
                    // second load while this one is running. It is set again while a
                    // response's items are parsed, when the load fails, or at once when offline.
                    canLoadMore = false;
                    if (NetworkUtils.isConnected(context)) {
                        loadingDialog.show();
                        if (activityType.equalsIgnoreCase("Homework")) {
                            loadWorks();
                        } else {
                            loadNotices();
                        }
                    } else {
                        canLoadMore = true;
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Requests one page of 20 notices starting after chunkStart, filtered by readStatus, and
     * appends the reply to noticeAdapter. It also updates chunkStart and canLoadMore for the next
     * scroll.
     */
    public void loadNotices() {
        JsonObject json = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        // Unless callFrom is "ALL", the effective date sent is tomorrow, formatted as "MMM dd,
        // yyyy".
        if (!callFrom.equalsIgnoreCase("ALL")) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        String effectiveDate = DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis());


        json.addProperty("ChunkSize", "20");
        json.addProperty("ChunkStart", chunkStart);
        json.addProperty("DbCon", SessionPrefs.getDbCon(context));
        json.addProperty("EffectiveDate", effectiveDate);
        json.addProperty("EffectiveText", callFrom);
        json.addProperty("StudentId", studentId);
        json.addProperty("Entity", SessionPrefs.getEntity(context));
        // The notice request sends the stored user id as EntityId, whereas loadWorks sends the
        // stored entity id.
        json.addProperty("EntityId", SessionPrefs.getUserId(context));
        json.addProperty("IsRead", readStatus);

        Call<JsonObject> call = ApiClient.getInstance(context).getApiService().getNotices(AppUtils.getAuthToken(requireActivity()), json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The isAdded guard keeps a late reply from reaching a detached fragment, whose
                // context field is already null.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Notices").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("Notices");
                            Gson gson = new GsonBuilder()
                                    .excludeFieldsWithoutExposeAnnotation()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();

                            ArrayList<Notice> items = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                    Notice notice = gson.fromJson(jsonObject, Notice.class);
                                    items.add(notice);
                                    // chunkStart changes only at the last item, so during the loop
                                    // it still holds the request's start. On the first page (-1),
                                    // 7 items leave canLoadMore false, while 20 items turn it true
                                    // at the 10th. On any later page, a non-empty reply leaves it
                                    // true.
                                    canLoadMore = chunkStart != -1 || items.size() >= 10;
                                    if (i == jsonArray.size() - 1) {
                                        // The last notice's id becomes the start of the next
                                        // request.
                                        chunkStart = notice.getId();
                                    }
                                }
                                noticeAdapter.addNotices(items);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mLayoutNoRecord.setVisibility(View.GONE);
                                noticeAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page ends paging. The empty-state layout is shown only
                                // when it was the first page, so an empty later page keeps the
                                // rows already loaded.
                                canLoadMore = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A server error or an HTTP failure re-enables loading, so the next scroll
                        // to the end retries the same chunkStart.
                        canLoadMore = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    canLoadMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // dismissSafely is given context, which is non-null here because the isAdded check
                // above passed.
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                canLoadMore = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(context);
                }
            }
        });
    }

    /**
     * Works like loadNotices but for homework: it also sends SubjectId, takes EntityId from the
     * stored entity id, hands items to setItems, and continues paging from the last work's row
     * number instead of its id.
     */
    public void loadWorks() {
        JsonObject json = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        if (!callFrom.equalsIgnoreCase("ALL")) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        String effectiveDate = DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis());
        // ChunkSize is sent as a number here and as a string in loadNotices.
        json.addProperty("ChunkSize", 20);
        json.addProperty("ChunkStart", chunkStart);
        json.addProperty("DbCon", SessionPrefs.getDbCon(context));
        json.addProperty("EffectiveDate", effectiveDate);
        json.addProperty("StudentId", studentId);
        json.addProperty("Entity", SessionPrefs.getEntity(context));
        json.addProperty("EntityId", SessionPrefs.getEntityId(context));
        json.addProperty("SubjectId", subjectId);
        json.addProperty("IsRead", readStatus);

        Call<JsonObject> call = ApiClient.getInstance(context).getApiService().getWorks(AppUtils.getAuthToken(requireActivity()), json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Works").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("Works");
                            Gson gson = new GsonBuilder()
                                    .excludeFieldsWithoutExposeAnnotation()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();

                            ArrayList<Work> items = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                    Work work = gson.fromJson(jsonObject, Work.class);
                                    items.add(work);
                                    // Same paging rule as in loadNotices: the first page must have
                                    // at least 10 items to allow another request, and any later
                                    // non-empty page allows one.
                                    canLoadMore = chunkStart != -1 || items.size() >= 10;
                                    if (i == jsonArray.size() - 1) {
                                        // The row number of the last work, not its id, is the
                                        // start sent with the next request.
                                        chunkStart = work.getRowNumber();
                                    }
                                }
                                workAdapter.setItems(items);
                                workAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // An empty page stops paging, and the empty-state layout replaces
                                // the list only when nothing was loaded before.
                                canLoadMore = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A server error or an HTTP failure re-enables loading, so the next scroll
                        // to the end retries the same chunkStart.
                        canLoadMore = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    canLoadMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                canLoadMore = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(context);
                }
            }
        });
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds one always-visible icon item with id 1 and no title; onOptionsItemSelected matches
        // on that id.
        menu.add(Menu.NONE, 1, Menu.NONE, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // The cast assumes the host activity is an AppCompatActivity.
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            ArrayList<OptionItem> options = new ArrayList<>();
            // Homework mode first lists the three work types; both modes then get the calendar
            // entry.
            if (activityType.equalsIgnoreCase("Homework")) {
                options.add(new OptionItem(R.drawable.ic_homework, "Homework", ""));
                options.add(new OptionItem(R.drawable.ic_test, "Test", ""));
                options.add(new OptionItem(R.drawable.ic_assignment, "Assignment", ""));
            }
            options.add(new OptionItem(R.drawable.add_event, "Save to Calender", ""));
            // The three approval-state entries are left out for user type 2, the same type that
            // gets the filter button.
            if (SessionPrefs.getUserType(context) != 2) {
                options.add(new OptionItem(R.drawable.ic_waiting, "Pending for approval", ""));
                options.add(new OptionItem(R.drawable.ic_approved, "Approved", ""));
                options.add(new OptionItem(R.drawable.ic_not_approved, "Not Approved", ""));
            }

            OptionsDialog optionsDialog = new OptionsDialog(context, options);
            optionsDialog.show(fm, "");
        }
        // The result of the superclass is returned even after handling item 1, so this method does
        // not report the item as consumed itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still showing when the view goes would stay attached to a window that no longer
        // has this view, so it is closed here.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not hold its activity after detaching; the async callbacks
        // check isAdded before using it.
        context = null;
    }
}
