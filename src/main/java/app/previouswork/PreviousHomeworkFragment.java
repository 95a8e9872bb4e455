/*
 * Shows a paged list of works and reloads it after a filter change, a restored work, or a
 * RESULT_OK from the details or new-homework screen. onCreateView reads the arguments. It may show
 * works passed as JSON or fetch a student's pending works, and it requests the first page unless
 * JSON was given. Both fetches hand their arrays to showWorks. chunkStart and hasMorePages are the
 * paging state these paths share: -1 requests the first page and makes showWorks clear the list,
 * and hasMorePages gates the endless-scroll listener. The adapter and loading dialog are built in
 * onCreateView before any load, since every load path uses them.
 */
package app.previouswork;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dornevex.Fragment.NewHomeworkFragment;
import com.dornevex.R;
import com.dornevex.adapter.PreviousWorkAdapterNew;
import com.dornevex.dialog.HomeworkFilterDialog;
import com.dornevex.ui.FragmentHolderActivity;
import com.dornevex.ui.ViewDetailsActivity;
import com.dornevex.ui.widget.OptionsDialog;

import java.util.ArrayList;
import java.util.Calendar;

import api.ApiClient;
import json.BooleanTypeAdapter;
import model.OptionItem;
import model.Work;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.DateUtils;
import util.EndlessScrollListener;
import util.LoadingDialog;
import util.SessionPrefs;

/**
 * Lists homework works in pages of 20 for one teacher class. Opened from "Admin Student List", it
 * also loads that student's pending works; as the APPROVAL_LIST, it lists the school's works
 * awaiting approval instead, each opened to be approved or rejected. When the arguments carry
 * works as JSON, no first page is fetched from the server.
 */
public class PreviousHomeworkFragment extends Fragment {

    public static String TAG = "PreviousHomeworkFragment";
    /**
     * Matched case-insensitively against the "extra_activity_from" argument to set approvalList.
     * It is also passed to the details screen as the CALL_FROM extra when the list is the approval
     * list.
     */
    public static final String APPROVAL_LIST = "ApprovalList";

    RecyclerView recyclerView;
    FloatingActionButton addButton;
    TextView emptyText;


    RelativeLayout noRecordLayout;
    ImageView noRecordImage;

    /**
     * Created in onCreateView. showWorks fills it, and the filter and restore paths clear it
     * before reloading.
     */
    private PreviousWorkAdapterNew adapter;
    /**
     * Shown by each request path and dismissed in the request callbacks and in onDestroyView.
     */
    private LoadingDialog loadingDialog;

    private Context context;

