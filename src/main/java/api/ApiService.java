/*
 * Declares the Retrofit calls the app makes; each method returns a Call that sends nothing until
 * execute or enqueue, and a Call runs only once, so a retry needs clone. Bodies and answers pass
 * through the Gson converter ApiClient installs, and each path is resolved against that client's
 * base URL, so the same interface serves whichever server the saved address names.
 * GetSchoolSettings, Login, LoginWithDevice, DownloadFile and SendLog carry no Authorization
 * header; all others take it as their first argument.
 */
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

    /**
     * Sends no token; a null body makes the call fail with an error before anything is sent.
     */
    @POST("Login")
    Call<JsonObject> login(@Body JsonObject body);

    @POST("LoginWithDevice")
    Call<JsonObject> loginWithDevice(@Body JsonObject body);

    /**
     * The one call of the login group that takes the Authorization header; the string is sent as
     * given, and a null value leaves the header out.
     */
    @POST("VerifyOtp")
    Call<JsonObject> verifyOtp(@Header("Authorization") String auth, @Body JsonObject body);

    // Reports, summary, staff and free teachers
    /** The school's teachers (Type "Teachers") or its other staff (Type "NonTeacher"), in Staff. */
    @POST("GetStaff")
    Call<JsonObject> getStaff(@Header("Authorization") String auth, @Body JsonObject body);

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

    /** The trips of a bus (VehicleId), in Trips. */
    @POST("GetBusTrips")
    Call<JsonObject> getBusTrips(@Header("Authorization") String auth, @Body JsonObject body);

    /** The students of a route (RouteId) with their stops, in Students. */
    @POST("GetRouteStudents")
    Call<JsonObject> getRouteStudents(@Header("Authorization") String auth, @Body JsonObject body);

    /** Begins a new trip of the bus (VehicleId) at the position sent (Location "lat,lng"); the answer's TripId. */
    @POST("StartTrip")
    Call<JsonObject> startTrip(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("RaiseAlarm")
    Call<JsonObject> raiseAlarm(@Header("Authorization") String auth, @Body JsonObject body);


    // Homework, notices, comments and warning cards
    @POST("GetPreviousWorks")
    Call<JsonObject> getPreviousWorks(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("RestoreHomework")
    Call<JsonObject> restoreHomework(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetDayReport")
    Call<JsonObject> getDayReport(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetWorks")
    Call<JsonObject> getWorks(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetNotices")
    Call<JsonObject> getNotices(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetSubjects")
    Call<JsonObject> getSubjects(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("ShowNotices")
    Call<JsonObject> showNotices(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("ShowTeacherClassNotices")
    Call<JsonObject> showTeacherClassNotices(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("ShowParentNotices")
    Call<JsonObject> showParentNotices(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetNoticeDetails")
    Call<JsonObject> getNoticeDetails(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetWorkDetails")
    Call<JsonObject> getWorkDetails(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("DeleteNotice")
    Call<JsonObject> deleteNotice(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("DeleteWork")
    Call<JsonObject> deleteWork(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("EnableComments")
    Call<JsonObject> enableComments(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("ApproveWork")
    Call<JsonObject> approveWork(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("RejectWork")
    Call<JsonObject> rejectWork(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("MarkNoticeSeen")
    Call<JsonObject> markNoticeSeen(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("MarkWorkSeen")
    Call<JsonObject> markWorkSeen(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("UpdateWorkDescription")
    Call<JsonObject> updateWorkDescription(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetComments")
    Call<JsonObject> getComments(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("AddComment")
    Call<JsonObject> addComment(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("DeleteComment")
    Call<JsonObject> deleteComment(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("DeleteSubComment")
    Call<JsonObject> deleteSubComment(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("ReplyComment")
    Call<JsonObject> replyComment(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("UpdateComment")
    Call<JsonObject> updateComment(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("UpdateSubComment")
    Call<JsonObject> updateSubComment(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetTeacherWarningCards")
    Call<JsonObject> getTeacherWarningCards(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetIssuedWarningCards")
    Call<JsonObject> getIssuedWarningCards(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetStudentWarningCards")
    Call<JsonObject> getStudentWarningCards(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetWarningCards")
    Call<JsonObject> getWarningCards(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetStudentList")
    Call<JsonObject> getStudentList(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetTimeTable")
    Call<JsonObject> getTimeTable(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetStudentTimeTable")
    Call<JsonObject> getStudentTimeTable(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetClasses")
    Call<JsonObject> getClasses(@Header("Authorization") String auth, @Body JsonObject body);

    /**
     * Takes ClassId, TestType and, for one child's marks, StudentId; ClassTestFragment reads
     * ClassTests, whose entries carry TestId, TestName, SubjectId, SubjectName, TestDate, MaxMarks
     * and sometimes Marks.
     */
    @POST("GetClassTests")
    Call<JsonObject> getClassTests(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("GetTestMarks")
    Call<JsonObject> getTestMarks(@Header("Authorization") String auth, @Body JsonObject body);

    /** The address of an uploaded file (FileName, SchoolCode), in Message. */
    @POST("DownloadFile")
    Call<JsonObject> downloadFile(@Body JsonObject body);

    /** Records a failed request (InputRequest, Response, SchoolCode, ServiceUrl, Token, UserId). */
    @POST("SendLog")
    Call<JsonObject> sendLog(@Body JsonObject body);

    // Notifications
    @POST("RetrieveNotifications")
    Call<JsonObject> retrieveNotifications(@Header("Authorization") String auth, @Body JsonObject body);

    @POST("MarkNotificationRead")
    Call<JsonObject> markNotificationRead(@Header("Authorization") String auth, @Body JsonObject body);

    // Classes, timetables, students and diary
    @POST("getAdminClasses") Call<JsonObject> getAdminClasses(@Header("Authorization") String auth, @Body JsonObject body);
    /**
     * Like getAdminClasses above, this path and the three below begin in lowercase, unlike the
     * rest, and Retrofit sends each exactly as written.
     */
    @POST("getTeacherClasses") Call<JsonObject> getTeacherClasses(@Header("Authorization") String auth, @Body JsonObject body);
    @POST("searchStudent") Call<JsonObject> searchStudent(@Header("Authorization") String auth, @Body JsonObject body);
    @POST("searchLibraryBooks") Call<JsonObject> searchLibraryBooks(@Header("Authorization") String auth, @Body JsonObject body);
    /**
     * Takes DbCon and TeacherClassId; PreviousDiaryFragment expects Status, a Message when Status
     * is not Success, and the DiaryData array of pages.
     */
    @POST("getPreviousDiary") Call<JsonObject> getPreviousDiary(@Header("Authorization") String auth, @Body JsonObject body);
}
