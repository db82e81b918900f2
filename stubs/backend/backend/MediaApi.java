// Stand-in for the app's backend (its own HTTP server, which can't be had): media upload and storage.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Media: the app asks for upload slots (a signed URL on this same server per file), PUTs the bytes
 * there, then saves the uploaded URLs as its profile media or selfie verification. Files are served
 * back with GET under "files/u/{owner}/{name}".
 */
final class MediaApi {
    private static final long SLOT_MILLIS = 60 * 60 * 1000L;

    private final BackendServer server;
    private final Store store;
    private final Views views;
    private final byte[] signingKey;

    MediaApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.views = server.views;
        this.signingKey = store.newSecret().getBytes(StandardCharsets.UTF_8);
    }

    /** Upload slots for a profile file: one, or two for a video (the video and its thumbnail). */
    Reply uploadInfo(Req r) {
        List<JsonElement> slots = new ArrayList<>();
        Store.Media m = newMedia(r, "");
        slots.add(slot(m));
        if (m.type == 3) {
            Store.Media thumb = new Store.Media(store.newId(), r.me.id, m.path + ".thumb.jpg", "image/jpeg");
            thumb.type = 1;
            put(thumb);
            slots.add(slot(thumb));
        }
        return Reply.page(slots, r, slots.size());
    }

    /** One upload slot for a chat file (photo, video, voice). */
    Reply imUploadInfo(Req r) {
        return Reply.ok(slot(newMedia(r, "im/")));
    }

    private Store.Media newMedia(Req r, String folder) {
        String fileName = r.str("fileName");
        if (fileName == null) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "fileName missing");
        }
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "bin";
        String type = contentType(ext);
        String id = store.newId();
        Store.Media m = new Store.Media(id, r.me.id, "u/" + r.me.id + "/" + folder + id + "." + ext, type);
        m.type = type.startsWith("video") ? 3 : type.startsWith("audio") ? 2 : 1;
        put(m);
        return m;
    }

    private void put(Store.Media m) {
        store.media.put(m.id, m);
        store.mediaByPath.put(m.path, m);
    }

    static String contentType(String ext) {
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "image":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            case "mov":
                return "video/quicktime";
            case "mp3":
                return "audio/mpeg";
            case "aac":
            case "m4a":
                return "audio/aac";
            default:
                return "application/octet-stream";
        }
    }

    /** GetUploadInfoResponse: url (where it will be read), uploadUrl (signed, for the PUT). */
    private JsonObject slot(Store.Media m) {
        long expires = System.currentTimeMillis() + SLOT_MILLIS;
        JsonObject o = new JsonObject();
        o.addProperty("url", views.mediaUrl(m));
        o.addProperty("uploadUrl", views.mediaUrl(m) + "?expires=" + expires + "&sig=" + sign(m.path, expires));
        o.addProperty("fileName", m.path.substring(m.path.lastIndexOf('/') + 1));
        o.addProperty("contentType", m.contentType);
        return o;
    }

    private String sign(String path, long expires) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            byte[] h = mac.doFinal((path + "|" + expires).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The storage part: PUT with a valid signature stores the bytes (empty reply), GET serves them. */
    Reply storage(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        Store.Media m = store.mediaByPath.get(path);
        if ("PUT".equals(method)) {
            long expires;
            try {
                expires = Long.parseLong(query.getOrDefault("expires", "0"));
            } catch (NumberFormatException e) {
                expires = 0;
            }
            if (m == null || expires < System.currentTimeMillis() || !sign(path, expires).equals(query.get("sig"))) {
                return Reply.raw(403, "text/plain", "signature invalid or expired".getBytes(StandardCharsets.UTF_8));
            }
            m.bytes = body;
            return Reply.raw(200, "text/plain", new byte[0]);
        }
        if (("GET".equals(method) || "HEAD".equals(method)) && m != null && m.bytes != null) {
            return Reply.raw(200, m.contentType, "HEAD".equals(method) ? new byte[0] : m.bytes);
        }
        return Reply.raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
    }

    /** The stored file a URL, a relative "u/..." path or a media id names, or null. */
    Store.Media resolve(String url) {
        if (url == null) {
            return null;
        }
        Store.Media byId = store.media.get(url);
        if (byId != null) {
            return byId;
        }
        String path = url.split("\\?")[0];
        int files = path.indexOf("files/");
        if (files >= 0) {
            path = path.substring(files + "files/".length());
        } else if (path.contains("u/")) {
            path = path.substring(path.indexOf("u/"));
        }
        return store.mediaByPath.get(path);
    }

    private Store.Media uploaded(Req r, JsonObject bean) {
        Store.Media m = resolve(Views.str(bean, "url").isEmpty() ? Views.str(bean, "fullUrl") : Views.str(bean, "url"));
        if (m == null || !m.ownerId.equals(r.me.id)) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "unknown media " + bean.get("url"));
        }
        if (m.bytes == null) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "media not uploaded yet: " + m.path);
        }
        return m;
    }

    /** v1/user/media/{memberId}: the profile media list (medias) and/or the verification selfie (verify). */
    Reply saveProfileMedia(Req r) {
        if (!r.suffix.isEmpty() && !r.suffix.equals(r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "only your own media can be changed");
        }
        if (r.params.has("medias") || r.integer("mediasForce", 0) == 1) {
            List<JsonObject> beans = new ArrayList<>();
            r.array("medias").forEach(e -> beans.add(e.getAsJsonObject()));
            beans.sort((a, b) -> Integer.compare(a.has("position") ? a.get("position").getAsInt() : 0,
                    b.has("position") ? b.get("position").getAsInt() : 0));
            List<String> ids = new ArrayList<>();
            for (JsonObject bean : beans) {
                Store.Media m = uploaded(r, bean);
                if (bean.has("type") && bean.get("type").getAsInt() != 0) {
                    m.type = bean.get("type").getAsInt();
                }
                if (bean.has("riskScore")) {
                    m.riskScore = bean.get("riskScore").getAsString();
                }
                ids.add(m.id);
            }
            r.me.mediaIds.clear();
            r.me.mediaIds.addAll(ids);
        }
        JsonObject verify = r.obj("verify");
        if (verify != null) {
            setVerification(r, verify);
        }
        r.me.updatedAt = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("perfection", Views.perfection(r.me));
        return Reply.ok(o);
    }

    /** media/{memberId}: the selfie verification media (UploadMediaRequest list). */
    Reply verificationMedia(Req r) {
        JsonArray list = r.array("list");
        if (list.size() == 0) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "list missing");
        }
        for (JsonElement e : list) {
            setVerification(r, e.getAsJsonObject());
        }
        return Reply.ok(commonOk());
    }

    private void setVerification(Req r, JsonObject bean) {
        Store.Media m = uploaded(r, bean);
        m.type = 4;
        r.me.verifyMediaId = m.id;
        r.me.verifyStatus = 2;
        server.log("[backend] verification of " + r.me.id + " waits for review");
    }

    private static JsonObject commonOk() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "ok");
        return o;
    }

    /** Media ids (sent as urls or ids) to MediaBean, keyed by the id asked. */
    Reply mediaByIds(Req r) {
        JsonObject map = new JsonObject();
        for (String id : r.list("urls", "ids")) {
            Store.Media m = resolve(id);
            if (m != null && m.bytes != null) {
                map.add(id, views.media(m, 0));
            }
        }
        return Reply.ok(map);
    }

    /** URLs or relative media paths to the full URL they are read from, keyed by the URL asked. */
    Reply resolveUrls(Req r) {
        JsonObject map = new JsonObject();
        for (String url : r.list("urls")) {
            Store.Media m = resolve(url);
            if (m != null) {
                map.addProperty(url, views.mediaUrl(m));
            }
        }
        return Reply.ok(map);
    }
}
