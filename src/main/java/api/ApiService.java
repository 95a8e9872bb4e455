package api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The server's endpoints: each is a POST of a JSON body to its own path, answered with a JSON object.
 * The header is AppUtils.getAuthToken.
 */
public interface ApiService {

    // Login and school settings (central server)
    @POST("GetSchoolSettings")
    Call<JsonObject> getSchoolSettings(@Body JsonObject body);

    @POST("Login")
    Call<JsonObject> login(@Body JsonObject body);

    @POST("LoginWithDevice")
    Call<JsonObject> loginWithDevice(@Body JsonObject body);

    @POST("VerifyOtp")
    Call<JsonObject> verifyOtp(@Header("Authorization") String auth, @Body JsonObject body);

    // Reports, summary, staff and free teachers

    @POST("GetFreeTeachers")
    Call<JsonObject> getFreeTeachers(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetTodaySummary")
    Call<JsonObject> getTodaySummary(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetReports")
    Call<JsonObject> getReports(@Header("Authorization") String auth, @Body JsonObject body);

    // Fees, videos and buses
    @POST("GetFeeSchedules")
    Call<JsonObject> getFeeSchedules(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetFeeReceipts")
    Call<JsonObject> getFeeReceipts(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetFeeReceiptPayments")
    Call<JsonObject> getFeeReceiptPayments(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetEasyFees")
    Call<JsonObject> getEasyFees(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetClassSubjects")
    Call<JsonObject> getClassSubjects(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetStudentSubjects")
    Call<JsonObject> getStudentSubjects(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetTeacherSubjects")
    Call<JsonObject> getTeacherSubjects(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetSubjectVideos")
    Call<JsonObject> getSubjectVideos(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("UpdateVideoView")
    Call<JsonObject> updateVideoView(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetTripLocationLog")
    Call<JsonObject> getTripLocationLog(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetBusLocation")
    Call<JsonObject> getBusLocation(@Header("Authorization") String auth, @Body JsonObject body);


    // Homework, notices, comments and warning cards

    // Notifications
    @POST("RetrieveNotifications")
    Call<JsonObject> retrieveNotifications(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("MarkNotificationRead")
    Call<JsonObject> markNotificationRead(@Header("Authorization") String auth, @Body JsonObject body);

    // Classes, timetables, students and diary
}
