package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Login and school settings: the central login (Login), the school server's device-bound login
 * (LoginWithDevice) with its one-time passwords (VerifyOtp), and the login screen's settings (GetSchoolSettings).
 * A school's TFA says how its staff confirm a login: 0 not at all, 1 with a code the app checks itself (sent in
 * Flag between 4 and 2 filler characters), 2 with a code the server checks. The codes sent (by SMS) are kept in
 * data "Otps".
 */
final class LoginRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetSchoolSettings", request -> {
            JsonObject school = school(server, request.string("SchoolCode"));
            if (school == null) return StubServer.status("Fail", "No school " + request.string("SchoolCode"));
            JsonObject answer = StubServer.status("Success", "");
            answer.add("ShowWhatsappAtLogin", school.get("ShowWhatsappAtLogin"));
            return answer;
        });

        server.route("Login", request -> {
            JsonObject user = server.findUser(request.string("Username"), request.string("Password"));
            if (user == null) return StubServer.status("Fail", "Invalid username or password.");
            int type = user.get("UserTypeId").getAsInt();
            JsonObject info = new JsonObject();
            // Parents, group accounts and students end here; staff and drivers continue on their school's server.
            info.addProperty("UserTypeId", type == 0 || type == 2 || type == 5 ? type : -1);
            info.add("UserId", user.get("UserId"));
            info.add("SchoolInfo", schoolInfo(server, user));
            JsonObject answer = StubServer.status("Success", "");
            answer.addProperty("Token", server.issueToken(user));
            answer.add("Info", info);
            return answer;
        });

        server.route("LoginWithDevice", request -> {
            JsonObject user = request.user();
            if (server.findUser(request.string("Username"), request.string("Password")) != user) {
                return StubServer.status("Fail", "Invalid username or password.");
            }
            JsonObject school = schoolOf(server, user);
            int tfa = school.get("TFA").getAsInt();
            if (tfa == 0) return session(server, user);
            // The code goes to the user by SMS: kept in data "Otps", as sent.
            JsonObject otp = new JsonObject();
            otp.add("UserId", user.get("UserId"));
            otp.addProperty("DeviceId", request.string("DeviceId"));
            otp.addProperty("OTP", newCode());
            otp.addProperty("TFA", tfa);
            otps(server).add(otp);
            if (tfa == 1) {
                JsonObject answer = session(server, user);
                answer.addProperty("Flag", filler(4) + otp.get("OTP").getAsString() + filler(2));
                return answer;
            }
            JsonObject answer = StubServer.status("Success", "");
            answer.addProperty("IsTFA", true);
            JsonObject userinfo = new JsonObject();
            userinfo.add("UserId", user.get("UserId"));
            answer.add("userinfo", userinfo);
            return answer;
        });

        server.route("VerifyOtp", request -> {
            JsonObject user = request.user();
            for (JsonObject otp : StubServer.each(otps(server))) {
                if (otp.get("TFA").getAsInt() == 2 && otp.get("UserId").getAsInt() == request.integer("UserId")
                        && user.get("UserId").getAsInt() == request.integer("UserId")
                        && otp.get("OTP").getAsString().equals(request.string("OTP"))) {
                    otps(server).remove(otp);
                    return session(server, user);
                }
            }
            return StubServer.status("Fail", "Invalid OTP.");
        });
    }

    /** The answer of a completed school login: a new token and the user's record as the app reads it. */
    private static JsonObject session(StubServer server, JsonObject user) {
        JsonObject userinfo = user.deepCopy();
        userinfo.remove("Password");
        JsonArray children = children(server, user);
        userinfo.add("StudentsInfo", children.size() > 0 ? children : JsonNull.INSTANCE);
        if (user.has("VehicleId")) userinfo.add("TripInfo", tripInfo(server, user.get("VehicleId").getAsInt()));
        JsonObject answer = StubServer.status("Success", "");
        answer.addProperty("UserToken", server.issueToken(user));
        answer.add("userinfo", userinfo);
        return answer;
    }

    /** The SchoolInfo of the central login: a parent gets an entry per child (its school's, with the child's fields). */
    private static JsonArray schoolInfo(StubServer server, JsonObject user) {
        JsonArray info = new JsonArray();
        int type = user.get("UserTypeId").getAsInt();
        if (type == 0) return server.data.getAsJsonArray("Schools").deepCopy();
        if (type != 2) {
            info.add(schoolOf(server, user).deepCopy());
            return info;
        }
        for (JsonObject child : StubServer.each(children(server, user))) {
            JsonObject entry = schoolOf(server, user).deepCopy();
            for (String key : child.keySet()) entry.add(key, child.get(key));
            info.add(entry);
        }
        return info;
    }

    /** The students whose ParentId is the user's profile Id, each with its school's SchoolCode and its ClassName and Class ("VI A"). */
    private static JsonArray children(StubServer server, JsonObject user) {
        JsonArray children = new JsonArray();
        for (JsonObject student : StubServer.each(server.data.getAsJsonArray("Students"))) {
            if (student.get("ParentId").getAsInt() != user.get("Id").getAsInt()) continue;
            JsonObject child = student.deepCopy();
            child.add("SchoolCode", schoolOf(server, user).get("SchoolCode"));
            for (JsonObject room : StubServer.each(server.data.getAsJsonArray("Classes"))) {
                if (room.get("ClassId").equals(student.get("ClassId"))) {
                    child.addProperty("ClassName", room.get("ClassName").getAsString() + " " + room.get("SectionName").getAsString());
                    child.addProperty("Class", child.get("ClassName").getAsString());
                }
            }
            children.add(child);
        }
        return children;
    }

    /** A driver's bus: its number and route, and its trip under way (TripId null when none is). */
    private static JsonObject tripInfo(StubServer server, int vehicleId) {
        JsonObject info = new JsonObject();
        info.add("TripId", JsonNull.INSTANCE);
        for (JsonObject vehicle : StubServer.each(server.data.getAsJsonArray("Vehicles"))) {
            if (vehicle.get("VehicleId").getAsInt() != vehicleId) continue;
            info.add("RegNo", vehicle.get("RegNo"));
            info.add("RouteId", vehicle.get("RouteId"));
        }
        for (JsonObject trip : StubServer.each(server.data.getAsJsonArray("Trips"))) {
            if (trip.get("VehicleId").getAsInt() == vehicleId && trip.get("IsOnTrip").getAsBoolean()) info.add("TripId", trip.get("TripId"));
        }
        return info;
    }

    private static JsonObject school(StubServer server, String code) {
        for (JsonObject school : StubServer.each(server.data.getAsJsonArray("Schools"))) {
            if (school.get("SchoolCode").getAsString().equalsIgnoreCase(code)) return school;
        }
        return null;
    }

    private static JsonObject schoolOf(StubServer server, JsonObject user) {
        for (JsonObject school : StubServer.each(server.data.getAsJsonArray("Schools"))) {
            if (school.get("SchoolId").getAsInt() == user.get("SchoolId").getAsInt()) return school;
        }
        throw new IllegalStateException("No school for " + user);
    }

    private static JsonArray otps(StubServer server) {
        if (!server.data.has("Otps")) server.data.add("Otps", new JsonArray());
        return server.data.getAsJsonArray("Otps");
    }

    private static String newCode() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    private static String filler(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) text.append((char) ('A' + RANDOM.nextInt(26)));
        return text.toString();
    }
}
