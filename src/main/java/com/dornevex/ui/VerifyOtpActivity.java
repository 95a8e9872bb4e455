/*
 * Completes login with a one-time code, in one of two modes chosen by the launch intent. In
 * two-factor mode the typed code is posted to the server along with device and session details.
 * Otherwise the expected code is cut from the Flag of a login response passed in as JSON and
 * compared locally. Either way a successful check hands the login object to saveLoginSession,
 * which writes user details into SessionPrefs and calls navigateByUserType to open that user
 * type's screen in a cleared task.
 */
package com.dornevex.ui;

import com.google.gson.JsonObject;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dornevex.LoginActivity;
import com.dornevex.R;
import com.dornevex.ui.widget.OtpEditText;

import util.AppUtils;
import util.DeviceInfo;
import util.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

import api.ApiClient;

public class VerifyOtpActivity extends BaseActivity {

    /**
     * The expected code for local mode. It stays empty in two-factor mode or when Flag is empty.
     */
    private String otp = "";
    /**
     * The login response parsed from the intent JSON. saveLoginSession receives it after a local
     * code match.
     */
    private JsonObject response;

    @BindView(R.id.edt_otp1)
    OtpEditText edtOtp1;

    private LoadingDialog loadingDialog;
    /**
     * True only when the intent carries the EXTRA_IS_TFA key. OnClik uses it to decide whether the
     * code is checked by the server or locally.
     */
    private boolean isTfa = false;
    /**
     * Sent as UserId in the two-factor request. In two-factor mode Bundle.getInt overwrites the
     * -1, with 0 if the id extra is missing.
     */
    private int teacherId = -1;

