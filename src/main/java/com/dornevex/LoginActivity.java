/*
 * Entry screen that either forwards an already logged-in user to the right screen or runs a
 * two-step sign-in. A logged-in launch that carries notification extras goes to the video or
 * notification screen; otherwise openDashboardForUserType picks the screen from the stored user
 * type. A fresh sign-in starts in authenticateUser, whose reply decides the path, and user type -1
 * continues into loginWithDeviceInfo. That second step sends device details, may divert to OTP
 * verification, then saves the profile and calls openDashboardForUserType. The tfaType field
 * carries the TFA value from the first step to the second, and the FCM token saved in onResume is
 * sent in the second.
 */
package com.dornevex;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dornevex.ui.DashboardActivity;
import com.dornevex.ui.DashboardActivityUna;
import com.dornevex.ui.DriverDashboardActivity;
import com.dornevex.ui.ForgotPasswordActivity;
import com.dornevex.ui.KidsActivity;
import com.dornevex.ui.NotificationActivity;
import com.dornevex.ui.SchoolActivity;
import com.dornevex.ui.SubmitQueryActivityNew;
import com.dornevex.ui.TeacherWardActivity;
import com.dornevex.ui.VerifyOtpActivity;
import com.dornevex.ui.VideoActivity;

import api.ApiClient;
import api.ApiClient2;
import data.SchoolInfoContract;
import data.SchoolInfoSaver;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.DeviceInfo;
import util.LoadingDialog;
import util.SessionPrefs;

public class LoginActivity extends AppCompatActivity {

    /**
     * Credential inputs read when the login button is pressed. findViewById in onCreate assigns
     * them, since they carry no ButterKnife binding.
     */
    EditText usernameField;
    EditText passwordField;

    /**
     * The terms box must be ticked before onClick lets a login start. termsText shows the policy
     * links and also anchors the empty-field Snackbar.
     */
    CheckBox termsCheckBox;
    TextView termsText;

    /**
     * Shown or hidden by checkWhatsappVisibility from the school settings reply. Tapping it opens
     * the support chat intent.
     */
    RelativeLayout supportLayout;
    TextView forgotPasswordText;

    /**
     * Created first in onCreate so that every callback and onDestroy can reach it. Only
     * authenticateUser shows it, and the login callbacks dismiss it when they finish or fail.
     */
    private LoadingDialog loadingDialog;

    /**
     * TFA value from the first SchoolInfo entry of the first login reply, sent as TFA in
     * loginWithDeviceInfo. It stays 0 unless a reply supplies a non-null TFA, and it keeps an
     * earlier value if a later reply omits it.
     */
    private int tfaType = 0;

