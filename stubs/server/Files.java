// Part of the app's stand-in server (see StandInServer): serves {base}files/<key>: an uploaded file,
// else a generated placeholder (a solid-colour PNG for pictures, a small package for an .apk).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

class Files {

    static void serve(StandInServer server, HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] body;
        synchronized (server.store) {
            body = server.store.files.get(key);
        }
        if ("POST".equals(exchange.getRequestMethod()) || "PUT".equals(exchange.getRequestMethod())) {
            synchronized (server.store) {
                server.store.files.put(key, StandInServer.read(exchange.getRequestBody()).getBytes(StandardCharsets.ISO_8859_1));
            }
            StandInServer.send(exchange, 200, "application/json", ("{\"key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
        } else if (body != null) {
            StandInServer.send(exchange, 200, "application/octet-stream", body);
        } else if (key.endsWith(".apk")) {
            StandInServer.send(exchange, 200, "application/vnd.android.package-archive",
                    ("stand-in package " + key).getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, 200, "image/png", png(0xFF000000 | (key.hashCode() & 0x7F7F7F) | 0x404040));
        }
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
