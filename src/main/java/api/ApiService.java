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

    // Homework, notices, comments and warning cards

    // Notifications
    @POST("RetrieveNotifications")
    Call<JsonObject> retrieveNotifications(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("MarkNotificationRead")
    Call<JsonObject> markNotificationRead(@Header("Authorization") String auth, @Body JsonObject body);

    // Classes, timetables, students and diary
}
