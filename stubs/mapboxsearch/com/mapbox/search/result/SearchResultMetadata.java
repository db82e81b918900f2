// Stand-in for com.mapbox.search.result.SearchResultMetadata (Mapbox Search SDK, not served here).
package com.mapbox.search.result;

/**
 * Extra facts about a result.
 */
public class SearchResultMetadata {

    private final String countryIso1;

    public SearchResultMetadata(String countryIso1) {
        this.countryIso1 = countryIso1;
    }

    /**
     * ISO 3166-1 alpha-2 code of the result's country, e.g. "fr".
     */
    public String getCountryIso1() {
        return countryIso1;
    }
}
