// Stand-in for com.mapbox.search.SearchEngineSettings (Mapbox Search SDK, not served here).
package com.mapbox.search;

/**
 * Settings of a search engine; this one keeps the defaults.
 */
public class SearchEngineSettings {

    public SearchEngineSettings() {
    }
}
