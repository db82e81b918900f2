// Stand-in for com.mapbox.search.ResponseInfo (Mapbox Search SDK, not served here).
package com.mapbox.search;

/**
 * What a search response was an answer to.
 */
public final class ResponseInfo {

    private final String query;

    ResponseInfo(String query) {
        this.query = query;
    }

    @Override
    public String toString() {
        return "ResponseInfo(query=" + query + ")";
    }
}
