// Part of the app's stand-in server (see StandInServer): the records, seeded from seed.json, the
// login tokens and the SMS codes. Record fields are the app's JSON names; "_" fields stay inside.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** This server's address, e.g. http://localhost:8080/ ; "{base}" in the seed stands for it. */
    public final String base;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    /** Uploaded files by key (served under {base}files/). */
    public final Map<String, byte[]> files = new HashMap<>();

    Store(String base) {
        this.base = base;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            String text = StandInServer.read(in).replace("{base}", base);
            JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                List<JsonObject> rows = table(table.getKey());
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** The records of a kind (created empty when the seed has none). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first record whose field equals the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (value != null && row.has(field) && !row.get(field).isJsonNull()
                    && text(row.get(field)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** As find, but a missing record refuses the call. */
    public JsonObject get(String table, String field, Object value) {
        JsonObject row = find(table, field, value);
        if (row == null) {
            throw new StandInServer.Refusal(300001, "记录不存在");
        }
        return row;
    }

    /** Whether a record names the file files/<key> (the whole name, not the start of a longer one). */
    public synchronized boolean namesFile(String key) {
        Pattern name = Pattern.compile("files/" + Pattern.quote(key) + "(?![\\w.-])");
        for (List<JsonObject> rows : tables.values()) {
            for (JsonObject row : rows) {
                if (name.matcher(row.toString()).find()) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized long nextId(String table) {
        long max = 0;
        for (JsonObject row : table(table)) {
            if (row.has("id")) {
                max = Math.max(max, row.get("id").getAsLong());
            }
        }
        return max + 1;
    }

    /** Adds a record with the next id of its kind. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    /** A copy for a reply: without the "_" fields. */
    public static JsonElement out(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                if (!field.getKey().startsWith("_")) {
                    copy.add(field.getKey(), out(field.getValue()));
                }
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(out(item));
            }
            return copy;
        }
        return e;
    }

    public static JsonArray out(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(out(row));
        }
        return array;
    }

    /** The page the call asks for (pageNum from 1; pageSize 0 = all). */
    public static List<JsonObject> page(List<JsonObject> rows, Call call) {
        long size = call.num("pageSize", 0);
        long num = Math.max(1, call.num("pageNum", 1));
        if (size <= 0) {
            return rows;
        }
        int from = (int) Math.min(rows.size(), (num - 1) * size);
        return rows.subList(from, (int) Math.min(rows.size(), from + size));
    }

    public static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean same(JsonObject row, String field, Object value) {
        return value != null && Objects.equals(text(row.get(field)), String.valueOf(value));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- login tokens ----

    public synchronized String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsLong());
        return token;
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    public synchronized JsonObject userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    // ---- SMS codes ----

    /** Makes a 4-digit code for the phone and "sends" it: the log shows it. */
    public synchronized String sendCaptcha(String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        captchas.put(phone, code);
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone (as a user would read it from the SMS). */
    public synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    /** Refuses the call unless the code is the one last sent to the phone; a matched code is used up. */
    public synchronized void checkCaptcha(String phone, String code) {
        if (code == null || !code.equals(captchas.get(phone))) {
            throw new StandInServer.Refusal(200003, "验证码错误");
        }
        captchas.remove(phone);
    }
}
