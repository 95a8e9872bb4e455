package com.dornevex.ui;

import json.JsonArray;
import json.JsonObject;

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

import http.Call;
import http.Callback;
import http.Response;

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

    private String otp = "";
    private JsonObject response;

    @BindView(R.id.edt_otp1)
    OtpEditText edtOtp1;

    private LoadingDialog loadingDialog;
    private boolean fromTeacherLink = false;
    private int teacherId = -1;

    private void navigateByUserType(boolean updateUserType) {

        int userTypeId = SessionPrefs.getLoginUserTypeId(this);
        if (userTypeId == -1) userTypeId = SessionPrefs.getUserTypeId(this);

        Intent intent = null;
        Bundle bundle = new Bundle();

        switch (userTypeId) {
            case 0:
                intent = new Intent(VerifyOtpActivity.this,
                        SchoolActivity.class);
                break;
            case 1:// Admin
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "admin");
                bundle.putBoolean("DorneVex.intent.extra.CAN_APPROVE_WORK", SessionPrefs.getCanApprove(this));
                intent = new Intent(VerifyOtpActivity.this,
                        DashboardActivityUna.class);
                break;
            case 2: //Parent
                if (SessionPrefs.isTeacherWard(VerifyOtpActivity.this)) {
                    intent = new Intent(VerifyOtpActivity.this, TeacherWardActivity.class);
                } else {
                    intent = new Intent(VerifyOtpActivity.this, KidsActivity.class);
                }
                break;
            case 3: //Teacher
                if (!TextUtils.isEmpty(SessionPrefs.getStudentsInfo(this))
                        && !SessionPrefs.getStudentsInfo(this).equalsIgnoreCase("[]")) {
                    startActivity(new Intent(this, TeacherWardActivity.class));
                } else {
                    bundle.putString("DorneVex.intent.extra.USER_TYPE", "teacher");
                    bundle.putBoolean("DorneVex.intent.extra.CAN_APPROVE_WORK", SessionPrefs.getCanApprove(this));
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
                    SessionPrefs.setUserTypeId(this, 1);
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
            default:
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                SessionPrefs.clearSession(this);
                ApiClient.getInstance(this).reset();
                Toast.makeText(this, "You are not authenticate to login in app", Toast.LENGTH_SHORT).show();
                break;
        }

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent.putExtras(bundle));
            this.finishAffinity();
        }
    }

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

    private void submitOtp() {
        if (!TextUtils.isEmpty(edtOtp1.getText())) {
            requestOtpVerification();
        } else {
            Toast.makeText(this, "Please input OTP", Toast.LENGTH_SHORT).show();
        }
    }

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
        jsonObject.addProperty("AppType", getString(R.string.app_name).equalsIgnoreCase("Example School Staff")
                ? "TeacherApp" : "SchoolApp");

        ApiClient.getInstance(this).getApi().verifyOtp(AppUtils.getRequestHeader(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(VerifyOtpActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismissDialog(VerifyOtpActivity.this);
                        }
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.d() && response.a() != null) {
                            if (response.a().F("Status").o().equalsIgnoreCase("Success")) {
                                saveLoginSession(response.a());
                            } else {
                                Toast.makeText(VerifyOtpActivity.this, response.a().F("Message").o(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(VerifyOtpActivity.this, response.e(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismissDialog(VerifyOtpActivity.this);
                        }
                    }
                });
    }

    private void saveLoginSession(JsonObject obj) {

        try {
            SessionPrefs.setUserToken(this, obj.F("UserToken").o());
            JsonObject userInfoObj = obj.F("userinfo").l();

            if (userInfoObj.F("UserTypeId").h() == 5) {
                Toast.makeText(VerifyOtpActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                return;
            }

            SessionPrefs.setUserInfo(VerifyOtpActivity.this, userInfoObj.toString());
            SessionPrefs.setId(VerifyOtpActivity.this, String.valueOf(userInfoObj.F("Id").h()));
            SessionPrefs.setUserId(VerifyOtpActivity.this, String.valueOf(userInfoObj.F("UserId").h()));
            SessionPrefs.setLoginUserId(VerifyOtpActivity.this, String.valueOf(userInfoObj.F("UserId").h()));
            SessionPrefs.setUserTypeId(VerifyOtpActivity.this, userInfoObj.

                    F("UserTypeId").h());
            SessionPrefs.setLoginUserTypeId(VerifyOtpActivity.this, userInfoObj.

                    F("UserTypeId").h());
            SessionPrefs.setIsCord(VerifyOtpActivity.this, userInfoObj.

                    F("IsCord").c());

            SessionPrefs.setLoggedIn(VerifyOtpActivity.this, true);
            SessionPrefs.setCanApprove(VerifyOtpActivity.this, userInfoObj.

                    F("CanApprove").c());

            SessionPrefs.setName(VerifyOtpActivity.this, userInfoObj.

                    F("Name").o());

            if (userInfoObj.L("Pic"))

            {
                SessionPrefs.setPic(VerifyOtpActivity.this,
                        !userInfoObj.F("Pic").s() ? userInfoObj.F("Pic").o() : "");
            }

            if (userInfoObj.L("VehicleId"))

            {
                SessionPrefs.setVehicleId(VerifyOtpActivity.this,
                        userInfoObj.F("VehicleId").o());

            }

            if (userInfoObj.L("TripInfo") && !userInfoObj.F("TripInfo").s())
            {
                SessionPrefs.setTripId(VerifyOtpActivity.this,
                        !userInfoObj.F("TripInfo").l().F("TripId").s() ? userInfoObj.F("TripInfo").l().F("TripId").h() : -1);
            }

            JsonArray tempArray = new JsonArray();
            if (userInfoObj.L("StudentsInfo") && !userInfoObj.F("StudentsInfo").s()) {
                SessionPrefs.setStudentsInfo(this,
                        userInfoObj.F("StudentsInfo").i().toString());

                SessionPrefs.setHasStudentsInfo(this, true);
            }
            navigateByUserType(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.verify_otp_btn, R.id.txtLogin})
    public void OnClik(View view) {
        switch (view.getId()) {
            case R.id.verify_otp_btn:
                if (fromTeacherLink) {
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

        if (getIntent().getExtras().containsKey(AppUtils.LINK_FOR_PASSWORD)) {
            fromTeacherLink = true;
            teacherId = getIntent().getExtras().getInt("DorneVex.intent.extra.USer_TEACHER_ID");
        } else if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("DorneVex.intent.extra.JSON")) {
            response = AppUtils.parseJson(getIntent().getExtras().getString("DorneVex.intent.extra.JSON"));

            if (!TextUtils.isEmpty(response.F("Flag").o())) {
                otp = response.F("Flag").o();
                otp = otp.substring(4, otp.length() - 2);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_verify_otp;
    }
}