    /**
     * ButterKnife routes clicks on the five listed ids here. Branches that navigate only set
     * nextIntent, so a single startActivity at the end launches it; the login and support branches
     * leave it null and act on their own.
     */
    @OnClick({R.id.btnForgotPassword, R.id.btnLogin, R.id.layoutSupport, R.id.btnClickHere,R.id.txtForgotPassword})
    public void onClick(View v) {
        Intent nextIntent = null;
        switch (v.getId()) {
            case R.id.btnForgotPassword:

                    nextIntent = new Intent(this, ForgotPasswordActivity.class);
                break;
            case R.id.btnLogin:
                // Login never starts unless the terms box is ticked. The raw field text goes to
                // validation untrimmed.
                if (termsCheckBox.isChecked()) {
                    validateAndLogin(usernameField.getText().toString(), passwordField.getText().toString());
                } else {
                    Toast.makeText(this, "Please accept the terms and conditions to continue.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.txtForgotPassword:
            // Both ids lead to the same query screen, and the stored query text is reset before it
            // opens.
            case R.id.btnClickHere:
                nextIntent = new Intent(this, SubmitQueryActivityNew.class);
                SessionPrefs.setQueryText(this, "");
                break;
            case R.id.layoutSupport:
                openWhatsappSupport();
                break;

        }

        if (nextIntent != null) {
            startActivity(nextIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any branch, so onDestroy and the network callbacks always find it, even
        // when the activity finishes at once.
        loadingDialog = new LoadingDialog(this, "Please wait...");

        // AppUtils is initialised before the session check and before any of its constants are
        // read.
        AppUtils.init(this);
        if (SessionPrefs.isLoggedIn(LoginActivity.this)) {
            // A logged-in launch with a non-null notification type counts as a notification tap.
            // It is forwarded, and this activity finishes without ever setting a layout.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(AppUtils.EXTRA_NOTIFICATION_TYPE)&&getIntent().getExtras().getString(AppUtils.EXTRA_NOTIFICATION_TYPE) != null) {
                // The type is compared ignoring case, so "video" or "VIDEO" both open the player.
                // The video id, the item id and a school-video flag are passed on.
                if (getIntent().getExtras().getString(AppUtils.EXTRA_NOTIFICATION_TYPE).equalsIgnoreCase("Video")) {
                    Intent intent = new Intent(this, VideoActivity.class);
                    intent.putExtra("con_is_video_id", getIntent().getStringExtra(AppUtils.EXTRA_VIDEO_ID));
                    intent.putExtra("DorneVex.intent.extra.ID", getIntent().getStringExtra(AppUtils.EXTRA_ITEM_ID));
                    intent.putExtra("DorneVex.intent.extra.IS_SCHOOL_VIDEO", true);
                    startActivity(intent);
                    finish();
                } else {
                    // Every other type goes to the notification screen with all known extras
                    // copied across. An extra missing from the launch intent is copied as null.
                    Intent intent = new Intent(this, NotificationActivity.class);
                    intent.putExtra(AppUtils.EXTRA_NOTIFICATION_TYPE, getIntent().getStringExtra(AppUtils.EXTRA_NOTIFICATION_TYPE));
                    intent.putExtra(AppUtils.EXTRA_ITEM_ID, getIntent().getStringExtra(AppUtils.EXTRA_ITEM_ID));
                    intent.putExtra(AppUtils.EXTRA_TITLE, getIntent().getStringExtra(AppUtils.EXTRA_TITLE));
                    intent.putExtra(AppUtils.EXTRA_MESSAGE, getIntent().getStringExtra(AppUtils.EXTRA_MESSAGE));
                    intent.putExtra(AppUtils.EXTRA_DATE, getIntent().getStringExtra(AppUtils.EXTRA_DATE));
                    intent.putExtra(AppUtils.EXTRA_VIDEO_ID, getIntent().getStringExtra(AppUtils.EXTRA_VIDEO_ID));
                    intent.putExtra(AppUtils.STUDENT_ID, getIntent().getStringExtra(AppUtils.STUDENT_ID));
                    intent.putExtra(AppUtils.CLASS_ID, getIntent().getStringExtra(AppUtils.CLASS_ID));
                    intent.putExtra(AppUtils.NOTICE_LINK, getIntent().getStringExtra(AppUtils.NOTICE_LINK));
                    startActivity(intent);
                    finish();
                }

                // Returning here keeps the dashboard dispatch below from running after the
                // forward.
                return;
            }
            // Logged in with no notification: the layout is still inflated and the views looked
            // up. Then openDashboardForUserType(false) starts the dashboard and finishes this
            // activity.
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);

        usernameField = findViewById(R.id.edtUsername);
        passwordField = findViewById(R.id.edtPassword);
        termsCheckBox = findViewById(R.id.checkbox);
        termsText = findViewById(R.id.txtCheckBox);
        supportLayout = findViewById(R.id.layoutSupport);
        forgotPasswordText = findViewById(R.id.txtForgotPassword);

            openDashboardForUserType(false);
        } else {
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);

            usernameField = findViewById(R.id.edtUsername);
            passwordField = findViewById(R.id.edtPassword);
            termsCheckBox = findViewById(R.id.checkbox);
            termsText = findViewById(R.id.txtCheckBox);
            supportLayout = findViewById(R.id.layoutSupport);
            forgotPasswordText = findViewById(R.id.txtForgotPassword);

            // Deletes every row behind the school info content URI, since the null selection
            // matches all rows, so no earlier school data remains before a new sign-in.
            getContentResolver().delete(SchoolInfoContract.CONTENT_URI, null, null);

            // The checkbox label is HTML holding two links. Without the LinkMovementMethod set
            // next, the links would show but not respond to taps.
            termsText.setText(Html.fromHtml("Agree <a href=\"http://school-app.example/privacy-policy.html\">Privacy policy</a> and <a href=\"http://school-app.example/terms-of-service.html\">term and conditions.</a>  "));
            termsText.setMovementMethod(LinkMovementMethod.getInstance());

            // The literal is never empty, so the support visibility check always runs on the login
            // form.
            if (!TextUtils.isEmpty("SPC"))
                checkWhatsappVisibility();
        }

    }

    /**
     * Dismisses the loading dialog before teardown, because a login callback may still have it
     * showing.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismissSafely(this);
        }
        super.onDestroy();
    }

    /**
     * Refreshes the stored FCM token on every resume, so loginWithDeviceInfo sends the latest one
     * in its FCMToken field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerFcmToken();
    }

    /**
     * Asks the school settings service, for school code SPC, whether the support chat entry should
     * appear on the login form. Without a connection it only shows a toast, and the layout keeps
     * the visibility it was inflated with.
     */
    private void checkWhatsappVisibility() {
        boolean isConnected = NetworkUtils.isConnected(this);
        if (!isConnected) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject json = new JsonObject();
        json.addProperty("SchoolCode", "SPC");
        Call<JsonObject> call = ApiClient2.getInstance().getApiService().getSchoolSettings(json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(LoginActivity.this);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Visibility changes only on a successful reply whose Status is Success. The entry
                // shows only when ShowWhatsappAtLogin is present and true, so a missing flag hides
                // it.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (response.body().has("ShowWhatsappAtLogin") && response.body().get("ShowWhatsappAtLogin").getAsBoolean()) {
                            supportLayout.setVisibility(View.VISIBLE);
                        } else {
                            supportLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // A status other than Success shows the server's Message text instead.
                        Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(LoginActivity.this);
                }
            }
        });
    }

    /**
     * A failed fetch is ignored, so the previously saved token stays. The result is saved through
     * the application context because the listener can complete after this activity is gone.
     */
    private void registerFcmToken() {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (!task.isSuccessful()) {
                        return;
                    }

                    SessionPrefs.setFcmToken(getApplicationContext(), task.getResult());
                }
            });
    }


    /**
     * Checks only for empty strings, so whitespace-only input passes. With both fields filled and
     * a connection, authenticateUser sends the request; offline, only a toast appears.
     */
    public void validateAndLogin(String username, String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Snackbar.make(termsText, "Please enter all required information.", Snackbar.LENGTH_SHORT).show();
        } else {
            boolean isConnected = NetworkUtils.isConnected(this);
            if (isConnected) {
                authenticateUser(username, password);
            } else {
                Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * First login step: posts Username, Password and SchoolGroup through ApiClient2 and acts on
     * the Status of the reply. The try block covers only building and enqueuing the call, because
     * the callbacks run later, outside it.
     */
    private void authenticateUser(String username, String password) {
        try {
            loadingDialog.show();
            // SchoolGroup comes from the text before the first underscore. For "sggs_104", res[0]
            // is "sggs", which matches SGGS ignoring case. For "teacher01", with no underscore,
            // res[0] is the whole name, so the group is SPC.
            String res[] = username.split("_");
            JsonObject json = new JsonObject();
            json.addProperty("Username", username);
            json.addProperty("Password", password);
            json.addProperty("SchoolGroup", (res[0].equalsIgnoreCase("SGGS") ? "SGGS" : "SPC"));

            Call<JsonObject> call = ApiClient2.getInstance().getApiService().login(json);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loadingDialog != null) {
                        loadingDialog.dismissSafely(LoginActivity.this);
                    }
                    Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {


                        if (response.body() != null) {
                            // Status OK only closes the dialog; no state changes and no screen
                            // opens.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismissSafely(LoginActivity.this);
                                }
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // On Success, the raw username and password are saved as
                                // "username:password" together with the token, before the user
                                // type decides what follows.
                                SessionPrefs.setCredentials(LoginActivity.this, username + ":" + password);
                                SessionPrefs.setToken(LoginActivity.this, response.body().get("Token").getAsString());

                                // Info holds the user type and the SchoolInfo array. The type is
                                // written both as user type and as login user type, which
                                // openDashboardForUserType reads in that order.
                                JsonObject userInfoJson = response.body().get("Info").getAsJsonObject();
                                int userTypeId = userInfoJson.get("UserTypeId").getAsInt();
                                SessionPrefs.setUserType(LoginActivity.this, userTypeId);
                                SessionPrefs.setLoginUserType(LoginActivity.this, userTypeId);


                                JsonArray schoolInfo = userInfoJson.getAsJsonArray("SchoolInfo");

                                // Only the first SchoolInfo entry is checked for TFA. A missing or
                                // JSON-null TFA leaves tfaType as it was.
                                if (schoolInfo != null && schoolInfo.size() > 0) {
                                    JsonObject info = schoolInfo.get(0).getAsJsonObject();

                                    if (info.has("TFA")) {
                                        if (!info.get("TFA").isJsonNull()) {
                                            tfaType = info.get("TFA").getAsInt();
                                        }

                                    }
                                }

                                // Stored as the array's JSON text, or as an empty string when Info
                                // has no SchoolInfo. SchoolInfoSaver then receives the same array,
                                // which may be null.
                                SessionPrefs.setSchoolInfo(LoginActivity.this, schoolInfo != null ? schoolInfo.toString() : "");
                                new SchoolInfoSaver().save(schoolInfo, LoginActivity.this);

                                // Only types 5, 0, 2 and -1 have branches; any other type does
                                // nothing further here. Type 5 is refused: the session just
                                // written is cleared and no screen opens.
                                if (userTypeId == 5) {
                                    SessionPrefs.clear(LoginActivity.this);
                                    if (loadingDialog != null) {
                                        loadingDialog.dismissSafely(LoginActivity.this);
                                    }
                                    Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();

                                    return;
                                }

                                // Type 0 is marked logged in and sent straight to the school
                                // screen, skipping the device step.
                                if (userTypeId == 0) {
                                    SessionPrefs.setLoggedIn(LoginActivity.this, true);
                                    SessionPrefs.setUserId(LoginActivity.this, String.valueOf(userInfoJson.get("UserId").getAsInt()));

                                    startActivity(new Intent(LoginActivity.this, SchoolActivity.class));
                                    LoginActivity.this.finish();
                                } else if (userTypeId == 2) {
                                    SessionPrefs.setUserId(LoginActivity.this, String.valueOf(userInfoJson.get("UserId").getAsInt()));
                                    if (schoolInfo != null) {
                                        // Reads SchoolInfo from Info again, which gives the same
                                        // array already held in schoolInfo.
                                        JsonArray userSchoolInfo = userInfoJson.get("SchoolInfo").getAsJsonArray();
                                        if (userSchoolInfo.size() > 0) {
                                            JsonObject info = userSchoolInfo.get(0).getAsJsonObject();
                                            SessionPrefs.setCanStudentEditPic(LoginActivity.this, info.get("CanStudentEditPic").getAsBoolean());
                                        }
                                    }

                                    SessionPrefs.setLoginId(LoginActivity.this, String.valueOf(userInfoJson.get("UserId").getAsInt()));

                                    SessionPrefs.setKidsSchoolInfo(LoginActivity.this, schoolInfo != null ? schoolInfo.toString() : "");


                                    Intent intent = null;
                                    Bundle bundle = new Bundle();
                                    SessionPrefs.setLoggedIn(LoginActivity.this, true);

                                    intent = new Intent(LoginActivity.this, KidsActivity.class);


                                    intent.putExtras(bundle);

                                    startActivity(intent);
                                    LoginActivity.this.finish();
                                } else if (userTypeId == -1) {
                                    // Continue with the device-bound login unless it is switched off
                                    if (!AppUtils.loginDisabled) {
                                        // The loading dialog stays up here, and
                                        // loginWithDeviceInfo's callbacks dismiss it.
                                        loginWithDeviceInfo(username, password);
                                    } else {
                                        if (loadingDialog != null) {
                                            loadingDialog.dismissSafely(LoginActivity.this);
                                        }
                                        Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // Any other Status shows the server's Message and closes the
                                // dialog.
                                Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                if (loadingDialog != null) {
                                    loadingDialog.dismissSafely(LoginActivity.this);
                                }
                            }
                        } else {
                            // A successful HTTP response with no body is handled like a server
                            // that did not respond.
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }
                            Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // On an HTTP error, a plain dismiss guarded by isShowing runs, and the
                        // HTTP reason phrase is shown.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or enqueuing the request is only logged as a stack
            // trace.
            e.printStackTrace();
        }

    }

    /**
     * Starts the screen for the stored user type and finishes this activity on every path. The
     * argument is true only for the call made after loginWithDeviceInfo, and false for the call
     * from onCreate.
     */
    private void openDashboardForUserType(boolean isNewLogin) {
        Intent intent = null;
        int userType = SessionPrefs.getLoginUserType(this);
        // A login user type of -1 falls back to the plain user type. For example, -1 with user
        // type 10 opens the Administrative dashboard.
        if (userType == -1) {
            userType = SessionPrefs.getUserType(this);
        }
        Bundle bundle = new Bundle();

        // Each case fixes the target screen. For the shared dashboards it also sets the USER_TYPE
        // label that goes in the bundle.
        switch (userType) {
            case 0:
                intent = new Intent(this, SchoolActivity.class);
                break;
            case 1:
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "admin");
                bundle.putBoolean("DorneVex.intent.extra.CAN_APPROVE_WORK", SessionPrefs.canApprove(this));
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            // Type 3 with a stored students list that is neither empty nor "[]" opens the ward
            // screen directly and leaves intent null. Otherwise the teacher dashboard opens with
            // the approval flag.
            case 3:

                if (!TextUtils.isEmpty(SessionPrefs.getStudentsInfo(this)) && !SessionPrefs.getStudentsInfo(this).equalsIgnoreCase("[]")) {
                    startActivity(new Intent(this, TeacherWardActivity.class));
                } else {
                    bundle.putString("DorneVex.intent.extra.USER_TYPE", "teacher");
                    bundle.putBoolean("DorneVex.intent.extra.CAN_APPROVE_WORK", SessionPrefs.canApprove(this));
                    intent = new Intent(this, DashboardActivityUna.class);
                }
                break;
            // Type 2 checks the hasStudents flag rather than the students text: if set, the ward
            // screen opens; if unset, the kids screen opens.
            case 2:
                if (SessionPrefs.hasStudents(this)) {
                    intent = new Intent(this, TeacherWardActivity.class);

                } else {
                    intent = new Intent(this, KidsActivity.class);
                }
                break;
            case 5:
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "student");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 6:
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "transportIncharge");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 7:
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "events");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 8:
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Accounts");
                intent = new Intent(this, DashboardActivity.class);
                break;
            // On a new login, type 9 rewrites the stored user type to 1 and the user id to "1"
            // before opening the Academic dashboard. The login user type stays 9, so a later
            // relaunch still reaches this case.
            case 9:
                if (isNewLogin) {
                    SessionPrefs.setUserType(this, 1);
                    SessionPrefs.setUserId(this, "1");
                }
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Academic");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 10:
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Administrative");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 12:
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Reception");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 17:
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Doctor");

                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 13:
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Library");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            // Type 4 opens the driver dashboard with no USER_TYPE label.
            case 4:
                intent = new Intent(this, DriverDashboardActivity.class);
                break;
            // Unlisted types, such as 11, 14 to 16, negatives and anything above 17, sign out. The
            // session is cleared, the API client is reset and a refusal is shown, with no screen
            // started.
            default: {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                SessionPrefs.clear(this);
                ApiClient.getInstance(this).reset();
                Toast.makeText(this, "You are not authenticate to login in app", Toast.LENGTH_SHORT).show();
            }
        }

        // intent is null for the default case and for type 3 with wards, which has already started
        // its screen. finish runs in every case, so this screen never stays in the back stack.
        if (intent != null) {
            startActivity(intent.putExtras(bundle));
        }
        finish();
    }

    @SuppressLint("NewApi")
    public void openWhatsappSupport() {

        try {
            Intent i = new Intent(Intent.ACTION_MAIN);

            i.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            // The action is replaced with ACTION_SEND after construction, so the result is a
            // plain-text send with an empty message, aimed at the conversation component.
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, "");
            i.putExtra("jid", "910000000000" + "@s.whatsapp.net");
            i.setPackage("com.whatsapp");
            startActivity(i);

        } catch (Exception e) {
            //whatsapp not installed
            Toast.makeText(this, "There is no application to open this.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Second login step, reached only for user type -1. It posts device, app and session details
     * through ApiClient, whereas the first step used ApiClient2. The Token sent is the one
     * authenticateUser just saved, and TFA is tfaType from the first reply.
     */
    private void loginWithDeviceInfo(String username, String password) {
        JsonObject json = new JsonObject();
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        json.addProperty("DbCon", SessionPrefs.getDbCon(this));
        json.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        json.addProperty("DeviceType", "Android");
        json.addProperty("FCMToken", SessionPrefs.getFcmToken(this));
        json.addProperty("Password", password);
        json.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        json.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        json.addProperty("Username", username);
        json.addProperty("Token", SessionPrefs.getToken(this));
        // Ver is the installed version code of this package.
        json.addProperty("Ver", info.versionCode);
        json.addProperty("DeviceName", android.os.Build.DEVICE);
        json.addProperty("DeviceModel", android.os.Build.MODEL);
        json.addProperty("DeviceVer", android.os.Build.VERSION.RELEASE);
        json.addProperty("TFA", tfaType);
        // AppType depends on whether the app_name resource equals the teacher app name, ignoring
        // case. Any other name sends SchoolApp.
        json.addProperty("AppType", (getString(R.string.app_name).equalsIgnoreCase("Sample Campus Teachers") ? "TeacherApp" : "SchoolApp"));


        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().loginWithDevice(json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(LoginActivity.this);
                }
                Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {


                    if (response.body() != null) {
                        // As in the first step, Status OK only closes the dialog.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            // On Success the dialog closes first, because each branch below may
                            // return early.
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }
                            // A Flag that is present, non-null and non-empty diverts to OTP
                            // verification, passing the whole reply as JSON text. Nothing is
                            // saved, and this screen stays open underneath.
                            if (response.body().has("Flag") && !response.body().get("Flag").isJsonNull()) {
                                if (!TextUtils.isEmpty(response.body().get("Flag").getAsString())) {

                                    startActivity(new Intent(LoginActivity.this, VerifyOtpActivity.class).putExtra("DorneVex.intent.extra.JSON", response.body().toString()));
                                    return;
                                }
                            }

                            // IsTFA true also diverts to OTP verification, passing the userinfo
                            // UserId and the TFA extra. A missing IsTFA counts as false.
                            if (response.body().has("IsTFA") && response.body().get("IsTFA").getAsBoolean()) {

                                startActivity(new Intent(LoginActivity.this, VerifyOtpActivity.class).putExtra("DorneVex.intent.extra.USer_TEACHER_ID",
                                        response.body().get("userinfo").getAsJsonObject().get("UserId").getAsInt()).putExtra(AppUtils.EXTRA_IS_TFA, true));
                                return;
                            }


                            // From here the reply is final. UserToken is saved through the same
                            // setter the first step used for Token.
                            SessionPrefs.setToken(LoginActivity.this, response.body().get("UserToken").getAsString());

                            JsonObject userInfo = response.body().get("userinfo").getAsJsonObject();

                            int userTypeId = userInfo.get("UserTypeId").getAsInt();
                            // Type 5 is refused with a toast. UserToken is already saved by this
                            // point, but nothing else is written and no screen opens.
                            if (userTypeId == 5) {
                                Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();

                                return;
                            }

                            // Profile fields are copied into the session. UserId is stored as both
                            // user id and login id, and UserTypeId as both types, so
                            // openDashboardForUserType finds it in the login user type first.
                            SessionPrefs.setUserInfo(LoginActivity.this, userInfo.toString());
                            SessionPrefs.setProfileId(LoginActivity.this, String.valueOf(userInfo.get("Id").getAsInt()));

                            SessionPrefs.setUserId(LoginActivity.this, String.valueOf(userInfo.get("UserId").getAsInt()));
                            SessionPrefs.setLoginId(LoginActivity.this, String.valueOf(userInfo.get("UserId").getAsInt()));
                            SessionPrefs.setUserType(LoginActivity.this, userInfo.get("UserTypeId").getAsInt());
                            SessionPrefs.setLoginUserType(LoginActivity.this, userInfo.get("UserTypeId").getAsInt());
                            SessionPrefs.setCoordinator(LoginActivity.this, userInfo.get("IsCord").getAsBoolean());
                            SessionPrefs.setLoggedIn(LoginActivity.this, true);
                            SessionPrefs.setCanApprove(LoginActivity.this, userInfo.get("CanApprove").getAsBoolean());
                            SessionPrefs.setUserName(LoginActivity.this, userInfo.get("Name").getAsString());
                            // Pic is optional, and JSON null is saved as an empty string.
                            // VehicleId is saved only when it is present.
                            if (userInfo.has("Pic"))
                                SessionPrefs.setProfilePic(LoginActivity.this, !userInfo.get("Pic").isJsonNull() ? userInfo.get("Pic").getAsString() : "");

                            if (userInfo.has("VehicleId"))
                                SessionPrefs.setVehicleId(LoginActivity.this, userInfo.get("VehicleId").getAsString());
                            // A TripInfo that is present and non-null supplies the trip id. A null
                            // TripId inside it is stored as -1.
                            if (userInfo.has("TripInfo") && !userInfo.get("TripInfo").isJsonNull()) {
                                int tripId;
                                if (!userInfo.get("TripInfo").getAsJsonObject().get("TripId").isJsonNull()) {
                                    tripId = userInfo.get("TripInfo").getAsJsonObject().get("TripId").getAsInt();
                                } else {
                                    tripId = -1;
                                }
                                SessionPrefs.setTripId(LoginActivity.this, tripId);
                            }
                            // A StudentsInfo that is present and non-null is saved as JSON text
                            // and sets the hasStudents flag used for type 2 and type 3 routing.
                            // Otherwise neither value is written here, so whatever the session
                            // already holds stays.
                            JsonArray studentInfo = new JsonArray();
                            if (userInfo.has("StudentsInfo")) {
                                if (!userInfo.get("StudentsInfo").isJsonNull()) {
                                    studentInfo = userInfo.get("StudentsInfo").getAsJsonArray();
                                    SessionPrefs.setStudentsInfo(LoginActivity.this, studentInfo.toString());
                                    SessionPrefs.setHasStudents(LoginActivity.this, true);
                                }
                            }


                            // true marks a new login, which only changes the outcome for type 9.
                            openDashboardForUserType(true);
                        } else {
                            // Other statuses show the server's Message and close the dialog.
                            Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }
                        }
                    } else {
                        // No body: handled like a server that did not respond.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // On an HTTP error the dialog closes and the HTTP reason phrase is shown.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                }
            }
        });


    }
}
