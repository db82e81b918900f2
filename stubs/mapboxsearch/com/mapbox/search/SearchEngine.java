// Stand-in for com.mapbox.search.SearchEngine (Mapbox Search SDK, not served here). The real
// engine asks Mapbox's servers; this one answers from the place list shipped in the app's assets
// (assets/mapbox/places.json).
package com.mapbox.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.common.MapboxOptions;
import com.mapbox.geojson.Point;
import com.mapbox.search.common.AsyncOperationTask;
import com.mapbox.search.result.SearchAddress;
import com.mapbox.search.result.SearchResult;
import com.mapbox.search.result.SearchResultMetadata;
import com.mapbox.search.result.SearchSuggestion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forward search over a local place list. Queries match places whose name, city, region or
 * country has a word starting with the query (accents and case ignored); places whose name matches
 * come first. Callbacks run on the main thread.
 */
public class SearchEngine {

    static final String PLACES_ASSET = "mapbox/places.json";

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SearchEngine-worker");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<Place> places;

    private SearchEngine() {
    }

    /**
     * The settings argument is not read here, so every engine behaves the same. The Mapbox SDK
     * configures its engine from these settings.
     */
    public static SearchEngine createSearchEngine(SearchEngineSettings settings) {
        return new SearchEngine();
    }

    /**
     * Looks the query up and hands the matching suggestions, at most options' limit, to callback.
     */
    public AsyncOperationTask search(final String query, final SearchOptions options, final SearchSuggestionsCallback callback) {
        final Task task = new Task();
        WORKER.execute(() -> {
            try {
                checkToken();
                List<Place> matches = match(query, options != null ? options.getLimit() : 10);
                final List<SearchSuggestion> suggestions = new ArrayList<>();
                for (Place place : matches) {
                    suggestions.add(new SearchSuggestion(place.id, place.name, place.address()));
                }
                final ResponseInfo info = new ResponseInfo(query);
                task.post(mainHandler, () -> callback.onSuggestions(Collections.unmodifiableList(suggestions), info));
            } catch (final Exception e) {
                task.post(mainHandler, () -> callback.onError(e));
            }
        });
        return task;
    }

    /**
     * Resolves a suggestion from this engine to its result.
     */
    public AsyncOperationTask select(final SearchSuggestion suggestion, final SearchSelectionCallback callback) {
        final Task task = new Task();
        WORKER.execute(() -> {
            try {
                checkToken();
                Place place = find(suggestion.getId());
                if (place == null) {
                    throw new IllegalArgumentException("unknown suggestion " + suggestion.getId());
                }
                final SearchResult result = new SearchResult(place.name, place.address(),
                        Point.fromLngLat(place.lng, place.lat), new SearchResultMetadata(place.countryIso1));
                final ResponseInfo info = new ResponseInfo(suggestion.getName());
                // A selection here only ever ends in onResult or onError. The Mapbox engine can
                // also answer a selection with onResults or with a new list of suggestions.
                task.post(mainHandler, () -> callback.onResult(suggestion, result, info));
            } catch (final Exception e) {
                task.post(mainHandler, () -> callback.onError(e));
            }
        });
        return task;
    }

    private static void checkToken() {
        String token = MapboxOptions.getAccessToken();
        if (token == null || token.isEmpty()) {
            throw new IllegalStateException("Mapbox access token is not set");
        }
    }

    private List<Place> match(String query, int limit) throws IOException, JSONException {
        String q = fold(query).trim();
        List<Place> byName = new ArrayList<>();
        List<Place> byArea = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Place place : places()) {
                if (wordStarts(place.name, q)) {
                    byName.add(place);
                } else if (wordStarts(place.place, q) || wordStarts(place.region, q) || wordStarts(place.country, q)) {
                    byArea.add(place);
                }
            }
        }
        byName.addAll(byArea);
        return byName.size() > limit ? byName.subList(0, Math.max(0, limit)) : byName;
    }

    private Place find(String id) throws IOException, JSONException {
        for (Place place : places()) {
            if (place.id.equals(id)) {
                return place;
            }
        }
        return null;
    }

    private static boolean wordStarts(String text, String foldedQuery) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        String folded = fold(text);
        if (folded.startsWith(foldedQuery)) {
            return true;
        }
        for (int i = 1; i < folded.length(); i++) {
            char before = folded.charAt(i - 1);
            if (!Character.isLetterOrDigit(before) && folded.startsWith(foldedQuery, i)) {
                return true;
            }
        }
        return false;
    }

    private static String fold(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT);
    }

    private synchronized List<Place> places() throws IOException, JSONException {
        if (places == null) {
            Context context = application();
            if (context == null) {
                throw new IllegalStateException("no application context to read " + PLACES_ASSET);
            }
            String json;
            try (InputStream in = context.getAssets().open(PLACES_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                json = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            JSONArray array = new JSONArray(json);
            List<Place> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(new Place(array.getJSONObject(i)));
            }
            places = list;
        }
        return places;
    }

    private static Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One entry of the place list.
     */
    private static final class Place {
        final String id;
        final String name;
        final String street;
        final String district;
        final String place;
        final String region;
        final String country;
        final String countryIso1;
        final double lat;
        final double lng;

        Place(JSONObject o) throws JSONException {
            id = o.getString("id");
            name = o.getString("name");
            street = o.optString("street", null);
            district = o.optString("district", null);
            place = o.optString("place", null);
            region = o.optString("region", null);
            country = o.optString("country", null);
            countryIso1 = o.optString("country_iso_1", null);
            lat = o.getDouble("lat");
            lng = o.getDouble("lng");
        }

        SearchAddress address() {
            return new SearchAddress(street, district, place, region, country);
        }
    }

    /**
     * A request whose callback is dropped once cancelled.
     */
    private static final class Task implements AsyncOperationTask {
        private final AtomicBoolean cancelled = new AtomicBoolean();

        void post(Handler handler, Runnable delivery) {
            handler.post(() -> {
                if (!cancelled.get()) {
                    delivery.run();
                }
            });
        }

        @Override
        public void cancel() {
            cancelled.set(true);
        }
    }
}
