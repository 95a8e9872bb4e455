/*
 * Answers the app's homework, notice, comment, warning-card, student-list and timetable requests
 * from the in-memory JSON held in server.data, by registering named handlers on StubServer. Every
 * handler here is wrapped by route(), which calls request.user() first and then answers "Unknown
 * school." unless DbCon matches a school, except for DownloadFile and SendLog. Handlers read and
 * change the shared server.data objects in place, while answers are built from deep copies
 * reshaped by the Data helper, so the returned JSON never aliases stored records. New comments and
 * replies take ids from one Data counter, which starts at 1000 and is prefixed "C" or "R".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Homework, notices, comments, warning cards, a class's students and timetable.
 * <ul>
 * <li>"Works": each of a teacher class (TeacherClassId, ClassId, SubjectId), with its dates ("MM/dd/yyyy HH:mm:ss"),
 * approval status (0 pending, 1 approved, 2 not approved), IsActive (deleted works are inactive until restored),
 * attachments, and the students who have seen (SeenBy) and submitted it (SubmittedBy).</li>
 * <li>"Notices": each for a class (ClassId, -1 for all) from its author (UserId, a login user id), with the
 * readers who have seen it (ReadBy, "Entity:EntityId").</li>
 * <li>"Comments" on a work or notice (CommentOn, ItemId) and their "Replies"; authors are the token's user.</li>
 * <li>"WarningCards" ("W" warning, "A" appreciation) a teacher issued to a student.</li>
 * <li>"TimeTable": a class's periods (Day, StartTime, EndTime, subject, teacher).</li>
 * </ul>
 * Lists are newest first and paged by the last id received (ChunkStart, -1 for the first page); a parent's works
 * are paged by row number. Every request must name a known school (DbCon).
 */
final class HomeworkNoticeRoutes {

    private static final String DATE_TIME = "MM/dd/yyyy HH:mm:ss";

    private HomeworkNoticeRoutes() {
    }

