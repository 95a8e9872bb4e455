package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifications (data "Notifications"), each addressed to a user type and, unless its UserId is "-1", to one user
 * of that type (a parent's, teacher's... profile id); a request without a UserId ("" or "-1") gets all of its
 * type. Listed newest first, paged by the last id received (ChunkStart, -1 for the first page).
 */
final class NotificationRoutes {

    private NotificationRoutes() {
    }

    static void register(StubServer server) {
        server.route("RetrieveNotifications", request -> {
            request.user();
            String userId = request.string("UserId");
            int status = request.integer("StatusId");
            int category = request.integer("CategoryId");
            int chunkStart = request.integer("ChunkStart");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : StubServer.each(server.data.getAsJsonArray("Notifications"))) {
                boolean read = item.get("IsRead").getAsBoolean();
                if (item.get("UserTypeId").getAsInt() != request.integer("UserTypeId")) continue;
                String to = item.get("UserId").getAsString();
                if (!userId.equals("-1") && !userId.isEmpty() && !to.equals("-1") && !to.equals(userId)) continue;
                if (status == 0 && read || status == 1 && !read) continue;
                if (category != -1 && item.get("CategoryId").getAsInt() != category) continue;
                if (chunkStart != -1 && item.get("Id").getAsInt() >= chunkStart) continue;
                found.add(item);
            }
            found.sort((a, b) -> b.get("Id").getAsInt() - a.get("Id").getAsInt());
            JsonArray page = new JsonArray();
            for (JsonObject item : found.subList(0, Math.min(found.size(), request.integer("ChunkSize")))) page.add(item);
            JsonObject answer = StubServer.status("Success", "");
            answer.add("RetreiveNotification", page);
            return answer;
        });

        server.route("MarkNotificationRead", request -> {
            request.user();
            for (JsonObject item : StubServer.each(server.data.getAsJsonArray("Notifications"))) {
                if (item.get("Id").getAsInt() == request.integer("Id")) {
                    item.addProperty("IsRead", true);
                    return StubServer.status("Success", "Marked as read.");
                }
            }
            return StubServer.status("Fail", "No notification " + request.integer("Id"));
        });
    }
}
