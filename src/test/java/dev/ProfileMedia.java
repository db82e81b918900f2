package dev;

import android.graphics.Bitmap;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.MediaUploadEvent;
import com.calnodor.unicorn.service.UploadMediaService;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Profile media for tests: a photo file as the gallery gives it, its upload the way the media
 * screens start it, and the list the backend stand-in then holds for the signed-in user.
 */
public final class ProfileMedia {

    private ProfileMedia() {
    }

    /** A JPEG of one colour in the app's cache. */
    public static File photo(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(AppApplication.getInstance().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** A short clip as the camera leaves it: the .mp4 and its .jpg thumbnail beside it. */
    public static File video(String name) throws IOException {
        photo(name, 0xFF3060A0);
        File clip = new File(AppApplication.getInstance().getCacheDir(), name + ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        return clip;
    }

    /**
     * Puts the file in the next free slot of the local media list, as the media screens do, and
     * uploads it through UploadMediaService (a .mp4 as a video with the .jpg beside it as its
     * thumbnail); gives the result event, or null when none came.
     */
    public static MediaUploadEvent upload(AppDriver app, File file) {
        int type = file.getName().endsWith(".mp4") ? 3 : 1;
        String thumbnail = type == 3 ? file.getAbsolutePath().replace(".mp4", ".jpg") : "";
        List<MediaBean> local = UserSessionStore.getUserAvatarLocalMedias();
        local = local == null ? new ArrayList<>() : local;
        MediaBean slot = new MediaBean();
        slot.setType(type);
        slot.setLocalPath(file.getAbsolutePath());
        slot.setPosition(local.size());
        local.add(slot);
        UserSessionStore.setUserAvatarLocalMedias(local);
        try (Posted<MediaUploadEvent> result = Posted.watch(MediaUploadEvent.class)) {
            UploadMediaService.startUploadMedia(AppApplication.getInstance(), type, file.getAbsolutePath(),
                    thumbnail, slot.getPosition());
            for (int i = 0; i < 30 && result.last() == null; i++) {
                app.waitFor(300);
            }
            return result.last();
        }
    }

    /** The media the backend lists on the signed-in user's profile, in order. */
    public static JsonArray listed(BackendServer server) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v1/user/me").openConnection();
            c.setRequestProperty("token", UserSessionStore.getUserToken());
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("medias");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
