// Stand-in for com.mapbox.search.result.SearchSuggestion (Mapbox Search SDK, not served here).
package com.mapbox.search.result;

/**
 * One entry of a search's suggestion list. Selecting it through the engine gives its result.
 */
public class SearchSuggestion {

    private final String id;
    private final String name;
    private final SearchAddress address;

    public SearchSuggestion(String id, String name, SearchAddress address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    /**
     * Id of the place this suggestion stands for.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SearchAddress getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "SearchSuggestion(id=" + id + ", name=" + name + ", address=" + address + ")";
    }
}
