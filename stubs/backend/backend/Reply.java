// Stand-in for the app's backend (its own HTTP server, which can't be had): one reply.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A reply: normally the envelope the app parses, {code, message, data, page, popUps, timestamp}
 * with HTTP 200 (success codes start with "20"; errors carry the server code, e.g. 1038), or raw
 * bytes for the storage part (files and uploads).
 */
final class Reply {
    final int httpStatus;
    final String contentType;
    final byte[] bytes;
    /** The envelope, null for raw replies. */
    final JsonObject envelope;

    private Reply(int httpStatus, String contentType, byte[] bytes, JsonObject envelope) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.bytes = bytes;
        this.envelope = envelope;
    }

    private static Reply envelope(int code, String message, JsonElement data, JsonObject page) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        e.add("data", data == null ? JsonNull.INSTANCE : data);
        if (page != null) {
            e.add("page", page);
            e.addProperty("total", page.get("total").getAsInt());
        }
        e.addProperty("timestamp", System.currentTimeMillis());
        byte[] b = e.toString().getBytes(StandardCharsets.UTF_8);
        return new Reply(200, "application/json; charset=utf-8", b, e);
    }

    static Reply ok(JsonElement data) {
        return envelope(200, "success", data == null ? new JsonObject() : data, null);
    }

    /** A page of a list: page numbers start at 1, or the page starts after lastId when given. */
    static Reply page(List<? extends JsonElement> all, Req req, int defaultSize) {
        int size = Math.max(1, req.integer("pageSize", req.integer("s", defaultSize)));
        int from = 0;
        String lastId = req.str("lastId");
        if (lastId != null) {
            for (int i = 0; i < all.size(); i++) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (o.has("id") && lastId.equals(o.get("id").getAsString())) {
                    from = i + 1;
                    break;
                }
            }
        } else {
            from = (Math.max(1, req.integer("page", req.integer("p", 1))) - 1) * size;
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            data.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("page", from / size + 1);
        page.addProperty("pageSize", size);
        page.addProperty("total", all.size());
        page.addProperty("haveMore", from + size < all.size() ? 1 : 0);
        page.addProperty("lastId", data.size() > 0 ? id(data.get(data.size() - 1)) : "");
        page.addProperty("topId", all.isEmpty() ? "" : id(all.get(0)));
        return envelope(200, "success", data, page);
    }

    private static String id(JsonElement e) {
        return e.isJsonObject() && e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsString() : "";
    }

    static Reply error(int code, String message) {
        return envelope(code, message, null, null);
    }

    static Reply raw(int httpStatus, String contentType, byte[] bytes) {
        return new Reply(httpStatus, contentType, bytes, null);
    }

    int code() {
        return envelope == null ? httpStatus : envelope.get("code").getAsInt();
    }

    /** Thrown by handlers to answer with an error envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
