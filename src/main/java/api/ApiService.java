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

    // Reports, summary, staff and free teachers

    // Fees, videos and buses

    // Homework, notices, comments and warning cards

    // Notifications

    // Classes, timetables, students and diary
    @POST("getAdminClasses") Call<JsonObject> getAdminClasses(@Header("Authorization") String auth, @Body JsonObject body);
    @POST("getTeacherClasses") Call<JsonObject> getTeacherClasses(@Header("Authorization") String auth, @Body JsonObject body);
    @POST("searchStudent") Call<JsonObject> searchStudent(@Header("Authorization") String auth, @Body JsonObject body);
    @POST("getPreviousDiary") Call<JsonObject> getPreviousDiary(@Header("Authorization") String auth, @Body JsonObject body);
}
