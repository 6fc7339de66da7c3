// Part of the app's stand-in server (see StandInServer): the user's order and system notices (tables
// "messageOrder" and "messageSys"): the latest one with the unread count, the list, read and delete.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

class MessageApi {

    static void register(StandInServer server) {
        for (String kind : new String[]{"messageOrder", "messageSys"}) {
            server.on(kind + "/getLast4Consumer", c -> {
                List<JsonObject> rows = UserApi.mine(c, kind);
                JsonObject reply = new JsonObject();
                if (!rows.isEmpty()) {
                    reply.add(kind, Store.out(rows.get(0)));
                }
                reply.addProperty("unreadCount", rows.stream().filter(r -> Store.same(r, "readStatus", 0)).count());
                return reply;
            });
            server.on(kind + "/list4Consumer", c -> UserApi.list(UserApi.mine(c, kind), c));
            server.on(kind + "/updateReadStatus", c -> {
                String id = c.need("messageId");
                for (JsonObject row : UserApi.mine(c, kind)) {
                    if (Store.same(row, "id", id)) {
                        row.addProperty("readStatus", 1);
                        return new JsonObject();
                    }
                }
                throw new StandInServer.Refusal(300001, "消息不存在");
            });
            server.on(kind + "/deleteBatch", c -> {
                Set<String> ids = new HashSet<>();
                JsonElement list = c.raw("messageIdList");
                if (list == null || !list.isJsonArray()) {
                    throw new StandInServer.Refusal(400, "缺少参数: messageIdList");
                }
                for (JsonElement id : list.getAsJsonArray()) {
                    ids.add(id.getAsString());
                }
                c.store.table(kind).removeAll(UserApi.mine(c, kind).stream()
                        .filter(r -> ids.contains(Store.text(r.get("id")))).collect(Collectors.toList()));
                return new JsonObject();
            });
        }
    }
}
