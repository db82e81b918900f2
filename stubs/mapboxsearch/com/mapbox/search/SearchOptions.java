// Stand-in for com.mapbox.search.SearchOptions (Mapbox Search SDK, not served here).
package com.mapbox.search;

/**
 * Options of one search request.
 */
public final class SearchOptions {

    private static final int DEFAULT_LIMIT = 10;

    private final int limit;

    private SearchOptions(int limit) {
        this.limit = limit;
    }

    /**
     * Most suggestions a search returns.
     */
    int getLimit() {
        return limit;
    }

    /**
     * Builds SearchOptions.
     */
    public static final class Builder {

        private int limit = DEFAULT_LIMIT;

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public SearchOptions build() {
            return new SearchOptions(limit);
        }
    }
}
