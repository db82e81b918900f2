// Stand-in for com.mapbox.search.result.SearchResult (Mapbox Search SDK, not served here).
package com.mapbox.search.result;

import com.mapbox.geojson.Point;

/**
 * A resolved place: name, address, position and metadata.
 */
public class SearchResult {

    /**
     * Only these four values are kept here. The Mapbox SearchResult also carries an id, result
     * types and further fields.
     */
    private final String name;
    private final SearchAddress address;
    private final Point coordinate;
    private final SearchResultMetadata metadata;

    public SearchResult(String name, SearchAddress address, Point coordinate, SearchResultMetadata metadata) {
        this.name = name;
        this.address = address;
        this.coordinate = coordinate;
        this.metadata = metadata;
    }

    public String getName() {
        return name;
    }

    public SearchAddress getAddress() {
        return address;
    }

    public Point getCoordinate() {
        return coordinate;
    }

    public SearchResultMetadata getMetadata() {
        return metadata;
    }

    @Override
    public String toString() {
        return "SearchResult(name=" + name + ", address=" + address + ", coordinate=" + coordinate
                + ", countryIso1=" + (metadata != null ? metadata.getCountryIso1() : null) + ")";
    }
}
