// Stand-in for com.danikula.videocache.HttpProxyCacheServer (AndroidVideoCache, not served here).
// A small HTTP proxy on 127.0.0.1: the player asks it for a media URL, it streams the origin's
// bytes and keeps a complete copy in the cache folder, so the next play reads the local file.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loopback caching proxy for media URLs. Local files and loopback URLs are passed through as they
 * are; http(s) URLs are served through the proxy until a complete copy sits in the cache folder,
 * after which the file itself is handed out.
 */
public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    private static final String PROXY_HOST = "127.0.0.1";
    private static final String PARTIAL_SUFFIX = ".download";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final File cacheRoot;
    private final long maxCacheSize;
    private final FileNameGenerator fileNameGenerator;
    private final ServerSocket serverSocket;
    private final int port;

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize, FileNameGenerator fileNameGenerator) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
        this.fileNameGenerator = fileNameGenerator;
        cacheRoot.mkdirs();
        ServerSocket socket = null;
        try {
            socket = new ServerSocket(0, 8, InetAddress.getByName(PROXY_HOST));
        } catch (IOException e) {
            // A failed bind is only logged here, and the server then hands every URL back as it
            // is. The library's constructor throws IllegalStateException when the local proxy
            // cannot start.
            Log.e(TAG, "proxy not started, URLs will be passed through", e);
        }
        serverSocket = socket;
        port = socket != null ? socket.getLocalPort() : -1;
        if (socket != null) {
            Thread acceptor = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptLoop();
                }
            }, "VideoCacheProxy-" + port);
            acceptor.setDaemon(true);
            acceptor.start();
        }
    }

    /**
     * The URL the player should open: the cached file's file:// URI when the copy is complete, the
     * proxy address for other http(s) URLs, and the URL itself for anything else or when the
     * proxy could not start.
     */
    public String getProxyUrl(String url) {
        // A null or empty URL is returned as it is here, and isCached gives false for it. The
        // library's getProxyUrl and isCached reject a null URL with an exception.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (isCached(url)) {
            File file = cacheFile(url);
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        // Non-http(s) URLs and loopback URLs are returned unproxied here, and so is every URL when
        // the socket failed to open. The library hands any uncached URL to its proxy whenever the
        // proxy answers its ping.
        if (!isRemote(url) || serverSocket == null) {
            return url;
        }
        try {
            return "http://" + PROXY_HOST + ":" + port + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    /**
     * Whether a complete copy of the URL is in the cache folder.
     */
    public boolean isCached(String url) {
        return url != null && !url.isEmpty() && cacheFile(url).isFile();
    }

    private static boolean isRemote(String url) {
        String lower = url.toLowerCase(Locale.US);
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && !host.equals(PROXY_HOST) && !host.equalsIgnoreCase("localhost");
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket client = serverSocket.accept();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                }, "VideoCacheProxy-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    Log.w(TAG, "accept failed", e);
                }
            }
        }
    }

    private void serve(Socket client) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            long rangeStart = 0;
            String header;
            while ((header = reader.readLine()) != null && !header.isEmpty()) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                    Matcher matcher = RANGE.matcher(header.substring(colon + 1).trim());
                    if (matcher.find()) {
                        rangeStart = Long.parseLong(matcher.group(1));
                    }
                }
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || parts[1].length() < 2) {
                writeStatus(client.getOutputStream(), "400 Bad Request");
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            File file = cacheFile(url);
            if (file.isFile()) {
                serveFile(client.getOutputStream(), file, rangeStart);
            } else {
                serveOrigin(client.getOutputStream(), url, file, rangeStart);
            }
        } catch (IOException e) {
            Log.d(TAG, "request ended: " + e.getMessage());
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void writeStatus(OutputStream out, String status) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static void serveFile(OutputStream out, File file, long start) throws IOException {
        long length = file.length();
        if (start >= length && length > 0) {
            writeStatus(out, "416 Range Not Satisfiable");
            return;
        }
        StringBuilder head = new StringBuilder();
        if (start > 0) {
            head.append("HTTP/1.1 206 Partial Content\r\n")
                    .append("Content-Range: bytes ").append(start).append('-').append(length - 1).append('/').append(length).append("\r\n");
        } else {
            head.append("HTTP/1.1 200 OK\r\n");
        }
        head.append("Accept-Ranges: bytes\r\nContent-Length: ").append(length - start).append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.flush();
    }

    /**
     * Streams the origin to the player. A request from the start is also written to a partial
     * file, which becomes the cache entry once the origin has been read to its end.
     */
    private void serveOrigin(OutputStream out, String url, File target, long start) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (start > 0) {
            connection.setRequestProperty("Range", "bytes=" + start + "-");
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            writeStatus(out, code + " " + connection.getResponseMessage());
            connection.disconnect();
            return;
        }
        long length = connection.getContentLengthLong();
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code == HttpURLConnection.HTTP_PARTIAL ? "206 Partial Content" : "200 OK").append("\r\n");
        String type = connection.getContentType();
        if (type != null) {
            head.append("Content-Type: ").append(type).append("\r\n");
        }
        String contentRange = connection.getHeaderField("Content-Range");
        if (contentRange != null) {
            head.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        if (length >= 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        head.append("Accept-Ranges: bytes\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));

        boolean caching = start == 0 && code == HttpURLConnection.HTTP_OK;
        if (caching) {
            target.getParentFile().mkdirs();
        }
        File partial = new File(target.getPath() + PARTIAL_SUFFIX + "." + Thread.currentThread().getId());
        long copied = 0;
        try (InputStream in = connection.getInputStream();
             OutputStream cacheOut = caching ? new FileOutputStream(partial) : null) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cacheOut != null) {
                    cacheOut.write(buffer, 0, read);
                }
                copied += read;
                try {
                    out.write(buffer, 0, read);
                } catch (IOException playerGone) {
                    // The player stopped reading; keep filling the cache copy if there is one.
                    if (cacheOut == null) {
                        throw playerGone;
                    }
                    out = new NullOutput();
                }
            }
        } finally {
            connection.disconnect();
        }
        out.flush();
        if (caching) {
            if (length < 0 || copied == length) {
                if (partial.renameTo(target)) {
                    trimCache();
                }
            }
            partial.delete();
        }
    }

    /**
     * Deletes least recently used entries until the folder fits maxCacheSize.
     */
    private synchronized void trimCache() {
        // Trimming runs synchronously on the request thread right after a copy is completed. The
        // library trims through its disk-usage class on a background executor.
        File[] files = cacheRoot.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (total <= maxCacheSize) {
                break;
            }
            if (!file.getName().contains(PARTIAL_SUFFIX)) {
                total -= file.length();
                file.delete();
            }
        }
    }

    /**
     * Swallows writes once the player has hung up.
     */
    private static final class NullOutput extends OutputStream {
        @Override
        public void write(int b) {
        }

        @Override
        public void write(byte[] b, int off, int len) {
        }
    }

    /**
     * Builds the proxy for an app's cache folder.
     */
    public static final class Builder {

        private static final long DEFAULT_MAX_SIZE = 512L * 1024 * 1024;

        private final File cacheRoot;
        private long maxCacheSize = DEFAULT_MAX_SIZE;
        private FileNameGenerator fileNameGenerator;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            this.cacheRoot = new File(base, "video-cache");
        }

        /**
         * Upper bound of the cache folder in bytes; older entries are deleted beyond it.
         */
        public Builder maxCacheSize(long maxSize) {
            if (maxSize <= 0) {
                throw new IllegalArgumentException("Max size must be positive number!");
            }
            this.maxCacheSize = maxSize;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public HttpProxyCacheServer build() {
            FileNameGenerator generator = fileNameGenerator;
            if (generator == null) {
                // Without a generator, the file name here is the hex form of the URL's
                // String.hashCode. The library's default generator is Md5FileNameGenerator.
                generator = new FileNameGenerator() {
                    @Override
                    public String generate(String url) {
                        return Integer.toHexString(url.hashCode());
                    }
                };
            }
            return new HttpProxyCacheServer(cacheRoot, maxCacheSize, generator);
        }
    }
}
