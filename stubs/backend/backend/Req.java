// Stand-in for the app's backend (its own HTTP server, which can't be had): one incoming request.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One request as the handlers see it: verb, path, the id that followed the route's path, headers,
 * and the parameters (JSON body fields, form fields and query parameters merged; a body of the
 * form {"reqData": {...}} is unwrapped). The signed-in account is set when the token was valid.
 */
final class Req {
    final String method;
    final String path;
    /** What followed the route's path, e.g. the member id of "v1/user/info/{id}"; "" if none. */
    String suffix = "";
    final Map<String, String> headers;
    final JsonObject params;
    final byte[] body;
    Store.Account me;

    Req(String method, String path, Map<String, String> headers, JsonObject params, byte[] body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.params = params;
        this.body = body;
    }

    String header(String name) {
        return headers.get(name.toLowerCase());
    }

    boolean isGet() {
        return "GET".equals(method);
    }

    /** The first of the named parameters that is present and not empty, as text; null if none. */
    String str(String... names) {
        for (String n : names) {
            JsonElement e = params.get(n);
            if (e != null && !e.isJsonNull()) {
                String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                if (!s.isEmpty()) {
                    return s;
                }
            }
        }
        return null;
    }

    int integer(String name, int fallback) {
        String s = str(name);
        if (s == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A list parameter as texts; a single value gives a one-element list, absent an empty one. */
    List<String> list(String... names) {
        List<String> out = new ArrayList<>();
        for (String n : names) {
            JsonElement e = params.get(n);
            if (e == null || e.isJsonNull()) {
                continue;
            }
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (!x.isJsonNull()) {
                        out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                    }
                }
            } else if (e.isJsonPrimitive()) {
                for (String s : e.getAsString().split(",")) {
                    if (!s.trim().isEmpty()) {
                        out.add(s.trim());
                    }
                }
            }
            if (!out.isEmpty()) {
                break;
            }
        }
        return out;
    }

    List<Integer> ints(String name) {
        List<Integer> out = new ArrayList<>();
        for (String s : list(name)) {
            try {
                out.add((int) Double.parseDouble(s));
            } catch (NumberFormatException ignored) {
                // not a number: left out
            }
        }
        return out;
    }

    JsonObject obj(String name) {
        JsonElement e = params.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    JsonArray array(String name) {
        JsonElement e = params.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The id the request is about: the path suffix, else the first named parameter. */
    String idOr(String... names) {
        return !suffix.isEmpty() ? suffix : str(names);
    }
}
