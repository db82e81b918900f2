// Stand-in for com.mapbox.search.QueryType (Mapbox Search SDK, not served here).
package com.mapbox.search;

/**
 * Kinds of place a search can be limited to.
 */
public enum QueryType {
    COUNTRY,
    PLACE,
    ADDRESS
}
