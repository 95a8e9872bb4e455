/*
 * Stores and reads the signed-in session in one private SharedPreferences file. Flags, ids and
 * tokens are kept under their own keys, while the school's and the user's settings live as JSON
 * text under SchoolInfo and UserInfo and are read one field at a time through field. Every getter
 * reads the file afresh and every setter writes one key with apply, so a value is visible to the
 * next read at once. The derived getters, such as getStudentId, getClassId or getSessionStartDate,
 * return "" until the JSON texts they read have been stored by their setters. clear wipes
 * everything except the server address.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dornevex.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The session of the logged-in user, kept in SharedPreferences. The school's settings are read from the
 * SchoolInfo that login stores, the user's from the userinfo object; the server address is a setting.
 */
public final class SessionPrefs {

    /**
     * Name of the preferences file; every accessor here opens this same file, so any code using
     * the name shares these keys.
     */
    public static final String PREFS_NAME = "DorneVexSession";
    /** Overrides the string resource base_url, e.g. for a server on another port. */
    public static final String KEY_BASE_URL = "BaseUrl";

    /**
     * Only static accessors exist; the class is never instantiated.
     */
    private SessionPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        // The platform keeps one instance per file name, so repeated calls here all see the same
        // in-memory values.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // A missing key reads as "", never null, so callers test with isEmpty. Storing null
        // through putString removes the key, which then also reads as "".
        return prefs(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // failed disk write is not reported here.
        prefs(context).edit().putString(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** A field of a JSON object stored under key; "" when either is absent or null. */
    private static String field(String json, String name) {
        // Empty or absent text gives "" without parsing. Malformed text makes the parser throw,
        // and nothing here catches it.
        if (TextUtils.isEmpty(json)) return "";
        JsonElement element = JsonParser.parseString(json);
        // A stored list counts as its first entry, so a list of children yields the first child's
        // field; an empty list gives "".
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            if (array.size() == 0) return "";
            element = array.get(0);
        }
        // Anything other than an object at this point, such as a bare number or string, makes
        // getAsJsonObject throw.
        JsonObject object = element.getAsJsonObject();
        // A JSON null reads as "", the same as a missing field. A number comes back as its text,
        // e.g. 3 gives "3".
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static String school(Context context, String name) {
        return field(getString(context, "SchoolInfo"), name);
    }

    private static String userInfo(Context context, String name) {
        return field(getString(context, "UserInfo"), name);
    }

    public static void clear(Context context) {
        // Read with a null default so that an address never set stays unset, and getBaseUrl keeps
        // falling back to the resource.
        String baseUrl = prefs(context).getString(KEY_BASE_URL, null);
        // An editor runs clear before its puts whatever order they were called in, so the saved
        // address survives the wipe.
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        if (baseUrl != null) editor.putString(KEY_BASE_URL, baseUrl);
        editor.apply();
    }

    // Login state and user type

    public static boolean isLoggedIn(Context context) {
        // Defaults to false, so a fresh install or a cleared session counts as signed out.
        return prefs(context).getBoolean("LoggedIn", false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        putBoolean(context, "LoggedIn", loggedIn);
    }

    public static int getUserType(Context context) {
        // -1 when no type is stored. getEntity and getEntityId treat 2 as a parent, and
        // getTeacherId treats 3 as a teacher.
        return prefs(context).getInt("UserType", -1);
    }

    public static void setUserType(Context context, int userType) {
        putInt(context, "UserType", userType);
    }

    public static int getLoginUserType(Context context) {
        // Stored apart from UserType with its own -1 default; nothing here derives one from the
        // other.
        return prefs(context).getInt("LoginUserType", -1);
    }

    public static void setLoginUserType(Context context, int userType) {
        putInt(context, "LoginUserType", userType);
    }

    public static boolean canApprove(Context context) {
        return prefs(context).getBoolean("CanApprove", false);
    }

    public static void setCanApprove(Context context, boolean canApprove) {
        putBoolean(context, "CanApprove", canApprove);
    }

    public static boolean isCoordinator(Context context) {
        return prefs(context).getBoolean("IsCord", false);
    }

    public static void setCoordinator(Context context, boolean coordinator) {
        putBoolean(context, "IsCord", coordinator);
    }

    public static void setCanStudentEditPic(Context context, boolean canEdit) {
        putBoolean(context, "CanStudentEditPic", canEdit);
    }

    // Tokens and credentials

    public static String getToken(Context context) {
        return getString(context, "Token");
    }

    public static void setToken(Context context, String token) {
        putString(context, "Token", token);
    }

    public static void setCredentials(Context context, String credentials) {
        putString(context, "Credentials", credentials);
    }

    public static String getFcmToken(Context context) {
        return getString(context, "FcmToken");
    }

    public static void setFcmToken(Context context, String token) {
        putString(context, "FcmToken", token);
    }

    // The user

    public static String getUserId(Context context) {
        return getString(context, "UserId");
    }

    public static void setUserId(Context context, String userId) {
        putString(context, "UserId", userId);
    }

    public static String getLoginId(Context context) {
        return getString(context, "AccountUserId");
    }

    public static void setLoginId(Context context, String userId) {
        putString(context, "AccountUserId", userId);
    }

    public static String getProfileId(Context context) {
        return getString(context, "ProfileId");
    }

    public static void setProfileId(Context context, String id) {
        putString(context, "ProfileId", id);
    }

    public static void setUserInfo(Context context, String userInfo) {
        putString(context, "UserInfo", userInfo);
    }

    public static void setUserName(Context context, String name) {
        putString(context, "UserName", name);
    }

    public static String getUserName(Context context) {
        return getString(context, "UserName");
    }

    public static void setProfilePic(Context context, String pic) {
        putString(context, "ProfilePic", pic);
    }

    public static void setVehicleId(Context context, String vehicleId) {
        putString(context, "VehicleId", vehicleId);
    }

    public static void setTripId(Context context, int tripId) {
        putInt(context, "TripId", tripId);
    }

    /** The running trip of a driver's bus, -1 for none. */
    public static int getTripId(Context context) {
        return prefs(context).getInt("TripId", -1);
    }

    public static String getVehicleId(Context context) {
        return getString(context, "VehicleId");
    }

    /** A field of the userinfo's TripInfo (a driver's bus: TripId, RouteId, RegNo); "" when absent. */
    public static String getTripInfo(Context context, String name) {
        // Unlike field, this needs the UserInfo text to be an object: a stored array makes
        // getAsJsonObject throw.
        String info = getString(context, "UserInfo");
        if (TextUtils.isEmpty(info)) return "";
        JsonElement trip = JsonParser.parseString(info).getAsJsonObject().get("TripInfo");
        // TripInfo is turned back into text so field can read it; a TripInfo list is read from its
        // first entry.
        return trip == null || trip.isJsonNull() ? "" : field(trip.toString(), name);
    }

    public static String getStudentsInfo(Context context) {
        return getString(context, "StudentsInfo");
    }

    public static void setStudentsInfo(Context context, String studentsInfo) {
        putString(context, "StudentsInfo", studentsInfo);
    }

    public static boolean hasStudents(Context context) {
        return prefs(context).getBoolean("HasStudents", false);
    }

    public static void setHasStudents(Context context, boolean hasStudents) {
        putBoolean(context, "HasStudents", hasStudents);
    }

    public static void setQueryText(Context context, String text) {
        putString(context, "QueryText", text);
    }

    /** The children of a parent's central login: each its school's entry with the child's StudentId, Name, ParentId... */
    public static String getKidsSchoolInfo(Context context) {
        return getString(context, "KidsSchoolInfo");
    }

    /** The child chosen on the dashboard (an entry of KidsSchoolInfo or StudentsInfo), whose screens open. */
    public static void setStudent(Context context, String student) {
        putString(context, "Student", student);
    }

    /** The signed-in user's children as login stored them: a parent's KidsSchoolInfo, else a ward teacher's StudentsInfo. */
    public static String getStudentList(Context context) {
        String kids = getKidsSchoolInfo(context);
        // A parent's non-empty list always wins; StudentsInfo is read only when KidsSchoolInfo is
        // "".
        return kids.isEmpty() ? getStudentsInfo(context) : kids;
    }

    public static String getStudentId(Context context) {
        // Example: with no child chosen, Student is "", field returns "", and the first entry of
        // getStudentList supplies the id.
        String id = field(getString(context, "Student"), "StudentId");
        return id.isEmpty() ? field(getStudentList(context), "StudentId") : id;
    }

    /** A parent's id: the ParentId of the children that login stored. */
    public static String getParentId(Context context) {
        // Only the first entry's ParentId is read.
        return field(getStudentList(context), "ParentId");
    }

    /** A teacher's own id: the profile id of a user of type 3. */
    public static String getTeacherId(Context context) {
        // Any other type, including -1 for none, gives "".
        return getUserType(context) == 3 ? getProfileId(context) : "";
    }

    public static boolean hasTeacherId(Context context) {
        return !TextUtils.isEmpty(getTeacherId(context));
    }

    public static int getAddPermission(Context context) {
        String value = userInfo(context, "AddPermission");
        // An absent or null field gives 0; non-numeric text makes parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public static boolean isLeaveAllowed(Context context) {
        // True only for the text "true" in any letter case; an absent field reads as "" and so
        // gives false.
        return Boolean.parseBoolean(userInfo(context, "IsLeaveAllowed"));
    }

    /** What the user is to the school ("Teacher", "Parent", "Student", "Admin"...): a parent's "Parent", else from the login's userinfo. */
    public static String getEntity(Context context) {
        // For type 2 the userinfo is not read at all.
        return getUserType(context) == 2 ? "Parent" : userInfo(context, "Entity");
    }

    // Fees, videos and buses

    /** The server time of the last bus-location answer. */
    public static void setTimeStamp(Context context, String timeStamp) {
        putString(context, "TimeStamp", timeStamp);
    }

    /** The class of the student the session acts for (getStudentId): the chosen child's, else the first stored. */
    public static String getClassId(Context context) {
        String id = field(getString(context, "Student"), "ClassId");
        // Uses the same order as getStudentId: the chosen child first, then the first listed one.
        return id.isEmpty() ? field(getStudentList(context), "ClassId") : id;
    }

    // Homework, notices, comments and warning cards

    /** The reader's id: a parent's ParentId, else the profile id. */
    public static String getEntityId(Context context) {
        // For a parent this is the first child's ParentId; for every other type, including -1, it
        // is the stored ProfileId.
        return getUserType(context) == 2 ? getParentId(context) : getProfileId(context);
    }

    /** The school session's first and last day ("MM/dd/yyyy"); "" when the school sets none. */
    public static String getSessionStartDate(Context context) {
        return school(context, "SessionStartDate");
    }

    public static String getSessionEndDate(Context context) {
        return school(context, "SessionEndDate");
    }

    // The school

    public static void setSchoolInfo(Context context, String schoolInfo) {
        putString(context, "SchoolInfo", schoolInfo);
    }

    public static void setKidsSchoolInfo(Context context, String schoolInfo) {
        putString(context, "KidsSchoolInfo", schoolInfo);
    }

    public static String getDbCon(Context context) {
        return school(context, "DbCon");
    }

    public static String getSchoolCode(Context context) {
        return school(context, "SchoolCode");
    }

    public static String getSchoolId(Context context) {
        return school(context, "SchoolId");
    }

    public static String getServiceUrl(Context context) {
        return school(context, "ServiceUrl");
    }

    public static String getReceiptFolder(Context context) {
        return school(context, "ReceiptFolder");
    }

    /** The school server's address, ending with "/". */
    public static String getBaseUrl(Context context) {
        // The stored override is used whenever the key exists; otherwise the resource value is
        // returned. clear keeps the key.
        return prefs(context).getString(KEY_BASE_URL, context.getString(R.string.base_url));
    }
}