    /**
     * Picks the target activity from the stored user type and, for dashboard screens, passes a
     * USER_TYPE string and sometimes CAN_APPROVE_WORK. With updateUserType true, user type 9 is
     * saved as type 1 with user id "1" before moving on. Parent and teacher routes go to
     * TeacherWardActivity when the session holds students.
     */
    private void navigateByUserType(boolean updateUserType) {

        int userTypeId = SessionPrefs.getLoginUserType(this);
        // The login-time type takes precedence. The general type is used only when the login type
        // is -1.
        if (userTypeId == -1) userTypeId = SessionPrefs.getUserType(this);

        Intent intent = null;
        Bundle bundle = new Bundle();

        switch (userTypeId) {
            case 0:
                intent = new Intent(VerifyOtpActivity.this,
                        SchoolActivity.class);
                break;
            case 1:// Admin
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "admin");
                bundle.putBoolean("DorneVex.intent.extra.CAN_APPROVE_WORK", SessionPrefs.canApprove(this));
                intent = new Intent(VerifyOtpActivity.this,
                        DashboardActivityUna.class);
                break;
            case 2: //Parent
                if (SessionPrefs.hasStudents(VerifyOtpActivity.this)) {
                    intent = new Intent(VerifyOtpActivity.this, TeacherWardActivity.class);
                } else {
                    intent = new Intent(VerifyOtpActivity.this, KidsActivity.class);
                }
                break;
            case 3: //Teacher
                // A stored value of "[]" counts as no students, the same as an empty string.
                if (!TextUtils.isEmpty(SessionPrefs.getStudentsInfo(this))
                        && !SessionPrefs.getStudentsInfo(this).equalsIgnoreCase("[]")) {
                    intent = new Intent(VerifyOtpActivity.this, TeacherWardActivity.class);
                } else {
                    bundle.putString("DorneVex.intent.extra.USER_TYPE", "teacher");
                    bundle.putBoolean("DorneVex.intent.extra.CAN_APPROVE_WORK", SessionPrefs.canApprove(this));
                    intent = new Intent(VerifyOtpActivity.this,
                            DashboardActivityUna.class);
                }
                break;
            case 4://Driver
                intent = new Intent(VerifyOtpActivity.this, DriverDashboardActivity.class);
                break;
            case 5://Student
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "student");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivity.class);
                break;
            case 6://Transport Incharge
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "transportIncharge");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivity.class);
                break;
            case 7:
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "events");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivity.class);
                break;
            case 8: //Accountant
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Accounts");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivity.class);
                break;
            case 9: //Academic
                if (updateUserType) {
                    // Later reads of the general user type then see 1. The login user type still
                    // holds 9, and this switch reads that value first.
                    SessionPrefs.setUserType(this, 1);
                    SessionPrefs.setUserId(this, "1");
                }
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Academic");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            case 10: //Administrative
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Administrative");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            case 12: // Reception
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Reception");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            case 13: // Librarian
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Library");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            case 17: //Doctor
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "Doctor");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            // Types 11, 14 to 16 and anything above 17 land here. The session and API client are
            // reset and no screen opens, so the user stays on this activity.
            default:
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                SessionPrefs.clear(this);
                ApiClient.getInstance(this).reset();
                Toast.makeText(this, "You are not authenticate to login in app", Toast.LENGTH_SHORT).show();
                break;
        }

        if (intent != null) {
            // NEW_TASK with CLEAR_TASK, plus finishAffinity, removes the login screens from the
            // back stack, so back from the dashboard does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent.putExtras(bundle));
            this.finishAffinity();
        }
    }

    /**
     * Local mode compares the typed text with otp ignoring case. On a match it saves the session
     * from the stored response without any network call.
     */
    private void verifyEnteredOtp() {
        if (!TextUtils.isEmpty(edtOtp1.getText())) {
            if (edtOtp1.getText().toString().equalsIgnoreCase(otp)) {
                saveLoginSession(response);
            } else {
                Toast.makeText(this, "Please input valid OTP.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Two-factor mode only checks that something was typed before sending the server request.
     */
    private void submitOtp() {
        if (!TextUtils.isEmpty(edtOtp1.getText())) {
            requestOtpVerification();
        } else {
            Toast.makeText(this, "Please input OTP", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the verification request from session values, the typed code, device details and the
     * app version. The result is reported through a toast or through saveLoginSession.
     */
    private void requestOtpVerification() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon",
                SessionPrefs.getDbCon(this));
        jsonObject.addProperty("Token", SessionPrefs.getToken(this));
        jsonObject.addProperty("UserId", teacherId);
        jsonObject.addProperty("OTP", edtOtp1.getText().toString());
        jsonObject.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());

        PackageInfo pInfo = null;
        PackageManager manager = this.getPackageManager();

        try {
            pInfo = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        jsonObject.addProperty("Ver", pInfo.versionCode);
        jsonObject.addProperty("DeviceType", "Android");
        jsonObject.addProperty("FCMToken", SessionPrefs.getFcmToken(this));
        jsonObject.addProperty("DeviceName", Build.DEVICE);
        jsonObject.addProperty("DeviceModel", android.os.Build.MODEL);
        jsonObject.addProperty("DeviceVer", Build.VERSION.RELEASE);
        jsonObject.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        // AppType is TeacherApp only when app_name equals the staff-app name string, and SchoolApp
        // otherwise.
        jsonObject.addProperty("AppType", getString(R.string.app_name).equalsIgnoreCase("Example School Staff")
                ? "TeacherApp" : "SchoolApp");

        ApiClient.getInstance(this).getApiService().verifyOtp(AppUtils.getAuthToken(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(VerifyOtpActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismissSafely(VerifyOtpActivity.this);
                        }
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Inside this callback, response is the Retrofit Response parameter, not
                        // the field of the same name.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                saveLoginSession(response.body());
                            } else {
                                Toast.makeText(VerifyOtpActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(VerifyOtpActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is dismissed after saveLoginSession, which may already have
                        // started the next activity.
                        if (loadingDialog != null) {
                            loadingDialog.dismissSafely(VerifyOtpActivity.this);
                        }
                    }
                });
    }

    /**
     * Reads UserToken at the top level and a userinfo object with Id, UserId, UserTypeId, IsCord,
     * CanApprove and Name. All of these must be present and of the right type, or the catch clears
     * the session. The optional fields Pic, VehicleId, TripInfo and StudentsInfo are stored only
     * when present.
     */
    private void saveLoginSession(JsonObject obj) {

        try {
            SessionPrefs.setToken(this, obj.get("UserToken").getAsString());
            JsonObject userInfoObj = obj.get("userinfo").getAsJsonObject();

            // User type 5 is turned away here with a toast, before any user details are saved or
            // navigation starts.
            if (userInfoObj.get("UserTypeId").getAsInt() == 5) {
                Toast.makeText(VerifyOtpActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                return;
            }

            SessionPrefs.setUserInfo(VerifyOtpActivity.this, userInfoObj.toString());
            SessionPrefs.setProfileId(VerifyOtpActivity.this, String.valueOf(userInfoObj.get("Id").getAsInt()));
            SessionPrefs.setUserId(VerifyOtpActivity.this, String.valueOf(userInfoObj.get("UserId").getAsInt()));
            // The login id and the user id start out equal. For type 9, navigateByUserType later
            // overwrites the user id with "1".
            SessionPrefs.setLoginId(VerifyOtpActivity.this, String.valueOf(userInfoObj.get("UserId").getAsInt()));
            SessionPrefs.setUserType(VerifyOtpActivity.this, userInfoObj.

                    get("UserTypeId").getAsInt());
            SessionPrefs.setLoginUserType(VerifyOtpActivity.this, userInfoObj.

                    get("UserTypeId").getAsInt());
            SessionPrefs.setCoordinator(VerifyOtpActivity.this, userInfoObj.

                    get("IsCord").getAsBoolean());

            SessionPrefs.setLoggedIn(VerifyOtpActivity.this, true);
            SessionPrefs.setCanApprove(VerifyOtpActivity.this, userInfoObj.

                    get("CanApprove").getAsBoolean());

            SessionPrefs.setUserName(VerifyOtpActivity.this, userInfoObj.

                    get("Name").getAsString());

            if (userInfoObj.has("Pic"))

            {
                // A JSON null picture is stored as an empty string.
                SessionPrefs.setProfilePic(VerifyOtpActivity.this,
                        !userInfoObj.get("Pic").isJsonNull() ? userInfoObj.get("Pic").getAsString() : "");
            }

            if (userInfoObj.has("VehicleId"))

            {
                SessionPrefs.setVehicleId(VerifyOtpActivity.this,
                        userInfoObj.get("VehicleId").getAsString());

            }

            if (userInfoObj.has("TripInfo") && !userInfoObj.get("TripInfo").isJsonNull())
            {
                // A null TripId inside TripInfo is stored as -1.
                SessionPrefs.setTripId(VerifyOtpActivity.this,
                        !userInfoObj.get("TripInfo").getAsJsonObject().get("TripId").isJsonNull() ? userInfoObj.get("TripInfo").getAsJsonObject().get("TripId").getAsInt() : -1);
            }

            if (userInfoObj.has("StudentsInfo") && !userInfoObj.get("StudentsInfo").isJsonNull()) {
                SessionPrefs.setStudentsInfo(this,
                        userInfoObj.get("StudentsInfo").getAsJsonArray().toString());

                // The has-students flag is set only here. navigateByUserType reads it for parents.
                SessionPrefs.setHasStudents(this, true);
            }
            navigateByUserType(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any missing field or wrong type ends here, and the whole session is cleared so no
            // partly written login remains.
            SessionPrefs.clear(this);
            Toast.makeText(this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * txtLogin returns to LoginActivity and finishes this screen. The verify button runs the check
     * that matches the mode.
     */
    @OnClick({R.id.verify_otp_btn, R.id.txtLogin})
    public void OnClik(View view) {
        switch (view.getId()) {
            case R.id.verify_otp_btn:
                if (isTfa) {
                    submitOtp();
                } else {
                    verifyEnteredOtp();
                }
                break;
            case R.id.txtLogin:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this, "Please wait...");

        // Only the key's presence matters, not its value. Two-factor mode wins if both extras are
        // present.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(AppUtils.EXTRA_IS_TFA)) {
            isTfa = true;
            teacherId = getIntent().getExtras().getInt("DorneVex.intent.extra.USer_TEACHER_ID");
        } else if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("DorneVex.intent.extra.JSON")) {
            response = AppUtils.parseJson(getIntent().getExtras().getString("DorneVex.intent.extra.JSON"));

            if (!TextUtils.isEmpty(response.get("Flag").getAsString())) {
                otp = response.get("Flag").getAsString();
                // Drops the first four and last two characters: a 12-character Flag leaves the six
                // characters at positions 4 to 9. Flag must be at least six characters long for
                // this cut.
                otp = otp.substring(4, otp.length() - 2);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_verify_otp;
    }
}