    static void register(StubServer server) {
        Data d = new Data(server);

        // Works of a teacher class, for its teacher or an admin, or the school's works in one ApprovalStatus (an approver's
        // list); inactive ones only under the filter.
        route(server, "GetPreviousWorks", request -> {
            boolean inactive = request.body.has("ShowInactive") && request.body.get("ShowInactive").getAsBoolean();
            boolean byStatus = request.body.has("ApprovalStatus");
            List<JsonObject> works = d.find("Works", w -> (byStatus ? w.get("ApprovalStatus").getAsInt() == request.integer("ApprovalStatus")
                    : w.get("TeacherClassId").getAsInt() == request.integer("TeacherClassId"))
                    && w.get("IsActive").getAsBoolean() != inactive);
            return d.list("PrevWorks", d.pageById(works, request, "Id"), w -> d.work(w, -1));
        });
        route(server, "RestoreHomework", request -> {
            JsonObject work = d.byId("Works", "Id", request.integer("Id"));
            if (work == null) return StubServer.status("Fail", "Homework not found.");
            work.addProperty("IsActive", true);
            return StubServer.status("Success", "Homework restored.");
        });
        // A student's works still to be submitted, due on or after the effective date.
        route(server, "GetDayReport", request -> {
            JsonObject student = d.byId("Students", "StudentId", request.integer("StudentId"));
            if (student == null) return StubServer.status("Fail", "Student not found.");
            Date from = parse("MMM dd, yyyy", request.string("EffectiveDate"));
            List<JsonObject> pending = d.find("Works", w -> d.visibleTo(w, student)
                    && !contains(w.getAsJsonArray("SubmittedBy"), student.get("StudentId"))
                    && !parse(DATE_TIME, w.get("Date").getAsString()).before(from));
            if (pending.isEmpty()) return StubServer.status("OK", "Nothing pending.");
            JsonArray works = new JsonArray();
            for (JsonObject w : pending) {
                JsonObject work = d.work(w, student.get("StudentId").getAsInt());
                work.addProperty("IsPending", true);
                works.add(work);
            }
            JsonObject report = new JsonObject();
            report.add("Works", works);
            JsonObject answer = StubServer.status("Success", pending.size() + " pending");
            answer.add("DayReport", report);
            return answer;
        });
        // A parent's view of a child's works: approved and active, by subject and read status, paged by row number.
        route(server, "GetWorks", request -> {
            JsonObject student = d.byId("Students", "StudentId", request.integer("StudentId"));
            if (student == null) return StubServer.status("Fail", "Student not found.");
            int studentId = student.get("StudentId").getAsInt();
            int subjectId = request.integer("SubjectId");
            int read = request.integer("IsRead");
            List<JsonObject> works = d.find("Works", w -> d.visibleTo(w, student)
                    && (subjectId == -1 || w.get("SubjectId").getAsInt() == subjectId)
                    && (read == -1 || contains(w.getAsJsonArray("SeenBy"), student.get("StudentId")) == (read == 1)));
            works.sort(Comparator.comparingInt((JsonObject w) -> w.get("Id").getAsInt()).reversed());
            JsonArray page = new JsonArray();
            int start = request.integer("ChunkStart");
            for (int row = Math.max(start, 0) + 1; row <= works.size() && page.size() < request.integer("ChunkSize"); row++) {
                JsonObject work = d.work(works.get(row - 1), studentId);
                work.addProperty("RowNumber", row);
                page.add(work);
            }
            JsonObject answer = StubServer.status("Success", "");
            answer.add("Works", page);
            return answer;
        });
        // The subjects of a class (a child's: GetStudentSubjects, with the videos).
        route(server, "GetSubjects", request -> d.subjects(request.integer("ClassId")));
        route(server, "GetWorkDetails", request -> {
            JsonObject work = d.byId("Works", "Id", request.integer("WorkId"));
            if (work == null) return StubServer.status("Fail", "Work not found.");
            JsonObject answer = StubServer.status("Success", "");
            answer.add("Work", d.work(work, request.integer("StudentId")));
            return answer;
        });
        route(server, "MarkWorkSeen", request -> {
            JsonObject work = d.byId("Works", "Id", request.integer("WorkId"));
            if (work == null) return StubServer.status("Fail", "Work not found.");
            JsonPrimitive student = new JsonPrimitive(request.integer("StudentId"));
            if (!contains(work.getAsJsonArray("SeenBy"), student)) work.getAsJsonArray("SeenBy").add(student);
            return StubServer.status("Success", "Seen.");
        });
        route(server, "DeleteWork", request -> d.updateWork(request, "IsActive", new JsonPrimitive(false), "Work deleted."));
        route(server, "ApproveWork", request -> d.updateWork(request, "ApprovalStatus", new JsonPrimitive(1), "Work approved."));
        route(server, "RejectWork", request -> d.updateWork(request, "ApprovalStatus", new JsonPrimitive(2), "Work not approved."));
        route(server, "UpdateWorkDescription", request -> {
            if (request.string("Description").trim().isEmpty()) return StubServer.status("Fail", "Description is empty.");
            return d.updateWork(request, "Description", new JsonPrimitive(request.string("Description")), "Work updated.");
        });
        // Comments on a work or notice (ids do not overlap).
        route(server, "EnableComments", request -> {
            JsonObject item = d.byId("Works", "Id", request.integer("Id"));
            if (item == null) item = d.byId("Notices", "Id", request.integer("Id"));
            if (item == null) return StubServer.status("Fail", "Not found.");
            item.addProperty("EnableComment", true);
            return StubServer.status("Success", "Comments enabled.");
        });

        // Notices: an author's own (ShowNotices), a teacher class's by an author, a parent's children's.
        route(server, "ShowNotices", request -> d.list("ShowNotices", d.pageById(d.find("Notices",
                n -> n.get("UserId").getAsString().equals(request.string("UserId"))), request, "Id"), n -> d.notice(n, "")));
        route(server, "ShowTeacherClassNotices", request -> {
            int teacherClassId = request.integer("TeacherClassId");
            return d.list("ShowNotices", d.pageById(d.find("Notices", n -> n.get("UserId").getAsString().equals(request.string("UserId"))
                    && (teacherClassId <= 0 || n.get("TeacherClassId").getAsInt() == teacherClassId)), request, "Id"), n -> d.notice(n, ""));
        });
        route(server, "ShowParentNotices", request -> {
            List<Integer> classes = new ArrayList<>();
            for (JsonObject s : d.find("Students", s -> s.get("ParentId").getAsString().equals(request.string("Id")))) {
                classes.add(s.get("ClassId").getAsInt());
            }
            String reader = request.string("Entity") + ":" + request.string("EntityId");
            return d.list("ShowNotices", d.pageById(d.find("Notices", n -> n.get("ClassId").getAsInt() == -1
                    || classes.contains(n.get("ClassId").getAsInt())), request, "Id"), n -> d.notice(n, reader));
        });
        // A child's notices: by read status, and from the effective date on unless ALL are asked for.
        route(server, "GetNotices", request -> {
            JsonObject student = d.byId("Students", "StudentId", request.integer("StudentId"));
            if (student == null) return StubServer.status("Fail", "Student not found.");
            String reader = request.string("Entity") + ":" + request.string("EntityId");
            int read = request.integer("IsRead");
            Date from = parse("MMM dd, yyyy", request.string("EffectiveDate"));
            boolean all = request.string("EffectiveText").equalsIgnoreCase("ALL");
            List<JsonObject> notices = d.find("Notices", n -> (n.get("ClassId").getAsInt() == -1
                    || n.get("ClassId").getAsInt() == student.get("ClassId").getAsInt())
                    && (read == -1 || contains(n.getAsJsonArray("ReadBy"), new JsonPrimitive(reader)) == (read == 1))
                    && (all || !parse("MM/dd/yyyy", n.get("SelectedDate").getAsString()).before(from)));
            return d.list("Notices", d.pageById(notices, request, "Id"), n -> d.notice(n, reader));
        });
        route(server, "GetNoticeDetails", request -> {
            JsonObject notice = d.byId("Notices", "Id", request.integer("NoticeId"));
            if (notice == null) return StubServer.status("Fail", "Notice not found.");
            JsonObject answer = StubServer.status("Success", "");
            JsonObject out = d.notice(notice, request.string("Entity") + ":" + request.string("EntityId"));
            out.addProperty("NoticeCreationDate", notice.get("Date").getAsString());
            answer.add("Notice", out);
            return answer;
        });
        route(server, "MarkNoticeSeen", request -> {
            JsonObject notice = d.byId("Notices", "Id", request.integer("NoticeId"));
            if (notice == null) return StubServer.status("Fail", "Notice not found.");
            // A parent marks by the child's StudentId, and lists (GetNotices) by the parent's login UserId.
            String id = request.string("Id");
            JsonObject child = request.string("Entity").equals("Parent") ? d.byId("Students", "StudentId", id) : null;
            JsonObject parent = child == null ? null : d.byId("Users", "Id", child.get("ParentId").getAsString());
            JsonPrimitive reader = new JsonPrimitive(request.string("Entity") + ":" + (parent == null ? id : parent.get("UserId").getAsString()));
            if (!contains(notice.getAsJsonArray("ReadBy"), reader)) notice.getAsJsonArray("ReadBy").add(reader);
            return StubServer.status("Success", "Seen.");
        });
        route(server, "DeleteNotice", request -> {
            JsonObject notice = d.byId("Notices", "Id", request.integer("NoticeId"));
            if (notice == null) return StubServer.status("Fail", "Notice not found.");
            server.data.getAsJsonArray("Notices").remove(notice);
            return StubServer.status("Success", "Notice deleted.");
        });
        // An uploaded audio file's address.
        route(server, "DownloadFile", request -> StubServer.status("Success",
                server.url() + "WorkImages/" + request.string("SchoolCode") + "/" + request.string("FileName")));
        route(server, "SendLog", request -> StubServer.status("Success", "Logged."));

        registerComments(server, d);
        registerCardsAndClasses(server, d);
    }

