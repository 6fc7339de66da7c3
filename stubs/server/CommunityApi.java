// Part of the app's stand-in server (see StandInServer): bbs articles, sections and case thumbs, the
// case feed's referral dimensions, and the user's collections and follows.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.CatalogApi.dims;
import static server.CatalogApi.in;
import static server.CatalogApi.keyword;
import static server.CatalogApi.list;
import static server.CatalogApi.wrap;

class CommunityApi {

    static void register(StandInServer server) {
        Store store = server.store;
        // ---- articles ----
        server.on("bbsArticle/listTopCovers", c -> list(store.where("articles", r -> r.get("_topCover").getAsBoolean()), c));
        server.on("bbsArticle/listBbsArticleBySectionId", c -> list(store.where("articles", r -> Store.same(r, "_sectionId", c.need("sectionId"))), c));
        server.on("bbsArticle/homeSearchArticle", c -> list(store.where("articles",
                r -> keyword(r, c, "articleTitle", "articleIntro") && dims(r, c)), c));
        // Each section with its article count and its first three articles.
        server.on("bbsSection/listPageBbsSection", c -> {
            JsonObject reply = list(store.table("sections"), c);
            reply.getAsJsonArray("list").forEach(e -> {
                JsonObject section = e.getAsJsonObject();
                List<JsonObject> articles = store.where("articles", r -> Store.same(r, "_sectionId", Store.text(section.get("id"))));
                section.addProperty("articleTotal", articles.size());
                section.add("articleList", Store.out(articles.subList(0, Math.min(3, articles.size()))));
            });
            return reply;
        });

        // ---- the case feed and thumbs ----
        server.on("bbsReferralDimension/listPageBbsReferralDimension", c -> list(store.table("bbsReferralDimensions"), c));
        server.on("BbsViewCase/listViewCase", c -> {
            JsonObject dimension = store.get("bbsReferralDimensions", "referralId", c.need("dimensionId"));
            return list(store.where("cases", r -> in(dimension, "_caseIds", Store.text(r.get("id")))), c);
        });
        server.on("bbsThumbCase/isBbsCaseThumb", c -> {
            JsonObject thumb = store.find("thumbs", "_key", c.userId() + "/" + store.get("cases", "id", c.need("caseId")).get("id"));
            return wrap("thumbStatus", thumb == null ? new JsonPrimitive(0) : thumb.get("thumbStatus"));
        });
        // Sets the user's thumb (status 1 / 0); a change moves the case's thumb count.
        server.on("bbsThumbCase/saveOrUpdateBbsThumbCase", c -> {
            JsonObject caseRow = store.get("cases", "id", c.need("caseId"));
            int status = "1".equals(c.need("status")) ? 1 : 0;
            String key = c.userId() + "/" + caseRow.get("id");
            JsonObject thumb = store.find("thumbs", "_key", key);
            if (thumb == null) {
                thumb = new JsonObject();
                thumb.addProperty("_key", key);
                thumb.add("caseId", caseRow.get("id"));
                thumb.addProperty("thumbStatus", 0);
                store.insert("thumbs", thumb);
            }
            if (thumb.get("thumbStatus").getAsInt() != status) {
                thumb.addProperty("thumbStatus", status);
                caseRow.addProperty("caseThumbTotal", String.valueOf(caseRow.get("caseThumbTotal").getAsInt() + (status == 1 ? 1 : -1)));
            }
            return wrap("thumbStatus", thumb.get("thumbStatus"));
        });

        // ---- collections and follows ----
        relation(server, "collections", "collection/article/", "Collection", "article", "articleId", "articles", "userCollected");
        relation(server, "collections", "collection/case/", "Collection", "case", "caseId", "cases", "userCollected");
        relation(server, "collections", "collection/goods/", "Collection", "goods", "goodsId", "goods", "userCollected");
        relation(server, "follows", "follow/designer/", "Follow", "designer", "designerId", "designers", "userFollowed");
        relation(server, "follows", "follow/merchant/", "Follow", "merchant", "merchantId", "merchants", "userFollowed");
    }

    /**
     * The check / set / list calls of one kind of collection or follow: "<prefix>check<Name>" answers
     * {flag}, "<prefix><name>" (state 1 / 0) adds or removes the user's record, "<prefix>list<Name>"
     * lists the user's targets, newest first. A designer's followCount moves with its follows.
     */
    private static void relation(StandInServer server, String table, String prefix, String name, String kind,
                                 String param, String targets, String flag) {
        Store store = server.store;
        server.on(prefix + "check" + name, c -> {
            JsonObject reply = new JsonObject();
            reply.addProperty(flag, find(c, table, kind, store.get(targets, "id", c.need(param))) != null);
            return reply;
        });
        server.on(prefix + name.toLowerCase(), c -> {
            JsonObject target = store.get(targets, "id", c.need(param));
            JsonObject row = find(c, table, kind, target);
            boolean on = "1".equals(c.need("state"));
            if (on != (row != null)) {
                if (on) {
                    row = new JsonObject();
                    row.add("_userId", c.user().get("id"));
                    row.addProperty("kind", kind);
                    row.add("targetId", target.get("id"));
                    row.addProperty("createDate", Store.now());
                    store.insert(table, row);
                } else {
                    store.table(table).remove(row);
                }
                if (target.has("followCount")) {
                    target.addProperty("followCount", target.get("followCount").getAsInt() + (on ? 1 : -1));
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty(flag, on);
            return reply;
        });
        server.on(prefix + "list" + name, c -> {
            long userId = c.userId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : store.where(table, r -> Store.same(r, "_userId", userId) && Store.same(r, "kind", kind))) {
                JsonObject target = store.find(targets, "id", Store.text(r.get("targetId")));
                if (target != null) {
                    rows.add(kind.equals("designer") ? designer(target) : kind.equals("merchant") ? merchant(target) : target);
                }
            }
            Collections.reverse(rows);
            return list(rows, c);
        });
    }

    private static JsonObject find(Call c, String table, String kind, JsonObject target) {
        long userId = c.userId();
        List<JsonObject> rows = c.store.where(table, r -> Store.same(r, "_userId", userId) && Store.same(r, "kind", kind)
                && Store.same(r, "targetId", Store.text(target.get("id"))));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A followed designer as the follow list's flat map. */
    private static JsonObject designer(JsonObject d) {
        JsonObject row = new JsonObject();
        row.addProperty("designerId", Store.text(d.get("id")));
        row.addProperty("designerName", Store.text(d.get("nickname")));
        row.addProperty("avatar", Store.text(d.get("avatar")));
        row.addProperty("concept", Store.text(d.get("concept")));
        return row;
    }

    /** A followed shop as the follow list's flat map. */
    private static JsonObject merchant(JsonObject m) {
        JsonObject row = new JsonObject();
        row.addProperty("merchantId", Store.text(m.get("id")));
        row.addProperty("merchantName", Store.text(m.get("merchantName")));
        row.addProperty("logo", Store.text(m.get("logo")));
        row.addProperty("isCustomFurniture", Store.text(m.get("isCustomFurniture")));
        return row;
    }
}
