package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Reports, today's summary, the staff and free teachers. The timetable is seed/reports.json's Periods (TeacherId, Day
 * 1 = Monday .. 7 = Sunday, Period, ClassId, Subject); a day's length is its highest period.
 */
final class ReportRoutes {

    private ReportRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetFreeTeachers", request -> {
            school(server, request);
            JsonArray free = new JsonArray();
            int day = request.integer("Id");
            for (JsonObject teacher : StubServer.each(server.data.getAsJsonArray("Teachers"))) {
                int id = teacher.get("TeacherId").getAsInt();
                TreeSet<Integer> periods = new TreeSet<>();
                for (int period = 1; period <= dayLength(server, day); period++) periods.add(period);
                for (JsonObject p : periods(server, day)) {
                    if (p.get("TeacherId").getAsInt() == id) periods.remove(p.get("Period").getAsInt());
                }
                if (periods.isEmpty()) continue;
                JsonObject item = new JsonObject();
                item.addProperty("TeacherId", id);
                item.addProperty("TeacherName", teacher.get("Name").getAsString());
                item.addProperty("Subject", teacher.get("Subject").getAsString());
                item.addProperty("FreePeriods", join(periods));
                free.add(item);
            }
            JsonObject answer = StubServer.status("Success", free.size() + " teachers free");
            answer.add("FreeTeachersInfo", free);
            return answer;
        });

        // The school's teachers (Type "Teachers"), or its other staff: the users who are no teacher, parent or
        // student, with their role as designation.
        server.route("GetStaff", request -> {
            school(server, request);
            JsonArray staff = new JsonArray();
            if (request.string("Type").equals("Teachers")) {
                staff = server.data.getAsJsonArray("Teachers");
            } else {
                for (JsonObject user : StubServer.each(server.data.getAsJsonArray("Users"))) {
                    String entity = user.get("Entity").getAsString();
                    if (entity.matches("Teacher|Parent|Student")) continue;
                    JsonObject member = new JsonObject();
                    member.add("Name", user.get("Name"));
                    member.addProperty("Designation", entity);
                    staff.add(member);
                }
            }
            JsonObject answer = StubServer.status("Success", staff.size() + " staff");
            answer.add("Staff", staff);
            return answer;
        });

        server.route("GetTodaySummary", request -> {
            school(server, request);
            Calendar date = Calendar.getInstance();
            try {
                date.setTime(new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US).parse(request.string("Day")));
            } catch (ParseException e) {
                return StubServer.status("Fail", "Day is not a date: " + request.string("Day"));
            }
            int day = (date.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            JsonArray summaries = new JsonArray();
            String entity = request.string("Entity");
            int id = request.integer("Id");
            if (entity.equalsIgnoreCase("Teacher")) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject p : periods(server, day)) if (p.get("TeacherId").getAsInt() == id) mine.add(p);
                summary(summaries, "You have " + mine.size() + " periods today.");
                for (JsonObject p : mine) {
                    summary(summaries, "Period " + p.get("Period").getAsInt() + ": " + className(server, p.get("ClassId").getAsInt())
                            + " " + p.get("Subject").getAsString());
                }
            } else if (entity.equalsIgnoreCase("Student") || entity.equalsIgnoreCase("Parent")) {
                for (JsonObject student : StubServer.each(server.data.getAsJsonArray("Students"))) {
                    String key = entity.equalsIgnoreCase("Student") ? "StudentId" : "ParentId";
                    if (student.get(key).getAsInt() != id) continue;
                    int periods = 0;
                    for (JsonObject p : periods(server, day)) if (p.get("ClassId").getAsInt() == student.get("ClassId").getAsInt()) periods++;
                    summary(summaries, student.get("Name").getAsString() + " (" + className(server, student.get("ClassId").getAsInt())
                            + ") has " + periods + " periods today.");
                }
            } else if (entity.equalsIgnoreCase("Admin")) {
                TreeSet<Integer> teachers = new TreeSet<>();
                for (JsonObject p : periods(server, day)) teachers.add(p.get("TeacherId").getAsInt());
                summary(summaries, periods(server, day).size() + " periods today, taught by " + teachers.size() + " teachers.");
            } else {
                return StubServer.status("Fail", "No summary for " + entity);
            }
            JsonObject answer = StubServer.status("Success", summaries.size() + " summaries");
            answer.add("Summaries", summaries);
            return answer;
        });

        server.route("GetReports", request -> {
            JsonObject school = school(server, request);
            JsonArray reports = new JsonArray();
            for (JsonObject report : StubServer.each(server.data.getAsJsonArray("Reports"))) {
                if (report.get("SchoolId").getAsInt() != school.get("SchoolId").getAsInt()
                        || !report.get("ReportName").getAsString().equals(request.string("ReportName"))) continue;
                JsonObject item = report.deepCopy();
                item.addProperty("ClassName", className(server, report.get("ClassId").getAsInt()));
                reports.add(item);
            }
            JsonObject answer = StubServer.status("Success", reports.size() + " reports");
            answer.add("Reports", reports);
            return answer;
        });
    }

    /** The school of the request's DbCon, which must be the user's. */
    private static JsonObject school(StubServer server, StubServer.Request request) {
        JsonObject user = request.user();
        for (JsonObject school : StubServer.each(server.data.getAsJsonArray("Schools"))) {
            if (school.get("DbCon").getAsString().equals(request.string("DbCon"))
                    && school.get("SchoolId").getAsInt() == user.get("SchoolId").getAsInt()) return school;
        }
        throw new StubServer.Unauthorized();
    }

    private static List<JsonObject> periods(StubServer server, int day) {
        List<JsonObject> periods = new ArrayList<>();
        for (JsonObject p : StubServer.each(server.data.getAsJsonArray("Periods"))) {
            if (p.get("Day").getAsInt() == day) periods.add(p);
        }
        periods.sort((a, b) -> a.get("Period").getAsInt() - b.get("Period").getAsInt());
        return periods;
    }

    private static int dayLength(StubServer server, int day) {
        int length = 0;
        for (JsonObject p : periods(server, day)) length = Math.max(length, p.get("Period").getAsInt());
        return length;
    }

    private static String className(StubServer server, int classId) {
        for (JsonObject c : StubServer.each(server.data.getAsJsonArray("Classes"))) {
            if (c.get("ClassId").getAsInt() == classId) return c.get("ClassName").getAsString() + "-" + c.get("SectionName").getAsString();
        }
        return "";
    }

    private static String join(TreeSet<Integer> periods) {
        StringBuilder text = new StringBuilder();
        for (int period : periods) text.append(text.length() == 0 ? "" : ", ").append(period);
        return text.toString();
    }

    private static void summary(JsonArray summaries, String text) {
        JsonObject summary = new JsonObject();
        summary.addProperty("SummaryText", text);
        summaries.add(summary);
    }
}
