package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Classes, timetables, students and diary: the classes of an admin and of a teacher (by category, from the
 * periods of the timetable), students by name or admission number, the library's books by title or author
 * (seed/library.json), a teacher class's diary pages, and a class's tests with their marks (seed/tests.json).
 */
final class ClassRoutes {

    private ClassRoutes() {
    }

    static void register(StubServer server) {
        server.route("getAdminClasses", request -> {
            request.user();
            if (!knownSchool(server, request)) return StubServer.status("Fail", "Unknown school.");
            int teacherId = request.integer("Id");
            JsonArray classes = new JsonArray();
            for (JsonObject c : StubServer.each(server.data.getAsJsonArray("Classes"))) {
                int classId = c.get("ClassId").getAsInt();
                if (inCategory(server, classId, request.integer("CategoryId"))
                        && (teacherId == -1 || !lessons(server, teacherId, classId).isEmpty())) {
                    classes.add(classJson(c, 0));
                }
            }
            return answer("Classes", classes, server);
        });
        server.route("getTeacherClasses", request -> {
            request.user();
            if (!knownSchool(server, request)) return StubServer.status("Fail", "Unknown school.");
            JsonArray classes = new JsonArray();
            java.util.Set<Integer> listed = new java.util.HashSet<>();
            for (JsonObject lesson : lessons(server, request.integer("TeacherId"), -1)) {
                JsonObject c = findClass(server, lesson.get("ClassId").getAsInt());
                // One entry per teacher class (a class and subject), however many periods it has.
                if (inCategory(server, c.get("ClassId").getAsInt(), request.integer("CategoryId"))
                        && listed.add(lesson.get("TeacherClassId").getAsInt())) {
                    classes.add(classJson(c, lesson.get("TeacherClassId").getAsInt()));
                }
            }
            return answer("TimeTableData", classes, server);
        });
        server.route("searchStudent", request -> {
            JsonObject user = request.user();
            if (!knownSchool(server, request)) return StubServer.status("Fail", "Unknown school.");
            String text = request.string("Searchstring").trim().toLowerCase();
            // A teacher who is no coordinator finds only the students of the classes they teach.
            int teacherId = -1;
            if (request.integer("TeacherId") != -1 && !request.string("IsCord").equals("true")) {
                teacherId = user.get("Id").getAsInt();
            }
            JsonArray students = new JsonArray();
            for (JsonObject s : StubServer.each(server.data.getAsJsonArray("Students"))) {
                boolean match = s.get("Name").getAsString().toLowerCase().contains(text)
                        || s.get("AdmissionNo").getAsString().equalsIgnoreCase(text);
                if (match && (teacherId == -1 || !lessons(server, teacherId, s.get("ClassId").getAsInt()).isEmpty())) {
                    JsonObject student = s.deepCopy();
                    JsonObject c = findClass(server, s.get("ClassId").getAsInt());
                    student.addProperty("ClassName", c.get("ClassName").getAsString() + "-" + c.get("SectionName").getAsString());
                    students.add(student);
                }
            }
            JsonObject answer = StubServer.status("Success", students.size() + " students");
            answer.add("Students", students);
            return answer;
        });
        // The school's library books whose title or author holds the text.
        server.route("searchLibraryBooks", request -> {
            request.user();
            if (!knownSchool(server, request)) return StubServer.status("Fail", "Unknown school.");
            String text = request.string("Searchstring").trim().toLowerCase();
            JsonArray books = new JsonArray();
            for (JsonObject b : StubServer.each(server.data.getAsJsonArray("Books"))) {
                if (b.get("DbCon").getAsString().equals(request.string("DbCon"))
                        && (b.get("Title").getAsString().toLowerCase().contains(text) || b.get("Author").getAsString().toLowerCase().contains(text))) {
                    books.add(b);
                }
            }
            JsonObject answer = StubServer.status("Success", books.size() + " books");
            answer.add("Books", books);
            return answer;
        });
        server.route("getPreviousDiary", request -> {
            request.user();
            if (!knownSchool(server, request)) return StubServer.status("Fail", "Unknown school.");
            JsonArray pages = new JsonArray();
            for (JsonObject page : StubServer.each(server.data.getAsJsonArray("Diary"))) {
                if (page.get("TeacherClassId").getAsInt() == request.integer("TeacherClassId")) pages.add(page);
            }
            JsonObject answer = StubServer.status("Success", pages.size() + " pages");
            answer.add("DiaryData", StubServer.page(pages, request));
            return answer;
        });
        // A class's tests of one type, each with its subject's name and, when a StudentId is sent, that student's marks.
        server.route("GetClassTests", request -> {
            request.user();
            if (!knownSchool(server, request)) return StubServer.status("Fail", "Unknown school.");
            JsonArray tests = new JsonArray();
            for (JsonObject t : StubServer.each(server.data.getAsJsonArray("Tests"))) {
                if (t.get("ClassId").getAsInt() != request.integer("ClassId") || !t.get("TestType").getAsString().equals(request.string("TestType"))) continue;
                JsonObject test = t.deepCopy();
                for (JsonObject s : StubServer.each(server.data.getAsJsonArray("Subjects"))) {
                    if (s.get("SubjectId").getAsString().equals(t.get("SubjectId").getAsString())
                            && s.get("ClassId").getAsInt() == t.get("ClassId").getAsInt()) test.add("SubjectName", s.get("SubjectName"));
                }
                if (!request.string("StudentId").isEmpty()) {
                    for (JsonObject mark : marks(server, t.get("TestId").getAsInt())) {
                        if (mark.get("StudentId").getAsInt() == request.integer("StudentId")) test.add("Marks", mark.get("Marks"));
                    }
                }
                tests.add(test);
            }
            JsonObject answer = StubServer.status("Success", tests.size() + " tests");
            answer.add("ClassTests", tests);
            return answer;
        });
        // Each student's marks in a test, with the student's name.
        server.route("GetTestMarks", request -> {
            request.user();
            if (!knownSchool(server, request)) return StubServer.status("Fail", "Unknown school.");
            JsonArray list = new JsonArray();
            for (JsonObject mark : marks(server, request.integer("TestId"))) {
                JsonObject row = mark.deepCopy();
                for (JsonObject s : StubServer.each(server.data.getAsJsonArray("Students"))) {
                    if (s.get("StudentId").getAsInt() == mark.get("StudentId").getAsInt()) row.add("Name", s.get("Name"));
                }
                list.add(row);
            }
            JsonObject answer = StubServer.status("Success", list.size() + " marks");
            answer.add("TestMarks", list);
            return answer;
        });
    }

