// Part of the app's stand-in server (see StandInServer): serves {base}files/<key>: an uploaded file,
// else, for a name that a record holds, a generated placeholder (a solid-colour PNG for pictures, a
// small package for an .apk); any other name is not found.
// Takes the uploads of the Qiniu SDK (a multipart form POST to the up host, {base}) with its tokens.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

class Files {

    static void serve(StandInServer server, HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] body;
        synchronized (server.store) {
            body = server.store.files.get(key);
        }
        if (body != null) {
            StandInServer.send(exchange, 200, "application/octet-stream", body);
        } else if (!server.store.namesFile(key)) {
            StandInServer.send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        } else if (key.endsWith(".apk")) {
            StandInServer.send(exchange, 200, "application/vnd.android.package-archive",
                    ("stand-in package " + key).getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, 200, "image/png", png(0xFF000000 | (key.hashCode() & 0x7F7F7F) | 0x404040));
        }
    }

    /**
     * Real Qiniu upload tokens are signed with the account's secret key, but this stub's key is
     * random and made once per run, so a token from an earlier run fails the signature check in
     * upload.
     */
    private static final byte[] SECRET = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    /** An upload token as Qiniu makes them: access key, signature, policy {scope, deadline} (an hour). */
    static String token() {
        String policy = "{\"scope\":\"ehome\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return "standin:" + sign(encoded) + ":" + encoded;
    }

    private static String sign(String encoded) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The form upload: fields token, key and file; a bad or expired token is refused (401). */
    static void upload(StandInServer server, HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!"POST".equals(exchange.getRequestMethod()) || !type.contains("boundary=")) {
            StandInServer.send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            raw.write(buffer, 0, n);
        }
        String body = new String(raw.toByteArray(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, part.length() - 2));
            }
        }
        String[] token = String.valueOf(fields.get("token")).split(":");
        if (token.length != 3 || !sign(token[2]).equals(token[1]) || JsonParser.parseString(new String(Base64.getUrlDecoder()
                .decode(token[2]), StandardCharsets.UTF_8)).getAsJsonObject().get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            reply(exchange, 401, "{\"error\":\"bad token\"}");
            return;
        }
        if (fields.get("file") == null) {
            reply(exchange, 400, "{\"error\":\"file is empty\"}");
            return;
        }
        byte[] file = fields.get("file").getBytes(StandardCharsets.ISO_8859_1);
        // Real Qiniu returns the file's etag, a SHA-1-based hash, as "hash"; this stub gives the
        // hex of Java's Arrays.hashCode instead, so the value and any key defaulted from it won't
        // match a real etag.
        String hash = Integer.toHexString(Arrays.hashCode(file));
        String key = fields.containsKey("key") ? new String(fields.get("key").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : hash;
        synchronized (server.store) {
            server.store.files.put(key, file);
        }
        JsonObject done = new JsonObject();
        done.addProperty("key", key);
        done.addProperty("hash", hash);
        reply(exchange, 200, done.toString());
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        StandInServer.send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A 64x64 PNG of one colour. */
    static byte[] png(int argb) throws IOException {
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(argb >> 16 & 0xFF);
                raw.write(argb >> 8 & 0xFF);
                raw.write(argb & 0xFF);
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated, new Deflater(9))) {
            raw.writeTo(out);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(name);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
