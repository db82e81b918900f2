package dev;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The phone's media player (every Robolectric run shadows with it, see robolectric.properties).
 * It opens what a phone could: a descriptor the app or a library opened (e.g. the scanner's beep),
 * an existing file, a URL whose server answers (e.g. a file the backend stand-in serves), content a
 * provider opens; each plays as a 1 s clip. Other sources, such as an empty path, fail in
 * setDataSource, which the app's error handling takes. A looping player passes once per loop
 * (Robolectric's posts the next pass both from the completion and after it, doubling at each pass).
 */
@Implements(MediaPlayer.class)
public class PhonePlayer extends ShadowMediaPlayer {

    static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> opens(source) ? new ShadowMediaPlayer.MediaInfo() : null);
    }

    private static boolean opens(DataSource source) {
        String where = ReflectionHelpers.getField(source, "dataSource");
        if (where.startsWith("AssetFileDescriptor") || where.equals("MediaDataSource")
                || where.startsWith(FileDescriptor.class.getName())) {
            return true;
        }
        Uri uri = Uri.parse(where);
        String scheme = uri.getScheme();
        try {
            if (scheme == null || scheme.equals("file")) {
                return new File(scheme == null ? where : uri.getPath()).isFile();
            }
            if (scheme.equals("http") || scheme.equals("https")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(where).openConnection();
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                try {
                    return connection.getResponseCode() < 400;
                } finally {
                    connection.disconnect();
                }
            }
            try (AssetFileDescriptor file = RuntimeEnvironment.getApplication().getContentResolver()
                    .openAssetFileDescriptor(uri, "r")) {
                return file != null;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void postEventDelayed(MediaEvent event, long delay) {
        getHandler().removeMessages(MEDIA_EVENT, event);
        super.postEventDelayed(event, delay);
    }
}