    /**
     * Sent as TeacherClassId with each page request and passed on to the details and new-homework
     * screens. It is read from the arguments with getInt, so it is 0 when the key is absent.
     */
    private int teacherClassId;
    /**
     * Gate for the endless-scroll listener. showWorks sets it true after a full batch of 20 and
     * false after a shorter one. Every failed or refused page request sets it true, so a later
     * scroll tries again.
     */
    private boolean hasMorePages;
    /**
     * False only when the arguments carry works as JSON. It decides whether onCreateView requests
     * the first page.
     */
    private boolean loadFromServer = true;
    /**
     * Paging cursor sent as ChunkStart. -1 asks for the first page, and after each non-empty batch
     * it holds the id of the last work shown. The filter dialog, a restored work and a RESULT_OK
     * for request 101 set it back to -1.
     */
    private int chunkStart = -1;
    private String teacherId;
    private String className;
    /**
     * Read only in the "Admin Student List" case and sent as StudentId by loadPendingWorks.
     */
    private int studentId;
    private JsonArray works;
    /**
     * Stays -1 unless the arguments contain SUBID.
     */
    private int subjectId = -1;
    /**
     * Keeps -1 only when there are no arguments at all; with arguments, getInt gives 0 for a
     * missing CLASS_ID.
     */
    private int classId = -1;
    /**
     * Chosen in the filter dialog, where type 1 means true. It is sent as ShowInactive and copied
     * onto each Work built by showWorks.
     */
    private boolean showInactive = false;
    private boolean isAdmin;
    /**
     * True only when the arguments name APPROVAL_LIST. It adds ApprovalStatus 0 to every page
     * request and changes the CALL_FROM extra.
     */
    private boolean approvalList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The request callbacks in loadPreviousWorks use this field. onDetach sets it back to null.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks that arrive after this point return early on isAdded, so they never reach the
        // null context.
        context = null;
    }

    @Override
    public void onDestroyView() {
        // Runs before onDetach, so context is still set when the dialog is dismissed here.
        super.onDestroyView();
        if (loadingDialog != null)
            loadingDialog.dismissSafely(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The plus item (id 2) is offered only to user type 1 and opens the new-homework screen in
        // onOptionsItemSelected. The info item (id 1) opens the options dialog.
        if (SessionPrefs.getUserType(requireActivity()) == 1)
            menu.add(Menu.NONE, 2, 2, "")
                    .setIcon(getResources().getDrawable(R.drawable.plus))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 1, 1, "")
                .setIcon(R.drawable.info)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        addButton = view.findViewById(R.id.fab);
        // The button is always shown and opens the homework filter dialog rather than an add
        // screen.
        addButton.setVisibility(View.VISIBLE);
        recyclerView = view.findViewById(R.id.recyclerPreviousWork);
        emptyText = view.findViewById(R.id.empty_text);
        noRecordLayout = view.findViewById(R.id.relative_no_record);
        noRecordImage = view.findViewById(R.id.image_no_record);

        // The drawable is copied and mutated before tinting, so the MULTIPLY filter changes only
        // this copy and not other users of the same drawable resource.
        Drawable homeworkDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.homework);
        Drawable drawable = homeworkDrawable.getConstantState()
                .newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        noRecordImage.setBackground(drawable);

        emptyText.setText("Work not found.");

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                // The dialog opens with option 1 selected when inactive works are shown, and
                // option 0 otherwise.
                HomeworkFilterDialog dialog = new HomeworkFilterDialog(requireActivity(), showInactive ? 1 : 0, "Homework", new HomeworkFilterDialog.OnFilterSelectedListener() {
                    @Override
                    public void onFilterSelected(int type) {
                        // A new filter restarts paging: chunkStart -1 and an empty adapter make
                        // loadPreviousWorks fetch the first page with the new ShowInactive flag.
                        showInactive = type == 1;
                        chunkStart = -1;
                        adapter.clear();
                        loadPreviousWorks();
                    }
                });
                dialog.show(fragmentManager, "");
            }
        });

        adapter = new PreviousWorkAdapterNew(new PreviousWorkAdapterNew.OnWorkClickListener() {
            @Override
            public void onWorkClick(View view, Work work, int position) {
                // A tap on the approval status image restores the work. Any other tap opens the
                // details screen, but only for works that are not pending.
                if (view.getId() == R.id.img_approved_status) {
                    restoreWork(work.getId());
                } else if (!work.isPending()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("DorneVex.intent.extra.TYPE", work.getType());

                    try {
                        // Both branches read the server's "MM/dd/yyyy HH:mm:ss" form. Test and
                        // Assignment dates keep the time of day as "MMM dd yyyy hh:mma", and other
                        // types get only "MMM dd, yyyy".
                        String date = "";
                        if (work.getType().equalsIgnoreCase("Test") || work.getType().equalsIgnoreCase("Assignment")) {
                            date = DateUtils.convert("MM/dd/yyyy HH:mm:ss", work.getDate(), "MMM dd yyyy hh:mma");
                        } else {
                            date = DateUtils.convert("MM/dd/yyyy HH:mm:ss", work.getDate(), "MMM dd, yyyy");
                        }

                        bundle.putString("DorneVex.intent.extra.DATE", date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same conversion for the selected date; a failure here leaves out only
                    // SELECTED_DATE.
                    try {
                        String date = "";
                        if (work.getType().equalsIgnoreCase("Test") || work.getType().equalsIgnoreCase("Assignment")) {
                            date = DateUtils.convert("MM/dd/yyyy HH:mm:ss", work.getSelectedDate(), "MMM dd yyyy hh:mma");
                        } else {
                            date = DateUtils.convert("MM/dd/yyyy HH:mm:ss", work.getSelectedDate(), "MMM dd, yyyy");
                        }

                        bundle.putString("DorneVex.intent.extra.SELECTED_DATE", date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bundle.putString(AppUtils.EXTRA_TITLE, work.getTitle());
                    bundle.putString("DorneVex.intent.extra.DESCRIPTION", work.getDescription());
                    bundle.putString("DorneVex.intent.extra.SUBJECT", work.getSubject());
                    bundle.putString("DorneVex.intent.extra.TEACHER", work.getTeacher());
                    bundle.putString("DorneVex.intent.extra.CLASS_NAME", work.getClassName());
                    bundle.putInt("DorneVex.intent.extra.WORK_ID", work.getId());
                    bundle.putInt("DorneVex.intent.extra.APPROVAL_STATUS", work.getApprovalStatus());
                    bundle.putString("DorneVex.intent.extra.CALL_FROM", approvalList ? APPROVAL_LIST : PreviousHomeworkFragment.class.getSimpleName());
                    bundle.putParcelableArrayList("DorneVex.intent.extra.IMAGES", work.getImages());
                    bundle.putBoolean("DorneVex.intent.extra.enable_comment", work.isCommentEnabled());
                    bundle.putBoolean("DorneVex.intent.extra.is_solution", work.isSolution());
                    bundle.putString(AppUtils.EXTRA_SOLUTION_FILE, work.getSolutionFileName());
                    bundle.putString(AppUtils.EXTRA_TITLE, work.getTitle());
                    bundle.putString("DorneVex.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                    bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                    bundle.putInt("DorneVex.intent.extra.CLASS_ID", classId);
                    bundle.putInt("DorneVex.intent.extra.SUBID", subjectId);
                    bundle.putBoolean("DorneVex.intent.extra.is_admin", isAdmin);
                    bundle.putBoolean("DorneVex.intent.extra.is_delete", true);
                    // The study link and video id are put only when non-empty, so otherwise the
                    // details screen sees them as absent.
                    if (!TextUtils.isEmpty(work.getStudyLinkUrl()))
                        bundle.putString(AppUtils.EXTRA_STUDY_LINK, work.getStudyLinkUrl());
                    if (!TextUtils.isEmpty(work.getVideoId()))
                        bundle.putString(AppUtils.EXTRA_VIDEO_ID, work.getVideoId());
                    // Request code 101 is handled in onActivityResult, which reloads from the first
                    // page on RESULT_OK.
                    startActivityForResult(new Intent(requireActivity(), ViewDetailsActivity.class).putExtras(bundle), 101);
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // define endless scroll listener
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            // The page and totalItemsCount arguments are ignored; the next request uses
            // chunkStart, not a page number.
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Clearing the flag before loading keeps further scroll events from sending a
                // second request for the same chunk while one is running.
                if (hasMorePages) {
                    // Set again by the response, or at once when the load fails
                    hasMorePages = false;
                    loadPreviousWorks();
                }
            }
        });

        // Created before the arguments are read, since loadPendingWorks and the first
        // loadPreviousWorks both show it right away.
        loadingDialog = new LoadingDialog(requireActivity(), "Please wait...");

        Bundle bundle = getArguments();
        if (bundle != null) {
            // An "extra_activity_from" argument selects the student or approval mode. Without it,
            // a JSON argument supplies the works directly.
            if (bundle.containsKey("extra_activity_from")) {
                if (bundle.getString("extra_activity_from").equalsIgnoreCase("Admin Student List")) {
                    studentId = bundle.getInt("DorneVex.intent.extra.STUDENT_ID");
                    if (NetworkUtils.isConnected(requireActivity())) {
                        loadingDialog.show();
                        // loadFromServer stays true on this path, so the first page of previous
                        // works is also requested at the end of onCreateView.
                        loadPendingWorks();
                    } else {
                        Toast.makeText(requireActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Set here, before the first loadPreviousWorks below, so even that request
                    // carries ApprovalStatus 0.
                    approvalList = bundle.getString("extra_activity_from").equalsIgnoreCase(APPROVAL_LIST);
                }

            } else {
                if (bundle.containsKey("DorneVex.intent.extra.JSON")) {
                    // chunkStart is still -1 here, so showWorks treats these works as a first
                    // page, and no page is fetched from the server.
                    loadFromServer = false;
                    showWorks(new JsonParser().parse(bundle.getString("DorneVex.intent.extra.JSON")).getAsJsonArray());
                }
            }

            // Read after the mode branches. The JSON and pending paths above start before these
            // fields are set, and neither uses them.
            teacherClassId = bundle.getInt("DorneVex.intent.extra.TEACHER_CLASS_ID");
            classId = bundle.getInt("DorneVex.intent.extra.CLASS_ID");
            teacherId = bundle.getString("DorneVex.intent.extra.TEACHER_ID");
            className = bundle.getString("DorneVex.intent.extra.CLASS_NAME");

            if (bundle.containsKey("DorneVex.intent.extra.SUBID")) {
                subjectId = bundle.getInt("DorneVex.intent.extra.SUBID");
            }
            // isAdmin stays false when the key is absent.
            if (bundle.containsKey("DorneVex.intent.extra.is_admin")) {
                isAdmin = bundle.getBoolean("DorneVex.intent.extra.is_admin");
            }
        }

        if (loadFromServer)
            loadPreviousWorks();

        return view;
    }

    /**
     * Asks getDayReport for the student's PENDING works with an EffectiveDate of tomorrow and
     * shows them through showWorks. The caller has already shown the loading dialog, and both the
     * failure and the response callback dismiss it.
     */
    private void loadPendingWorks() {
        JsonObject object = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        // Adding one day to today's calendar gives tomorrow, formatted as "MMM dd, yyyy".
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String date = DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis());
        object.addProperty("DbCon", SessionPrefs.getDbCon(requireActivity()));
        object.addProperty("EffectiveDate", date);                   // Future date
        object.addProperty("EffectiveText", "PENDING");
        object.addProperty("StudentId", studentId);
        Call<JsonObject> call = ApiClient.getInstance(requireActivity()).getApiService().getDayReport(AppUtils.getAuthToken(requireActivity()), object);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                // Without this check, a late reply after the fragment has left its activity would
                // reach requireActivity, which throws when the fragment is not attached.
                if (!isAdded()) return;
                Toast.makeText(requireActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null)
                    loadingDialog.dismissSafely(requireActivity());
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared case-insensitively: "OK" shows nothing, "Success" reads
                    // DayReport.Works, and any other value shows the server's Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        // Nothing pending to show
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonObject jsonObject = response.body().getAsJsonObject("DayReport");
                        // Kept in the works field as well as passed to showWorks.
                        works = jsonObject.getAsJsonArray("Works");
                        showWorks(works);
                    } else {
                        Toast.makeText(requireActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }

                // Reached after every response branch, so the dialog closes whether or not works
                // were shown.
                if (loadingDialog != null)
                    loadingDialog.dismissSafely(requireActivity());
            }
        });
    }

    /**
     * Requests one chunk of up to 20 works after chunkStart. A non-null PrevWorks array goes to
     * showWorks, which moves chunkStart and sets hasMorePages.
     */
    private void loadPreviousWorks() {
        // Offline, nothing is sent and no dialog is shown. hasMorePages is set true so a later
        // scroll can try again.
        if (!NetworkUtils.isConnected(requireActivity())) {
            hasMorePages = true;
            Toast.makeText(requireActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(requireActivity()));
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        // ChunkSize 20 matches the size showWorks checks to decide whether another page may exist.
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("ShowInactive", showInactive);
        // Only the approval list filters by ApprovalStatus 0.
        if (approvalList)
            jsonObject.addProperty("ApprovalStatus", 0);

        ApiClient.getInstance(context).getApiService().getPreviousWorks(AppUtils.getAuthToken(requireActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (!isAdded()) return;
                hasMorePages = true;
                // The context field is still set here, because isAdded was true just above.
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null)
                    loadingDialog.dismissSafely(context);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null)
                {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                    {
                        // A JSON null PrevWorks shows nothing and leaves hasMorePages as it was,
                        // which is false after a scroll-triggered load.
                        if(!response.body().get("PrevWorks").isJsonNull())
                        {
                            JsonArray jsonArray = response.body().getAsJsonArray("PrevWorks");
                            showWorks(jsonArray);
                        }
                    }
                    else
                    {
                        // A refused request, like a failed one, sets hasMorePages true so
                        // scrolling can retry.
                        hasMorePages = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    hasMorePages = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null)
                    loadingDialog.dismissSafely(context);
            }
        });
    }

    /**
     * Converts each element to a Work and shows the list. For a non-empty array, the list is
     * cleared only when chunkStart is -1. chunkStart ends as the id of the last element. For
     * example, 20 elements with a last id of 812 give ChunkStart 812 and hasMorePages true. A
     * batch of 7 sets hasMorePages false. An empty first page shows the no-record view; an empty array leaves
     * hasMorePages unchanged.
     */
    private void showWorks(JsonArray workArray) {
        // Only fields marked with Expose are read, and primitive boolean fields go through
        // BooleanTypeAdapter.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

        ArrayList<Work> workList = new ArrayList<Work>();
        if (workArray.size() > 0) {
            // A reset chunk start means the list is loaded from the beginning
            if (chunkStart == -1) {
                adapter.clear();
            }
            for (int i = 0; i < workArray.size(); i++) {
                Work work = gson.fromJson(workArray.get(i).getAsJsonObject(), Work.class);
                // Each work is marked checkable and carries the current showInactive value for the
                // adapter.
                work.setCheckable(true);
                work.setShowInactive(showInactive);
                workList.add(work);
                // After the loop this holds the last element's id, the cursor for the next
                // request.
                chunkStart = work.getId();
            }

            adapter.setItems(workList);
            adapter.notifyDataSetChanged();
            // Hiding the no-record view undoes an earlier empty first page.
            noRecordLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (workArray.size() >= 20) {
                hasMorePages = true;
            } else {
                hasMorePages = false;
            }
        } else if (chunkStart == -1) {
            noRecordLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the work id to restoreHomework. On success, it reloads the list from the first page
     * once the confirmation snackbar closes.
     */
    private void restoreWork(int workId) {
        if (!NetworkUtils.isConnected(requireActivity())) {
            Toast.makeText(requireActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown before the request; every callback branch dismisses it.
        loadingDialog.show();

        try {
            JsonObject requestObj = new JsonObject();
            requestObj.addProperty("DbCon", SessionPrefs.getDbCon(requireActivity()));
            requestObj.addProperty("Id", workId);

            ApiClient.getInstance(requireActivity()).getApiService().restoreHomework(AppUtils.getAuthToken(requireActivity()), requestObj).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    if (!isAdded()) return;
                    if (loadingDialog != null)
                        loadingDialog.dismissSafely(requireActivity());

                    Toast.makeText(requireActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // The reload waits for the snackbar's onDismissed, which can run
                                // after the fragment has left, so that callback checks isAdded
                                // too.
                                Snackbar.make(recyclerView, "Homework restore successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                        super.onDismissed(transientBottomBar, event);
                                        if (!isAdded()) return;
                                        // Same restart as the filter dialog: reset the cursor,
                                        // clear the adapter, fetch the first page.
                                        chunkStart = -1;
                                        adapter.clear();
                                        loadPreviousWorks();
                                    }
                                }).show();

                                // The loading dialog closes at once, without waiting for the
                                // snackbar.
                                if (loadingDialog != null)
                                    loadingDialog.dismissSafely(requireActivity());

                                return;
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismissSafely(requireActivity());

                                // A Status other than "Success" shows the server's Message and
                                // leaves the list as it is.
                                Toast.makeText(requireActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null)
                                loadingDialog.dismissSafely(requireActivity());

                            Toast.makeText(requireActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        if (loadingDialog != null)
                            loadingDialog.dismissSafely(requireActivity());

                        Toast.makeText(requireActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            // An exception while building or enqueuing the request is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is used by both the details screen and the new-homework screen.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // The adapter is not cleared here. showWorks clears it only when the first page
                // comes back non-empty, and an empty reply hides the list without clearing it.
                chunkStart = -1;
                loadPreviousWorks();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Filled only by the plus item.
        Bundle bundle = new Bundle();

        // Id 1 is the info item and id 2 is the plus item, both added in onCreateOptionsMenu.
        switch (item.getItemId()) {
            case 1:
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                ArrayList<OptionItem> optionItems = new ArrayList<>();
                optionItems.add(new OptionItem(R.drawable.ic_homework, "Homework", ""));
                optionItems.add(new OptionItem(R.drawable.ic_test_color, "Test", ""));
                optionItems.add(new OptionItem(R.drawable.ic_assignment, "Assignment", ""));
                optionItems.add(new OptionItem(R.drawable.add_event, "Save to Calender", ""));

                // Users of type 2 do not get the three approval-status options.
                if (SessionPrefs.getUserType(requireActivity()) != 2) {
                    optionItems.add(new OptionItem(R.drawable.ic_waiting, "Pending for approval", ""));
                    optionItems.add(new OptionItem(R.drawable.ic_approved, "Approved", ""));
                    optionItems.add(new OptionItem(R.drawable.ic_not_approved, "Not Approved", ""));
                }
                // The dialog receives only the option list here.
                OptionsDialog dialog = new OptionsDialog(requireActivity(), optionItems);
                dialog.show(fragmentManager, "");
                // The break falls through to the superclass call, so its result is returned for
                // the info item.
                break;
            case 2:
                // Here DATE carries a boolean true, unlike the date string given to the details
                // screen.
                bundle.putBoolean("DorneVex.intent.extra.DATE", true);
                bundle.putString("DorneVex.intent.extra.frag_tag", NewHomeworkFragment.fragmentTag);
                bundle.putString("DorneVex.intent.extra.CLASS_NAME", className);
                bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", teacherClassId);

                // Request code 101, so a RESULT_OK from the new-homework screen reloads the list
                // from the first page.
                startActivityForResult(new Intent(requireActivity(), FragmentHolderActivity.class).putExtras(bundle), 101);

                return true;
        }
        // Reached for the info item and for any id other than 2.
        return super.onOptionsItemSelected(item);
    }
}