    private static java.util.List<JsonObject> marks(StubServer server, int testId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject mark : StubServer.each(server.data.getAsJsonArray("TestMarks"))) {
            if (mark.get("TestId").getAsInt() == testId) list.add(mark);
        }
        return list;
    }

    private static boolean knownSchool(StubServer server, StubServer.Request request) {
        for (JsonObject school : StubServer.each(server.data.getAsJsonArray("Schools"))) {
            if (school.get("DbCon").getAsString().equals(request.string("DbCon"))) return true;
        }
        return false;
    }

    /** The periods of a teacher (-1: any) in a class (-1: any). */
    private static java.util.List<JsonObject> lessons(StubServer server, int teacherId, int classId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject lesson : StubServer.each(server.data.getAsJsonArray("TimeTable"))) {
            if ((teacherId == -1 || lesson.get("TeacherId").getAsInt() == teacherId)
                    && (classId == -1 || lesson.get("ClassId").getAsInt() == classId)) list.add(lesson);
        }
        return list;
    }

    private static JsonObject findClass(StubServer server, int classId) {
        for (JsonObject c : StubServer.each(server.data.getAsJsonArray("Classes"))) {
            if (c.get("ClassId").getAsInt() == classId) return c;
        }
        throw new IllegalStateException("No class " + classId);
    }

    /** Whether the class is in the category (-1: all categories). */
    private static boolean inCategory(StubServer server, int classId, int categoryId) {
        if (categoryId == -1) return true;
        for (JsonObject category : StubServer.each(server.data.getAsJsonArray("ClassCategories"))) {
            if (category.get("CategoryId").getAsInt() != categoryId) continue;
            for (JsonElement id : category.getAsJsonArray("ClassIds")) if (id.getAsInt() == classId) return true;
        }
        return false;
    }

    private static JsonObject classJson(JsonObject c, int teacherClassId) {
        JsonObject item = c.deepCopy();
        item.addProperty("TeacherClassId", teacherClassId);
        return item;
    }

    private static JsonObject answer(String key, JsonArray classes, StubServer server) {
        JsonObject answer = StubServer.status("Success", classes.size() + " classes");
        answer.add(key, classes);
        JsonArray categories = new JsonArray();
        for (JsonObject category : StubServer.each(server.data.getAsJsonArray("ClassCategories"))) {
            JsonObject item = new JsonObject();
            item.addProperty("CategoryId", category.get("CategoryId").getAsInt());
            item.addProperty("CategoryName", category.get("CategoryName").getAsString());
            categories.add(item);
        }
        answer.add("Categories", categories);
        return answer;
    }
}
