package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fees (schedules, receipts, payments, a parent's fee due and history), class subjects with their videos and the
 * views of them, and buses (a trip's location log and the bus's latest position, a bus's trips, a route's students
 * with their stops, a driver's start of a trip and alarm). Data: seed/fees.json, seed/videos.json, seed/buses.json,
 * the Schools and Students of seed/school.json, and the Notifications an alarm adds to.
 */
final class FeeVideoBusRoutes {

    private FeeVideoBusRoutes() {
    }

    static void register(StubServer server) {
        JsonObject data = server.data;

        server.route("GetFeeSchedules", r -> {
            r.user();
            String dbCon = school(data, r);
            if (dbCon == null) return StubServer.status("Fail", "Unknown school.");
            JsonArray list = new JsonArray();
            for (JsonObject s : StubServer.each(data.getAsJsonArray("FeeSchedules"))) {
                if (str(s, "DbCon").equals(dbCon)) list.add(s);
            }
            return success("ListOfFeeSchedule", list);
        });
        // The receipts of a student (one schedule, or all for -1): those not fully paid, and the payments received.
        server.route("GetFeeReceipts", r -> receipts(data, r, false));
        server.route("GetFeeReceiptPayments", r -> receipts(data, r, true));

        server.route("GetEasyFees", r -> {
            JsonObject user = r.user();
            JsonObject student = ward(data, user, r.string("Id"));
            if (school(data, r) == null || student == null) return StubServer.status("Fail", "Student not found.");
            JsonObject answer = StubServer.status("Success", "");
            double paid = 0;
            JsonArray history = new JsonArray();
            for (JsonObject p : StubServer.each(data.getAsJsonArray("EasyFeePayments"))) {
                if (str(p, "StudentId").equals(str(student, "StudentId"))) {
                    history.add(p);
                    paid += p.get("Amount").getAsDouble();
                }
            }
            JsonObject account = find(data, "EasyFeeAccounts", "StudentId", str(student, "StudentId"));
            if (account == null) answer.add("FeeDue", JsonNull.INSTANCE);
            else answer.addProperty("FeeDue", String.format(Locale.US, "%.0f", account.get("TotalFee").getAsDouble() - paid));
            answer.add("EasyFeesForStudent", history);
            return answer;
        });

        server.route("GetClassSubjects", r -> subjects(data, r, r.string("ClassId"), null));
        server.route("GetTeacherSubjects", r -> subjects(data, r, r.string("ClassId"), r.string("TeacherId")));
        server.route("GetStudentSubjects", r -> {
            JsonObject student = ward(data, r.user(), r.string("StudentId"));
            if (student == null) return StubServer.status("Fail", "Student not found.");
            return subjects(data, r, str(student, "ClassId"), null);
        });
        server.route("GetSubjectVideos", r -> {
            r.user();
            JsonObject subject = null;
            for (JsonObject s : StubServer.each(data.getAsJsonArray("Subjects"))) {
                if (str(s, "SubjectId").equals(r.string("SubjectId")) && str(s, "ClassId").equals(r.string("ClassId"))) subject = s;
            }
            if (school(data, r) == null || subject == null) return StubServer.status("Fail", "Subject not found.");
            JsonObject entry = new JsonObject();
            entry.addProperty("SubjectId", str(subject, "SubjectId"));
            entry.addProperty("SubjectName", str(subject, "SubjectName"));
            // Only the school's (IsSchoolVideo true) or the general videos, when the request says which.
            JsonArray videos = new JsonArray();
            for (JsonObject v : StubServer.each(videos(data, subject))) {
                if (!r.body.has("IsSchoolVideo") || v.get("IsSchoolVideo").getAsBoolean() == r.body.get("IsSchoolVideo").getAsBoolean()) videos.add(v);
            }
            entry.add("Videos", videos);
            JsonArray list = new JsonArray();
            list.add(entry);
            return success("SubjectsVideos", list);
        });
        // A student's view of a video: stored, and counted on the video.
        server.route("UpdateVideoView", r -> {
            JsonObject student = ward(data, r.user(), r.string("StudentId"));
            JsonObject video = find(data, "Videos", "VideoId", r.string("VideoId"));
            if (school(data, r) == null || student == null || video == null) return StubServer.status("Fail", "Video not found.");
            JsonObject view = new JsonObject();
            view.addProperty("VideoId", video.get("VideoId").getAsInt());
            view.addProperty("StudentId", student.get("StudentId").getAsInt());
            data.getAsJsonArray("VideoViews").add(view);
            video.addProperty("Views", video.get("Views").getAsInt() + 1);
            JsonObject answer = StubServer.status("Success", "");
            answer.addProperty("Views", video.get("Views").getAsInt());
            return answer;
        });

        // The trip's whole log, oldest first, and the bus's latest position (the newest entry).
        server.route("GetTripLocationLog", r -> tripLog(data, r, false));
        server.route("GetBusLocation", r -> tripLog(data, r, true));
        // The bus's trips, newest first, each with the times of its first and (once it is over) its last point.
        server.route("GetBusTrips", r -> {
            r.user();
            if (school(data, r) == null) return StubServer.status("Fail", "Unknown school.");
            JsonArray list = new JsonArray();
            for (JsonObject trip : StubServer.each(data.getAsJsonArray("Trips"))) {
                if (!str(trip, "VehicleId").equals(r.string("VehicleId"))) continue;
                List<JsonObject> log = log(data, trip);
                JsonObject row = trip.deepCopy();
                if (!log.isEmpty()) row.add("StartTime", log.get(0).get("DateTimeAtDt"));
                if (!log.isEmpty() && !trip.get("IsOnTrip").getAsBoolean()) row.add("EndTime", log.get(log.size() - 1).get("DateTimeAtDt"));
                list.add(row);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
            return success("Trips", newestFirst);
        });
        // The route's students, stop by stop, each with the stop's name.
        server.route("GetRouteStudents", r -> {
            r.user();
            if (school(data, r) == null) return StubServer.status("Fail", "Unknown school.");
            JsonArray list = new JsonArray();
            for (JsonObject stop : StubServer.each(data.getAsJsonArray("Stops"))) {
                if (!str(stop, "RouteId").equals(r.string("RouteId"))) continue;
                for (JsonElement id : stop.getAsJsonArray("StudentIds")) {
                    JsonObject student = find(data, "Students", "StudentId", id.getAsString()).deepCopy();
                    student.add("StopName", stop.get("StopName"));
                    list.add(student);
                }
            }
            return success("Students", list);
        });
        // A driver starts the bus's trip: its running trip ends, and a new one begins at the position sent.
        server.route("StartTrip", r -> {
            r.user();
            JsonObject vehicle = find(data, "Vehicles", "VehicleId", r.string("VehicleId"));
            if (school(data, r) == null || vehicle == null) return StubServer.status("Fail", "Bus not found.");
            int tripId = 0;
            for (JsonObject trip : StubServer.each(data.getAsJsonArray("Trips"))) {
                tripId = Math.max(tripId, trip.get("TripId").getAsInt());
                if (str(trip, "VehicleId").equals(str(vehicle, "VehicleId"))) trip.addProperty("IsOnTrip", false);
            }
            JsonObject trip = new JsonObject();
            trip.addProperty("TripId", ++tripId);
            trip.add("VehicleId", vehicle.get("VehicleId"));
            trip.add("RouteId", vehicle.get("RouteId"));
            trip.addProperty("IsOnTrip", true);
            data.getAsJsonArray("Trips").add(trip);
            JsonObject entry = new JsonObject();
            entry.addProperty("TripId", tripId);
            entry.addProperty("Location", r.string("Location"));
            entry.addProperty("DateTimeAtDt", new SimpleDateFormat("MMM dd yyyy h:mma", Locale.US).format(new Date()));
            data.getAsJsonArray("TripLocationLog").add(entry);
            JsonObject answer = StubServer.status("Success", "Trip started.");
            answer.addProperty("TripId", tripId);
            return answer;
        });
        // A driver's alarm: kept as a notification to all of the school's admins (user type 1), about the trip.
        server.route("RaiseAlarm", r -> {
            JsonObject user = r.user();
            JsonObject vehicle = find(data, "Vehicles", "VehicleId", r.string("VehicleId"));
            if (school(data, r) == null || vehicle == null) return StubServer.status("Fail", "Bus not found.");
            int id = 0;
            for (JsonObject n : StubServer.each(data.getAsJsonArray("Notifications"))) id = Math.max(id, n.get("Id").getAsInt());
            JsonObject alarm = new JsonObject();
            alarm.addProperty("Id", id + 1);
            alarm.add("SchoolId", user.get("SchoolId"));
            alarm.addProperty("UserTypeId", 1);
            alarm.addProperty("UserId", "-1");
            alarm.addProperty("CategoryId", 4);
            alarm.addProperty("Title", "Bus alarm");
            alarm.addProperty("Message", str(user, "Name") + " raised an alarm on bus " + str(vehicle, "RegNo"));
            alarm.addProperty("Date", new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).format(new Date()));
            alarm.addProperty("IsRead", false);
            JsonObject about = new JsonObject();
            about.addProperty("TypeId", 0);
            about.addProperty("RecordId", r.integer("TripId"));
            about.add("ExtraValue", JsonNull.INSTANCE);
            alarm.add("Data", about);
            data.getAsJsonArray("Notifications").add(alarm);
            return StubServer.status("Success", "Alarm sent to the school.");
        });
    }

    private static JsonObject receipts(JsonObject data, StubServer.Request r, boolean received) {
        r.user();
        String dbCon = school(data, r);
        if (dbCon == null || find(data, "Students", "AdmissionNo", r.string("AdmNo")) == null) {
            return StubServer.status("Fail", "No student with admission code " + r.string("AdmNo") + ".");
        }
        int schedule = r.integer("FeeScheduleId");
        JsonArray rows = new JsonArray();
        for (JsonObject receipt : StubServer.each(data.getAsJsonArray("FeeReceipts"))) {
            if (!str(receipt, "DbCon").equals(dbCon) || !str(receipt, "AdmNo").equalsIgnoreCase(r.string("AdmNo"))
                    || (schedule != -1 && receipt.get("FeeScheduleId").getAsInt() != schedule)) continue;
            double paid = 0;
            for (JsonObject p : StubServer.each(data.getAsJsonArray("FeePayments"))) {
                if (str(p, "ReceiptId").equals(str(receipt, "ReceiptId"))) paid += p.get("AmountPaid").getAsDouble();
            }
            double amount = receipt.get("Amount").getAsDouble();
            if (received ? paid <= 0 : paid >= amount) continue;
            JsonObject row = receipt.deepCopy();
            row.addProperty("AmountPaid", paid);
            row.addProperty("PaymentStatus", paid >= amount ? "Paid" : paid > 0 ? "Partly paid" : "Due");
            rows.add(row);
        }
        return success(received ? "StudentFeeReceiptPayment" : "FeeReceipts", rows);
    }

    private static JsonObject subjects(JsonObject data, StubServer.Request r, String classId, String teacherId) {
        r.user();
        if (school(data, r) == null) return StubServer.status("Fail", "Unknown school.");
        JsonArray list = new JsonArray();
        for (JsonObject s : StubServer.each(data.getAsJsonArray("Subjects"))) {
            if (!str(s, "ClassId").equals(classId) || (teacherId != null && !str(s, "TeacherId").equals(teacherId))) continue;
            JsonObject subject = s.deepCopy();
            subject.addProperty("VideoCount", videos(data, s).size());
            list.add(subject);
        }
        return success("Subjects", list);
    }

    private static JsonArray videos(JsonObject data, JsonObject subject) {
        JsonArray list = new JsonArray();
        for (JsonObject v : StubServer.each(data.getAsJsonArray("Videos"))) {
            if (str(v, "SubjectId").equals(str(subject, "SubjectId")) && str(v, "ClassId").equals(str(subject, "ClassId"))) list.add(v);
        }
        return list;
    }

    private static JsonObject tripLog(JsonObject data, StubServer.Request r, boolean latestOnly) {
        r.user();
        JsonObject trip = find(data, "Trips", "TripId", r.string("TripId"));
        if (school(data, r) == null || trip == null) return StubServer.status("Fail", "Trip not found.");
        List<JsonObject> log = log(data, trip);
        JsonArray list = new JsonArray();
        if (latestOnly && !log.isEmpty()) list.add(log.get(log.size() - 1));
        else if (!latestOnly) log.forEach(list::add);
        JsonObject answer = success("LocationLog", list);
        answer.addProperty("TimeStamp", new SimpleDateFormat("MMM dd yyyy h:mma", Locale.US).format(new Date()));
        JsonObject vehicle = find(data, "Vehicles", "VehicleId", str(trip, "VehicleId"));
        answer.add("VehicleData", vehicle == null ? JsonNull.INSTANCE : vehicle);
        return answer;
    }

    /** The trip's logged points, oldest first. */
    private static List<JsonObject> log(JsonObject data, JsonObject trip) {
        List<JsonObject> log = new ArrayList<>();
        for (JsonObject entry : StubServer.each(data.getAsJsonArray("TripLocationLog"))) {
            if (str(entry, "TripId").equals(str(trip, "TripId"))) log.add(entry);
        }
        log.sort(Comparator.comparing(e -> time(str(e, "DateTimeAtDt"))));
        return log;
    }

    private static Date time(String dateTime) {
        try {
            return new SimpleDateFormat("MMM dd yyyy h:mma", Locale.US).parse(dateTime.replaceAll(" +", " "));
        } catch (ParseException e) {
            throw new IllegalStateException("bad DateTimeAtDt in seed: " + dateTime, e);
        }
    }

    /** The DbCon of the request when it names a school, else null. */
    private static String school(JsonObject data, StubServer.Request r) {
        return find(data, "Schools", "DbCon", r.string("DbCon")) == null ? null : r.string("DbCon");
    }

    /** The student with this id, if the user may see them (a parent only their own children). */
    private static JsonObject ward(JsonObject data, JsonObject user, String studentId) {
        JsonObject student = find(data, "Students", "StudentId", studentId);
        if (student == null || (user.get("UserTypeId").getAsInt() == 2 && !str(student, "ParentId").equals(str(user, "Id")))) return null;
        return student;
    }

    private static JsonObject find(JsonObject data, String array, String key, String value) {
        for (JsonObject o : StubServer.each(data.getAsJsonArray(array))) {
            if (str(o, key).equalsIgnoreCase(value)) return o;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject success(String key, JsonArray list) {
        JsonObject answer = StubServer.status("Success", "");
        answer.add(key, list);
        return answer;
    }
}
