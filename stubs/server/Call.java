// Part of the app's stand-in server (see StandInServer): one API call, its params and its user.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Call {
    public final StandInServer server;
    public final Store store;
    public final String method;
    /** The call's params: the body's "data". */
    public final JsonObject data;

    Call(StandInServer server, String method, JsonObject body) {
        this.server = server;
        this.store = server.store;
        this.method = method;
        this.data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
    }

    /** A param as text, null when absent or empty. */
    public String str(String name) {
        JsonElement e = data.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.isEmpty() ? null : s;
    }

    /** A required param: refused when absent. */
    public String need(String name) {
        String s = str(name);
        if (s == null) {
            throw new StandInServer.Refusal(400, "缺少参数: " + name);
        }
        return s;
    }

    public long num(String name, long fallback) {
        String s = str(name);
        try {
            return s == null ? fallback : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new StandInServer.Refusal(400, "参数格式错误: " + name);
        }
    }

    public JsonElement raw(String name) {
        return data.get(name);
    }

    /** The logged-in user, or null. */
    public JsonObject userOrNull() {
        return store.userByToken(str("token"));
    }

    /** The logged-in user; a call without a known token is refused with 100001. */
    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) {
            throw new StandInServer.Refusal(100001, "登录已失效");
        }
        return user;
    }

    public long userId() {
        return user().get("id").getAsLong();
    }
}
