// Part of the app's stand-in server (see StandInServer): accounts (login, register, passwords, profile),
// SMS codes, WeChat binding and feedback; also the small reply helpers the other modules of this side use.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SMS codes are never sent to a phone here: Store.sendCaptcha only prints each code to the server
 * log (and Store.captchaFor hands back the last one), so a client must read the code from there to
 * finish a login, a registration, a password reset, a phone change or a WeChat binding.
 */
class UserApi {

    static void register(StandInServer server) {
        server.on("user/getLoginCaptcha ", c -> sendCaptcha(c, true));
        server.on("user/getRegisterCaptcha", c -> sendCaptcha(c, false));
        server.on("user/getFindPasswordCaptcha", c -> sendCaptcha(c, true));
        server.on("sms/sendIfRegistered", c -> sendCaptcha(c, true));
        server.on("sms/sendIfNotRegister", c -> sendCaptcha(c, false));
        server.on("sms/sendCaptcha", c -> {
            c.store.sendCaptcha(phone(c));
            return new JsonObject();
        });
        server.on("sms/checkCaptcha", c -> {
            c.store.checkCaptcha(c.need("phone"), c.need("captcha"));
            return new JsonObject();
        });

        server.on("user/userCaptchaLogin ", c -> {
            JsonObject user = registered(c, phone(c));
            c.store.checkCaptcha(user.get("phone").getAsString(), c.need("captcha"));
            return session(c, user);
        });
        server.on("user/userLogin ", c -> {
            String name = c.need("username");
            String password = password(c, "password");
            JsonObject user = c.store.find("users", "phone", name);
            if (user == null) {
                user = c.store.find("users", "username", name);
            }
            if (user == null || !password.equals(Store.text(user.get("_password")))) {
                throw new StandInServer.Refusal(200002, "账号或密码错误");
            }
            return session(c, user);
        });
        server.on("user/userRegister ", c -> {
            String phone = phone(c);
            if (c.store.find("users", "phone", phone) != null) {
                throw new StandInServer.Refusal(200007, "该手机号已注册");
            }
            String password = newPassword(c, "password");
            c.store.checkCaptcha(phone, c.need("captcha"));
            return session(c, newUser(c.store, phone, password));
        });
        server.on("user/findPassword", c -> {
            JsonObject user = registered(c, phone(c));
            String password = newPassword(c, "password");
            c.store.checkCaptcha(user.get("phone").getAsString(), c.need("captcha"));
            user.addProperty("_password", password);
            return obj("user", Store.out(user));
        });
        server.on("user/checkPasswordExist", c -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("passwordFlag", c.user().has("_password"));
            return reply;
        });
        server.on("user/updatePassword", c -> {
            JsonObject user = c.user();
            if (!password(c, "oldPassword").equals(Store.text(user.get("_password")))) {
                throw new StandInServer.Refusal(200004, "原密码错误");
            }
            user.addProperty("_password", newPassword(c, "newPassword"));
            c.store.logout(c.str("token"));
            return new JsonObject();
        });
        server.on("user/userLoginOut", c -> {
            c.store.logout(c.str("token"));
            return new JsonObject();
        });
        server.on("user/updateUserInfo", c -> {
            JsonObject user = c.user();
            for (String field : new String[]{"age", "sex", "avatar", "province", "city", "district", "name", "nickname"}) {
                JsonElement value = c.raw(field);
                if (value != null && !value.isJsonNull()) {
                    user.add(field, value);
                }
            }
            JsonObject out = (JsonObject) Store.out(user);
            out.addProperty("token", c.str("token"));
            return obj("user", out);
        });
        server.on("user/changePhone", c -> {
            JsonObject user = c.user();
            String phone = phone(c);
            if (c.store.find("users", "phone", phone) != null) {
                throw new StandInServer.Refusal(200007, "该手机号已绑定其他账号");
            }
            c.store.checkCaptcha(phone, c.need("captcha"));
            if (Store.same(user, "username", Store.text(user.get("phone")))) {
                user.addProperty("username", phone);
            }
            user.addProperty("phone", phone);
            return new JsonObject();
        });
        server.on("user/countBehaviorData", c -> {
            long id = c.userId();
            JsonObject counts = new JsonObject();
            counts.addProperty("followTotal", String.valueOf(c.store.where("follows", r -> Store.same(r, "_userId", id)).size()));
            counts.addProperty("collectionTotal", String.valueOf(c.store.where("collections", r -> Store.same(r, "_userId", id)).size()));
            counts.addProperty("couponTotal", String.valueOf(c.store.where("coupons", r -> Store.same(r, "_userId", id) && !flag(r, "_used")).size()));
            return obj("userBehavior", counts);
        });
        server.on("user/getUserByList", c -> {
            JsonArray list = new JsonArray();
            JsonElement ids = c.raw("userIdList");
            for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                JsonObject user = c.store.find("users", "id", id.getAsString());
                if (user != null) {
                    JsonObject im = new JsonObject();
                    im.addProperty("userid", id.getAsString());
                    im.add("nickname", user.get(user.has("nickname") ? "nickname" : "username"));
                    im.add("avatar", user.get("avatar"));
                    list.add(im);
                }
            }
            return obj("list", list);
        });

        server.on("/user/wxLogin", c -> {
            String openId = c.need("openId");
            JsonObject auth = boundAuth(c.store, openId);
            if (auth == null) {
                // 200152: this WeChat account is new here; 200153: it was bound once and unbound since
                boolean known = c.store.find("openAuths", "_openId", openId) != null;
                throw new StandInServer.Refusal(known ? 200153 : 200152, "该微信未绑定手机号");
            }
            return session(c, c.store.get("users", "id", auth.get("_userId").getAsLong()));
        });
        server.on("user/openAuthBindPhone", c -> {
            String phone = phone(c);
            String openId = c.need("openId");
            int authType = (int) c.num("authType", 10);
            if (boundAuth(c.store, openId) != null) {
                throw new StandInServer.Refusal(200154, "该微信已绑定其他账号");
            }
            c.store.checkCaptcha(phone, c.need("captcha"));
            JsonObject user = c.store.find("users", "phone", phone);
            if (user == null) {
                user = newUser(c.store, phone, null);
            }
            bind(c, user, authType, openId);
            return session(c, user);
        });
        server.on("openAuth/list", c -> {
            long id = c.userId();
            return obj("list", Store.out(c.store.where("openAuths", r -> Store.same(r, "_userId", id))));
        });
        server.on("openAuth/bind", c -> {
            JsonObject user = c.user();
            String openId = c.need("openId");
            if (boundAuth(c.store, openId) != null) {
                throw new StandInServer.Refusal(200154, "该微信已绑定其他账号");
            }
            return obj("openAuth", Store.out(bind(c, user, (int) c.num("authType", 10), openId)));
        });
        server.on("openAuth/unbind", c -> {
            long id = c.userId();
            JsonObject auth = c.store.get("openAuths", "id", c.need("openAuthId"));
            if (!Store.same(auth, "_userId", id) || !Store.same(auth, "authStatus", 1)) {
                throw new StandInServer.Refusal(200156, "未绑定该账号");
            }
            auth.addProperty("authStatus", 0);
            return new JsonObject();
        });

        server.on("userSuggestion/saveUserSuggestion", c -> {
            JsonObject user = c.userOrNull();
            JsonObject row = new JsonObject();
            row.addProperty("content", c.need("content"));
            row.addProperty("contactWay", c.str("contactWay"));
            row.add("pictureList", c.raw("pictureList"));
            row.addProperty("createDate", Store.now());
            if (user != null) {
                row.add("_userId", user.get("id"));
            }
            c.store.insert("userSuggestions", row);
            return new JsonObject();
        });
    }

    // ---- accounts ----

    private static Object sendCaptcha(Call c, boolean mustBeRegistered) {
        String phone = phone(c);
        if (mustBeRegistered) {
            registered(c, phone);
        } else if (c.store.find("users", "phone", phone) != null) {
            throw new StandInServer.Refusal(200007, "该手机号已注册");
        }
        c.store.sendCaptcha(phone);
        return new JsonObject();
    }

    private static String phone(Call c) {
        String phone = c.need("phone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new StandInServer.Refusal(200001, "手机号码格式不正确");
        }
        return phone;
    }

    private static JsonObject registered(Call c, String phone) {
        JsonObject user = c.store.find("users", "phone", phone);
        if (user == null) {
            throw new StandInServer.Refusal(200006, "该手机号未注册");
        }
        return user;
    }

    /** A password param as the app sends it: AES/CBC/PKCS5Padding, key and IV "AES_KEY_16_BYTES", Base64. */
    private static String password(Call c, String name) {
        try {
            byte[] key = "AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.getDecoder().decode(c.need(name))), StandardCharsets.UTF_8);
        } catch (StandInServer.Refusal e) {
            throw e;
        } catch (Exception e) {
            throw new StandInServer.Refusal(400, "密码格式错误");
        }
    }

    private static String newPassword(Call c, String name) {
        String password = password(c, name);
        if (password.length() < 6) {
            throw new StandInServer.Refusal(200005, "密码长度不能少于6位");
        }
        return password;
    }

    private static JsonObject newUser(Store store, String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("username", phone);
        user.addProperty("phone", phone);
        user.addProperty("nickname", "用户" + phone.substring(7));
        user.addProperty("age", "0");
        user.addProperty("sex", 0);
        if (password != null) {
            user.addProperty("_password", password);
        }
        store.insert("users", user);
        user.addProperty("alsjIdentity", String.format("ALSJ%06d", user.get("id").getAsLong()));
        return user;
    }

    /** A login reply: the user with a new token and its IM token. */
    private static JsonObject session(Call c, JsonObject user) {
        JsonObject out = (JsonObject) Store.out(user);
        out.addProperty("token", c.store.login(user));
        out.addProperty("rcloudToken", user.get("id").getAsLong() + "@rc-standin");
        return obj("user", out);
    }

    private static JsonObject boundAuth(Store store, String openId) {
        List<JsonObject> rows = store.where("openAuths", r -> Store.same(r, "_openId", openId) && Store.same(r, "authStatus", 1));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Binds the open account to the user (one record per user and kind). */
    private static JsonObject bind(Call c, JsonObject user, int authType, String openId) {
        List<JsonObject> rows = c.store.where("openAuths", r -> Store.same(r, "_userId", user.get("id").getAsLong()) && Store.same(r, "authType", authType));
        if (!rows.isEmpty() && Store.same(rows.get(0), "authStatus", 1)) {
            throw new StandInServer.Refusal(200155, "该账号已绑定微信");
        }
        JsonObject auth = rows.isEmpty() ? new JsonObject() : rows.get(0);
        auth.addProperty("authType", authType);
        auth.addProperty("authStatus", 1);
        auth.add("_userId", user.get("id"));
        auth.addProperty("_openId", openId);
        auth.addProperty("_accessToken", c.str("accessToken"));
        return rows.isEmpty() ? c.store.insert("openAuths", auth) : auth;
    }

    // ---- reply helpers shared by this side's modules ----

    static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** {list: the page of rows the call asks for}. */
    static JsonObject list(List<JsonObject> rows, Call c) {
        return obj("list", Store.out(Store.page(rows, c)));
    }

    /** The logged-in user's records of a kind ("_userId"), newest first. */
    static List<JsonObject> mine(Call c, String table) {
        long id = c.userId();
        List<JsonObject> rows = new ArrayList<>(c.store.where(table, r -> Store.same(r, "_userId", id)));
        Collections.reverse(rows);
        return rows;
    }

    static boolean flag(JsonObject row, String field) {
        return row.has(field) && row.get(field).getAsBoolean();
    }

    static double amount(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsDouble() : 0;
    }

    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