    private static void registerComments(StubServer server, Data d) {
        route(server, "GetComments", request -> {
            String author = request.user().get("UserId").getAsString();
            JsonArray comments = new JsonArray();
            for (JsonObject c : d.find("Comments", c -> c.get("CommentOn").getAsString().equalsIgnoreCase(request.string("CommentOn"))
                    && c.get("ItemId").getAsInt() == request.integer("Id")
                    && (c.get("IsPublic").getAsBoolean() || c.get("UserId").getAsString().equals(author)))) {
                JsonObject out = new JsonObject();
                out.add("Id", c.get("Id"));
                out.add("Comment", c.get("Comment"));
                out.add("CommentDate", c.get("CommentDate"));
                out.addProperty("IsOwner", c.get("UserId").getAsString().equals(author));
                out.add("UserDetails", userDetails(c, "Name", "PhotoPath"));
                JsonArray replies = new JsonArray();
                for (JsonObject r : d.find("Replies", r -> r.get("CommentId").getAsString().equals(c.get("Id").getAsString()))) {
                    JsonObject reply = new JsonObject();
                    reply.add("SubId", r.get("SubId"));
                    reply.add("SubCommentText", r.get("Text"));
                    reply.add("SubUserDetails", userDetails(r, "Name", "PhotoPath"));
                    reply.addProperty("IsOwner", r.get("UserId").getAsString().equals(author));
                    replies.add(reply);
                }
                out.add("Reply", replies);
                comments.add(out);
            }
            JsonObject answer = StubServer.status("Success", "");
            answer.add("Comments", comments);
            return answer;
        });
        route(server, "AddComment", request -> {
            if (request.string("Comment").trim().isEmpty()) return StubServer.status("Fail", "Please enter the comment.");
            JsonObject comment = d.authored(request, "Id", "C");
            comment.addProperty("CommentOn", request.string("CommentOn").toLowerCase(Locale.ROOT));
            comment.addProperty("ItemId", request.integer("Id"));
            comment.addProperty("Comment", request.string("Comment"));
            comment.addProperty("IsPublic", !request.body.has("IsPublic") || request.body.get("IsPublic").getAsBoolean());
            comment.addProperty("CommentDate", new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US).format(new Date()));
            server.data.getAsJsonArray("Comments").add(comment);
            return StubServer.status("Success", "SUCCESS");
        });
        route(server, "UpdateComment", request -> {
            JsonObject comment = d.own(request, "Comments", "Id", request.string("CommentId"));
            if (comment == null) return StubServer.status("Fail", "You can edit only your own comment.");
            comment.addProperty("Comment", request.string("Comment"));
            if (request.body.has("IsPublic")) comment.addProperty("IsPublic", request.body.get("IsPublic").getAsBoolean());
            return StubServer.status("Success", "Comment updated.");
        });
        route(server, "DeleteComment", request -> {
            JsonObject comment = d.own(request, "Comments", "Id", request.string("CommentId"));
            if (comment == null) return StubServer.status("Fail", "You can delete only your own comment.");
            server.data.getAsJsonArray("Comments").remove(comment);
            for (JsonObject r : d.find("Replies", r -> r.get("CommentId").getAsString().equals(request.string("CommentId")))) {
                server.data.getAsJsonArray("Replies").remove(r);
            }
            return StubServer.status("Success", "Comment deleted.");
        });
        route(server, "ReplyComment", request -> {
            if (d.byId("Comments", "Id", request.string("Id")) == null) return StubServer.status("Fail", "Comment not found.");
            if (request.string("Comment").trim().isEmpty()) return StubServer.status("Fail", "Please enter the comment.");
            JsonObject reply = d.authored(request, "SubId", "R");
            reply.addProperty("CommentId", request.string("Id"));
            reply.addProperty("Text", request.string("Comment"));
            server.data.getAsJsonArray("Replies").add(reply);
            return StubServer.status("Success", "Replied.");
        });
        route(server, "UpdateSubComment", request -> {
            JsonObject reply = d.own(request, "Replies", "SubId", request.string("SubCommentId"));
            if (reply == null) return StubServer.status("Fail", "You can edit only your own reply.");
            reply.addProperty("Text", request.string("Comment"));
            return StubServer.status("Success", "Comment updated.");
        });
        route(server, "DeleteSubComment", request -> {
            JsonObject reply = d.own(request, "Replies", "SubId", request.string("SubCommentId"));
            if (reply == null) return StubServer.status("Fail", "You can delete only your own reply.");
            server.data.getAsJsonArray("Replies").remove(reply);
            return StubServer.status("Success", "Comment deleted.");
        });
    }

    private static void registerCardsAndClasses(StubServer server, Data d) {
        route(server, "GetTeacherWarningCards", request -> d.cards(c -> c.get("TeacherId").getAsString().equals(request.string("Id")), request));
        route(server, "GetIssuedWarningCards", request -> d.cards(c -> c.get("StudentId").getAsInt() == request.integer("StudentId")
                && (request.string("Id").isEmpty() || c.get("TeacherId").getAsString().equals(request.string("Id"))), request));
        route(server, "GetStudentWarningCards", request -> d.cards(c -> c.get("StudentId").getAsString().equals(request.string("Id")), request));
        route(server, "GetWarningCards", request -> d.cards(c -> c.get("StudentId").getAsInt() == request.integer("StudentId"), request));

        // A class's students, by roll number or name.
        route(server, "GetStudentList", request -> {
            List<JsonObject> students = d.find("Students", s -> s.get("ClassId").getAsInt() == request.integer("ClassId"));
            students.sort(request.string("SortBy").equalsIgnoreCase("Name")
                    ? Comparator.comparing((JsonObject s) -> s.get("Name").getAsString())
                    : Comparator.comparingInt((JsonObject s) -> s.get("RollNo").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject s : students) {
                JsonObject out = s.deepCopy();
                out.addProperty("ClassName", d.className(s.get("ClassId").getAsInt()));
                list.add(out);
            }
            JsonObject answer = StubServer.status("Success", list.size() + " students");
            answer.add("Students", list);
            return answer;
        });
        // The school's classes; a coordinator (Id: the user) gets the classes that have the coordinator's periods.
        route(server, "GetClasses", request -> {
            String userId = request.string("Id");
            JsonArray classes = new JsonArray();
            for (JsonObject c : d.find("Classes", c -> userId.equals("-1") || !d.find("TimeTable", p -> p.get("UserTeacherId").getAsString().equals(userId)
                    && p.get("ClassId").getAsInt() == c.get("ClassId").getAsInt()).isEmpty())) {
                JsonObject item = new JsonObject();
                item.add("ClassId", c.get("ClassId"));
                item.addProperty("ClassName", d.className(c.get("ClassId").getAsInt()));
                classes.add(item);
            }
            JsonObject answer = StubServer.status("Success", "");
            answer.add("Classes", classes);
            return answer;
        });
        // A class's periods, or a teacher's (TimeTableActivity sends TeacherId instead of ClassId).
        route(server, "GetTimeTable", request -> request.body.has("ClassId") ? d.timeTable(request.integer("ClassId"))
                : d.periods(p -> p.get("TeacherId").getAsInt() == request.integer("TeacherId")));
        route(server, "GetStudentTimeTable", request -> {
            JsonObject student = d.byId("Students", "StudentId", request.integer("StudentId"));
            if (student == null || student.get("ClassId").getAsInt() != request.integer("ClassId")) {
                return StubServer.status("Fail", "Student not found in the class.");
            }
            return d.timeTable(request.integer("ClassId"));
        });
    }

    /** Registers a route that answers only requests with a token and a known school. */
    private static void route(StubServer server, String name, StubServer.Route route) {
        server.route(name, request -> {
            request.user();
            boolean known = false;
            for (JsonObject school : StubServer.each(server.data.getAsJsonArray("Schools"))) {
                known |= school.get("DbCon").getAsString().equals(request.string("DbCon"));
            }
            if (!known && !name.equals("DownloadFile") && !name.equals("SendLog")) {
                return StubServer.status("Fail", "Unknown school.");
            }
            return route.handle(request);
        });
    }

    private static JsonObject userDetails(JsonObject item, String name, String photo) {
        JsonObject details = new JsonObject();
        details.add("Name", item.get(name));
        details.add("PhotoPath", item.has(photo) ? item.get(photo) : JsonNull.INSTANCE);
        return details;
    }

    private static boolean contains(JsonArray array, JsonElement value) {
        for (JsonElement element : array) if (element.getAsString().equals(value.getAsString())) return true;
        return false;
    }

    private static Date parse(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date (" + pattern + "): " + value);
        }
    }

    /** Lookups and answers over the server's data. */
    private static final class Data {
        private final StubServer server;
        private int nextId = 1000;

        Data(StubServer server) {
            this.server = server;
        }

        JsonArray array(String name) {
            if (!server.data.has(name)) server.data.add(name, new JsonArray());
            return server.data.getAsJsonArray(name);
        }

        List<JsonObject> find(String name, Predicate<JsonObject> test) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : StubServer.each(array(name))) if (test.test(item)) found.add(item);
            return found;
        }

        JsonObject byId(String name, String key, Object id) {
            for (JsonObject item : StubServer.each(array(name))) {
                if (item.get(key).getAsString().equals(String.valueOf(id))) return item;
            }
            return null;
        }

        /** Newest first (by key), after the id ChunkStart unless it is -1, at most ChunkSize. */
        List<JsonObject> pageById(List<JsonObject> items, StubServer.Request request, String key) {
            items.sort(Comparator.comparingInt((JsonObject i) -> i.get(key).getAsInt()).reversed());
            int start = request.integer("ChunkStart");
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject item : items) {
                if (start != -1 && item.get(key).getAsInt() >= start) continue;
                if (page.size() < request.integer("ChunkSize")) page.add(item);
            }
            return page;
        }

        JsonObject list(String key, List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> shape) {
            JsonArray array = new JsonArray();
            for (JsonObject item : items) array.add(shape.apply(item));
            JsonObject answer = StubServer.status("Success", array.size() + " found");
            answer.add(key, array);
            return answer;
        }

        String className(int classId) {
            JsonObject c = byId("Classes", "ClassId", classId);
            return c == null ? "" : c.get("ClassName").getAsString() + "-" + c.get("SectionName").getAsString();
        }

        /** Whether a parent sees the work for this child: the child's class, approved and active. */
        boolean visibleTo(JsonObject work, JsonObject student) {
            return work.get("ClassId").getAsInt() == student.get("ClassId").getAsInt()
                    && work.get("ApprovalStatus").getAsInt() == 1 && work.get("IsActive").getAsBoolean();
        }

        /** A work as the app reads it, with the student's seen and submitted state (studentId -1: none). */
        JsonObject work(JsonObject w, int studentId) {
            JsonObject out = w.deepCopy();
            out.remove("SeenBy");
            out.remove("SubmittedBy");
            out.addProperty("ClassName", className(w.get("ClassId").getAsInt()));
            out.add("Time", w.get("Date"));
            out.add("DueDate", w.get("Date"));
            out.add("Images", w.get("Attachments"));
            out.addProperty("IsSubmitted", contains(w.getAsJsonArray("SubmittedBy"), new JsonPrimitive(studentId)));
            out.addProperty("IsRead", contains(w.getAsJsonArray("SeenBy"), new JsonPrimitive(studentId)));
            out.addProperty("IsPending", false);
            return out;
        }

        /** A notice as the app reads it, read or not by reader ("Entity:EntityId"). */
        JsonObject notice(JsonObject n, String reader) {
            JsonObject out = n.deepCopy();
            out.remove("ReadBy");
            out.addProperty("Type", "Notice");
            out.add("Images", n.get("Attachments"));
            out.addProperty("IsRead", contains(n.getAsJsonArray("ReadBy"), new JsonPrimitive(reader)));
            return out;
        }

        JsonObject updateWork(StubServer.Request request, String key, JsonElement value, String message) {
            JsonObject work = byId("Works", "Id", request.integer("WorkId"));
            if (work == null) return StubServer.status("Fail", "Work not found.");
            work.add(key, value);
            return StubServer.status("Success", message);
        }

        JsonObject subjects(int classId) {
            JsonArray subjects = new JsonArray();
            for (JsonObject s : find("Subjects", s -> s.get("ClassId").getAsInt() == classId)) subjects.add(s.deepCopy());
            JsonObject answer = StubServer.status("Success", "");
            answer.add("Subjects", subjects);
            return answer;
        }

        /** A new comment or reply by the token's user, with a fresh id under idKey. */
        JsonObject authored(StubServer.Request request, String idKey, String prefix) {
            JsonObject user = request.user();
            JsonObject item = new JsonObject();
            item.addProperty(idKey, prefix + (nextId++));
            item.add("UserId", user.get("UserId"));
            item.add("Name", user.get("Name"));
            item.add("PhotoPath", user.has("Pic") ? user.get("Pic") : JsonNull.INSTANCE);
            return item;
        }

        /** The item with this id if the token's user wrote it, else null. */
        JsonObject own(StubServer.Request request, String name, String key, String id) {
            JsonObject item = byId(name, key, id);
            return item != null && item.get("UserId").getAsString().equals(request.user().get("UserId").getAsString()) ? item : null;
        }

        JsonObject cards(Predicate<JsonObject> test, StubServer.Request request) {
            String type = request.string("CardType");
            JsonArray cards = new JsonArray();
            for (JsonObject c : find("WarningCards", c -> test.test(c) && c.get("CardType").getAsString().equalsIgnoreCase(type))) {
                JsonObject out = c.deepCopy();
                JsonObject student = byId("Students", "StudentId", c.get("StudentId").getAsInt());
                JsonObject teacher = byId("Teachers", "TeacherId", c.get("TeacherId").getAsInt());
                out.add("StudentName", student == null ? JsonNull.INSTANCE : student.get("Name"));
                out.addProperty("ClassName", student == null ? "" : className(student.get("ClassId").getAsInt()));
                out.add("TeacherName", teacher == null ? JsonNull.INSTANCE : teacher.get("Name"));
                cards.add(out);
            }
            JsonObject answer = StubServer.status("Success", cards.size() + " cards");
            answer.add("WarningCards", cards);
            return answer;
        }

        JsonObject timeTable(int classId) {
            JsonObject c = byId("Classes", "ClassId", classId);
            if (c == null) return StubServer.status("Fail", "Class not found.");
            return periods(p -> p.get("ClassId").getAsInt() == classId);
        }

        JsonObject periods(Predicate<JsonObject> which) {
            JsonArray periods = new JsonArray();
            for (JsonObject p : find("TimeTable", which)) {
                int classId = p.get("ClassId").getAsInt();
                JsonObject c = byId("Classes", "ClassId", classId);
                JsonObject teacher = byId("Teachers", "TeacherId", p.get("TeacherId").getAsInt());
                JsonObject out = new JsonObject();
                out.add("DayName", p.get("Day"));
                out.addProperty("Time", p.get("StartTime").getAsString() + "-" + p.get("EndTime").getAsString());
                for (String key : new String[]{"TeacherClassId", "ClassId", "SubjectId", "SubjectName", "TeacherId", "UserTeacherId",
                        "IsLastTwoMonthsRestricted", "Options"}) {
                    out.add(key, p.get(key));
                }
                out.addProperty("ClassName", className(classId));
                out.add("TeacherName", teacher == null ? JsonNull.INSTANCE : teacher.get("Name"));
                out.addProperty("IsClassTeacher", c.get("ClassTeacherId").getAsInt() == p.get("TeacherId").getAsInt());
                periods.add(out);
            }
            JsonObject answer = StubServer.status("Success", "");
            answer.add("TimeTableData", periods);
            return answer;
        }
    }
}
