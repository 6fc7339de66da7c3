// Part of the app's stand-in server (see StandInServer): config, cities, areas, ads, finance products,
// preferences, categories, spaces/styles, the app version, the CCB entry and the upload token.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.UUID;

class CatalogApi {

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("sys/list", c -> list(store.where("sysConfigs",
                r -> is(c, "moduleName", r, "moduleName") && is(c, "configName", r, "configName")), c));
        server.on("openCity/list", c -> list(store.table("cities"), c));
        // The newest version stored for the app type and terminal.
        server.on("softwareApp/checkAppConsumerUpdate", c -> {
            JsonObject latest = null;
            for (JsonObject app : store.where("softwareApps", r -> is(c, "appType", r, "appType")
                    && is(c, "mobileTerminalType", r, "mobileTerminalType"))) {
                if (latest == null || app.get("build").getAsInt() > latest.get("build").getAsInt()) {
                    latest = app;
                }
            }
            return wrap("softwareApp", latest == null ? null : Store.out(latest));
        });
        server.on("promote/listByChannelId", c -> list(store.where("ads", r -> is(c, "channelId", r, "_channelId")), c));
        server.on("area/getInfoByCityCode", c -> wrap("area", Store.out(store.get("areas", "cityCode", c.need("cityCode")))));
        server.on("area/listProvince", c -> list(store.where("areas", r -> Store.same(r, "pid", 0)), c));
        server.on("area/listCity", c -> list(store.where("areas", r -> Store.same(r, "pid", c.need("provinceCode"))), c));
        server.on("area/listDistrict", c -> list(store.where("areas", r -> Store.same(r, "pid", c.need("cityCode"))), c));
        server.on("financeProduct/list", c -> list(store.where("financeProducts", r -> is(c, "channelId", r, "channelId")), c));
        server.on("preference/listByCityCode", c -> list(store.where("preferences", r -> is(c, "cityCode", r, "_cityCode")), c));
        server.on("category/listIndustry", c -> list(store.table("industries"), c));
        server.on("category/listIndustryAndCategory", c -> {
            JsonObject reply = list(store.table("industries"), c);
            for (JsonElement industry : reply.getAsJsonArray("list")) {
                JsonObject row = industry.getAsJsonObject();
                row.add("categoryList", Store.out(store.where("categories", r -> Store.same(r, "parentId", Store.text(row.get("id"))))));
            }
            return reply;
        });
        server.on("homeCategory/listPage", c -> list(store.table("homeCategories"), c));
        server.on("dimension/listSpace", c -> list(store.table("spaces"), c));
        server.on("style/listPageStyle", c -> list(store.table("styles"), c));
        // The direct bank's entry address for the logged-in user.
        server.on("ccb/getMCipherEncryptUrl", c -> {
            c.user();
            JsonObject reply = new JsonObject();
            reply.addProperty("mcipherEncryptor", store.base + "ccb/home?cipher=" + UUID.randomUUID().toString().replace("-", ""));
            return reply;
        });
        server.on("upload/getQiniuToken", c -> wrap("token", new JsonPrimitive(Files.token())));
    }

    // ---- shared by the modules ----

    /** A paged list reply {list, total}; a few lists send their page number as "page". */
    static JsonObject list(List<JsonObject> rows, Call c) {
        if (!c.data.has("pageNum") && c.data.has("page")) {
            c.data.add("pageNum", c.data.get("page"));
        }
        JsonObject reply = new JsonObject();
        reply.add("list", Store.out(Store.page(rows, c)));
        reply.addProperty("total", rows.size());
        return reply;
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add(key, value);
        return reply;
    }

    /** An id or filter param; empty and "0" count as absent. */
    static String param(Call c, String name) {
        String s = c.str(name);
        return s == null || s.equals("0") ? null : s;
    }

    /** True when the call doesn't give the param, or the record's field has its value. */
    static boolean is(Call c, String name, JsonObject row, String field) {
        String value = param(c, name);
        return value == null || Store.same(row, field, value);
    }

    /** True when the id is absent or in the record's id array. */
    static boolean in(JsonObject row, String field, String id) {
        if (id == null) {
            return true;
        }
        JsonElement ids = row.get(field);
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : (JsonArray) ids) {
                if (e.getAsString().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The space / action / style filters of the search and home lists. */
    static boolean dims(JsonObject row, Call c) {
        return in(row, "_spaceIds", param(c, "spaceId")) && in(row, "_actionIds", param(c, "actionId"))
                && in(row, "_styleIds", param(c, "styleId"));
    }

    /** True when there is no keyword or one of the fields contains it. */
    static boolean keyword(JsonObject row, Call c, String... fields) {
        String keyword = c.str("keyword");
        if (keyword == null) {
            return true;
        }
        for (String field : fields) {
            String text = Store.text(row.get(field));
            if (text != null && text.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
