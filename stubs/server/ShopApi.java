// Part of the app's stand-in server (see StandInServer): merchants, goods, cases, designers, banners,
// covers, the home search, measure booking and merchant claims.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static server.CatalogApi.dims;
import static server.CatalogApi.in;
import static server.CatalogApi.is;
import static server.CatalogApi.keyword;
import static server.CatalogApi.list;
import static server.CatalogApi.param;
import static server.CatalogApi.wrap;

class ShopApi {

    static void register(StandInServer server) {
        Store store = server.store;
        // ---- merchants ----
        server.on("merchant/getMerchantInfo", c -> wrap("merchantExt", merchant(c, store.get("merchants", "id", c.need("merchantId")))));
        server.on("merchant/getMerchantCenterHomeTotal", c -> {
            String id = Store.text(store.get("merchants", "id", c.need("merchantId")).get("id"));
            JsonObject counts = new JsonObject();
            counts.addProperty("goodsTotal", String.valueOf(store.where("goods", r -> Store.same(r, "merchantId", id)).size()));
            counts.addProperty("caseTotal", String.valueOf(store.where("cases", r -> Store.same(r, "merchantId", id)).size()));
            counts.addProperty("designerTotal", String.valueOf(designers(store, id, "1").size()));
            return wrap("merchantCenterHomeBo", counts);
        });
        server.on("merchant/homeSearchMerchant", c -> list(merchants(c, r -> keyword(r, c, "merchantName", "merchantBrandName")
                && (param(c, "spaceId") == null && param(c, "actionId") == null && param(c, "styleId") == null
                || !store.where("goods", g -> Store.same(g, "merchantId", Store.text(r.get("id"))) && dims(g, c)).isEmpty())), c));
        server.on("merchant/listSiftByIndustry", c -> list(merchants(c, r -> is(c, "categoryId", r, "industryId")), c));
        server.on("merchant/listSiftByAreaCategory", c -> list(merchants(c, r -> inArea(c, r, true)
                && is(c, "industryId", r, "industryId") && is(c, "categoryId", r, "categoryId")), c));
        server.on("merchant/nearby/list", c -> list(merchants(c, r -> is(c, "brandId", r, "merchantBrandId")), c));
        server.on("merchant/nearby/hot", c -> list(merchants(c, r -> !Store.same(r, "id", c.str("merchantId"))
                && is(c, "categoryId", r, "categoryId")), c));
        server.on("merchant/nearby/listByWebmap", c -> {
            double radius = c.num("radius", 800);
            List<JsonObject> rows = merchants(c, r -> true);
            rows.removeIf(r -> r.get("distance").getAsDouble() > radius);
            return list(rows, c);
        });
        // The city's districts with the merchants of the chosen industry / category in each.
        server.on("merchant/getMerchantAreaGroupsByCity", c -> {
            JsonObject city = store.get("areas", "cityCode", c.need("cityCode"));
            List<JsonObject> shops = store.where("merchants", r -> inArea(c, r, false)
                    && is(c, "industryId", r, "industryId") && is(c, "categoryId", r, "categoryId"));
            List<JsonObject> districts = new ArrayList<>();
            for (JsonObject district : store.where("areas", r -> Store.same(r, "pid", Store.text(city.get("id"))))) {
                JsonObject row = new JsonObject();
                row.addProperty("districtCode", Store.text(district.get("id")));
                row.addProperty("districtName", Store.text(district.get("name")));
                row.addProperty("merchantTotal", String.valueOf(shops.stream().filter(r -> Store.same(r, "_districtId", Store.text(district.get("id")))).count()));
                districts.add(row);
            }
            JsonObject bo = new JsonObject();
            bo.addProperty("cityCode", Store.text(city.get("cityCode")));
            bo.addProperty("cityName", Store.text(city.get("name")));
            bo.addProperty("districtTotal", districts.size());
            bo.addProperty("merchantTotal", shops.size());
            bo.add("districtList", Store.out(districts));
            return wrap("merchantAreaGroupsBo", bo);
        });
        // The industry's categories with their merchant counts in the chosen area.
        server.on("merchant/listCategoryAndMerchantCounts", c -> {
            List<JsonObject> shops = store.where("merchants", r -> inArea(c, r, true) && is(c, "industryId", r, "industryId"));
            List<JsonObject> categories = new ArrayList<>();
            for (JsonObject category : store.where("categories", r -> is(c, "industryId", r, "parentId"))) {
                JsonObject row = new JsonObject();
                row.add("categoryId", category.get("id"));
                row.add("categoryName", category.get("name"));
                row.addProperty("merchantCount", shops.stream().filter(r -> Store.same(r, "categoryId", Store.text(category.get("id")))).count());
                categories.add(row);
            }
            JsonObject bo = new JsonObject();
            bo.addProperty("merchantTotal", shops.size());
            bo.add("categoryList", Store.out(categories));
            return wrap("merchantGroupsCategoryBO", bo);
        });
        server.on("merchantTopCover/listPageMerchantTopCover", c -> list(ofMerchant(c, "merchantTopCovers"), c));
        server.on("merchantBanner/listMerchantBanner4Consumer", c -> list(ofMerchant(c, "merchantBanners"), c));

        // ---- goods ----
        server.on("merchantGoods/getMerchantGoodsInfo", c -> wrap("merchantGoodsExt", Store.out(store.get("goods", "id", c.need("merchantGoodsId")))));
        server.on("merchantGoods/countMerchantGoodsInfo", c -> {
            JsonObject merchant = store.get("merchants", "id", c.need("merchantId"));
            JsonObject reply = wrap("merchant", merchant(c, merchant));
            reply.addProperty("total", ofMerchant(c, "goods").size());
            return reply;
        });
        server.on("merchantGoods/homeSearchGoods", c -> list(store.where("goods",
                r -> keyword(r, c, "goodsName", "merchantName") && dims(r, c)), c));
        server.on("merchantGoods/listHomeCategoryGoods", c -> list(store.where("goods", r -> dims(r, c)), c));
        // Goods with any of the chosen actions, in the chosen style.
        server.on("merchantGoods/listHomeSiftGoods", c -> {
            JsonArray actions = c.raw("actionIdList") instanceof JsonArray ? (JsonArray) c.raw("actionIdList") : new JsonArray();
            return list(store.where("goods", r -> {
                boolean any = actions.size() == 0;
                for (JsonElement id : actions) {
                    any |= in(r, "_actionIds", id.getAsString());
                }
                return any && in(r, "_styleIds", param(c, "styleId"));
            }), c);
        });
        server.on("merchantGoods/listMerchantGoodsBySpace", c -> list(store.where("goods", r -> Store.same(r, "merchantId", c.need("merchantId"))
                && in(r, "_spaceIds", c.need("spaceId"))), c));
        // The shop's goods counted by space.
        server.on("merchantGoods/listGroupsBySpace", c -> {
            String merchantId = c.need("merchantId");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject goods : store.where("goods", r -> Store.same(r, "merchantId", merchantId))) {
                for (JsonElement space : goods.getAsJsonArray("_spaceIds")) {
                    counts.merge(space.getAsString(), 1, Integer::sum);
                }
            }
            List<JsonObject> groups = new ArrayList<>();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                JsonObject space = store.get("spaces", "id", count.getKey());
                JsonObject row = new JsonObject();
                row.addProperty("merchantId", merchantId);
                row.addProperty("spaceId", count.getKey());
                row.addProperty("spaceName", Store.text(space.get("name")));
                row.addProperty("totalBySpace", String.valueOf(count.getValue()));
                groups.add(row);
            }
            return list(groups, c);
        });
        server.on("homeReferralDimension/listHomeReferralDimension", c -> list(store.table("homeReferralDimensions"), c));
        server.on("homeReferralDimension/listHomeReferralGoods ", c -> {
            JsonObject dimension = store.get("homeReferralDimensions", "id", c.need("dimensionId"));
            return list(store.where("goods", r -> in(dimension, "_goodsIds", Store.text(r.get("id")))), c);
        });

        // ---- cases and designers ----
        server.on("merchantCase/getMerchantCaseInfo", c -> wrap("merchantCaseExt", Store.out(store.get("cases", "id", c.need("merchantCaseId")))));
        server.on("merchantCase/homeSearchCase", c -> list(store.where("cases",
                r -> keyword(r, c, "caseTitle", "merchantName", "designerName") && dims(r, c)), c));
        server.on("merchantCase/listMerchantCase4Consumer", c -> list(ofMerchant(c, "cases"), c));
        server.on("merchantCase/listMerchantCaseByMerchantStaffId", c -> list(store.where("cases",
                r -> Store.same(r, "designerId", c.need("designerId")) && is(c, "merchantId", r, "merchantId")), c));
        server.on("merchantStaff/getMerchantDesignerInfo", c -> wrap("merchantStaffExt", Store.out(store.get("designers", "id", c.need("merchantStaffId")))));
        server.on("merchantStaff/listMerchantDesigners", c -> list(designers(store, c.need("merchantId"), "1"), c));
        // The shop's consultant; none refuses (the app then opens customer service).
        server.on("merchantStaff/getMerchantConsultant", c -> {
            List<JsonObject> staff = designers(store, c.need("merchantId"), "2");
            if (staff.isEmpty()) {
                throw new StandInServer.Refusal(300001, "该店铺暂无顾问");
            }
            return wrap("merchantStaffExt", Store.out(staff.get(0)));
        });

        // ---- booking and claims ----
        server.on("merchantMsgMeasure/saveMerchantMsgMeasure", c -> {
            JsonObject user = c.user();
            String merchantId = param(c, "merchantId");
            String designerId = param(c, "designerId");
            if (merchantId == null && designerId == null) {
                throw new StandInServer.Refusal(400, "缺少参数: merchantId");
            }
            JsonObject row = new JsonObject();
            for (String name : new String[]{"channel", "type", "merchantId", "merchantName", "designerId", "designerName", "gender"}) {
                row.addProperty(name, c.str(name));
            }
            if (merchantId != null) {
                store.get("merchants", "id", merchantId);
            }
            if (designerId != null) {
                store.get("designers", "id", designerId);
            }
            row.addProperty("username", c.need("username"));
            row.addProperty("phone", c.need("phone"));
            row.addProperty("address", c.need("address"));
            row.add("_userId", user.get("id"));
            row.addProperty("createDate", Store.now());
            return wrap("id", store.insert("measures", row).get("id"));
        });
        // One application per user and shop (a new submit replaces it); the shop shows as applying (type 1).
        server.on("merchantApply/saveMerchantApply", c -> {
            JsonObject user = c.user();
            JsonObject merchant = store.get("merchants", "id", c.need("merchantId"));
            String cardUrl = c.need("cardUrl");
            String cardBackUrl = c.need("cardBackUrl");
            if (Store.same(merchant, "type", 2)) {
                throw new StandInServer.Refusal(300002, "该店铺已被认领");
            }
            List<JsonObject> mine = store.where("merchantApplies", r -> Store.same(r, "_userId", Store.text(user.get("id")))
                    && Store.same(r, "merchantId", Store.text(merchant.get("id"))));
            JsonObject apply = mine.isEmpty() ? null : mine.get(0);
            if (apply == null) {
                apply = new JsonObject();
                apply.add("_userId", user.get("id"));
                apply.add("merchantId", merchant.get("id"));
                store.insert("merchantApplies", apply);
            }
            apply.add("merchantName", merchant.get("merchantName"));
            apply.add("merchantLogo", merchant.get("logo"));
            apply.addProperty("merchantAddress", c.str("merchantAddress") != null ? c.str("merchantAddress") : Store.text(merchant.get("address")));
            apply.addProperty("cardUrl", cardUrl);
            apply.addProperty("cardBackUrl", cardBackUrl);
            apply.addProperty("inviteCode", c.str("inviteCode"));
            apply.addProperty("updateDate", Store.now());
            merchant.addProperty("type", 1);
            return wrap("merchantApplyId", apply.get("id"));
        });
        server.on("merchantApply/getMerchantApplyInfo", c -> {
            JsonObject apply = store.get("merchantApplies", "id", c.need("merchantApplyId"));
            if (!Store.same(apply, "_userId", c.userId())) {
                throw new StandInServer.Refusal(300001, "记录不存在");
            }
            return wrap("merchantApply", Store.out(apply));
        });
    }

    /** The records of a kind that belong to the call's merchantId. */
    private static List<JsonObject> ofMerchant(Call c, String table) {
        String merchantId = c.need("merchantId");
        return c.store.where(table, r -> Store.same(r, "merchantId", merchantId));
    }

    /** The shop's staff of a position type (1 designer, 2 consultant). */
    private static List<JsonObject> designers(Store store, String merchantId, String positionType) {
        return store.where("designers", r -> Store.same(r, "merchantId", merchantId) && Store.same(r, "positionType", positionType));
    }

    /** Is the merchant in the call's city (cityCode, else cityId) and, when asked, district? */
    private static boolean inArea(Call c, JsonObject merchant, boolean district) {
        String cityCode = param(c, "cityCode");
        if (cityCode == null && param(c, "cityId") != null) {
            JsonObject city = c.store.find("areas", "id", param(c, "cityId"));
            cityCode = city == null ? "" : Store.text(city.get("cityCode"));
        }
        return (cityCode == null || Store.same(merchant, "_cityCode", cityCode))
                && (!district || is(c, "districtId", merchant, "_districtId"));
    }

    /** A merchant for a reply: with its banners and its distance (metres) from the caller. */
    static JsonObject merchant(Call c, JsonObject row) {
        JsonObject out = (JsonObject) Store.out(row);
        out.add("merchantBannerList", Store.out(c.store.where("merchantBanners", r -> Store.same(r, "merchantId", Store.text(row.get("id"))))));
        String lat = c.str("latitude");
        String lon = c.str("longitude");
        if (lat != null && lon != null) {
            double la1 = Math.toRadians(Double.parseDouble(lat));
            double la2 = Math.toRadians(row.get("latitude").getAsDouble());
            double dLon = Math.toRadians(row.get("longitude").getAsDouble() - Double.parseDouble(lon));
            double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
            out.addProperty("distance", (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
        }
        return out;
    }

    /** The merchants that pass the test, as replies, nearest first. */
    private static List<JsonObject> merchants(Call c, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store.where("merchants", test)) {
            rows.add(merchant(c, row));
        }
        rows.sort(Comparator.comparingInt(r -> r.has("distance") ? r.get("distance").getAsInt() : 0));
        return rows;
    }
}
