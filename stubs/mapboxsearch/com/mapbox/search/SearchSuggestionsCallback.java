// Stand-in for com.mapbox.search.SearchSuggestionsCallback (Mapbox Search SDK, not served here).
package com.mapbox.search;

import com.mapbox.search.result.SearchSuggestion;

import java.util.List;

/**
 * Receives the suggestions of a search, on the main thread.
 */
public interface SearchSuggestionsCallback {

    void onSuggestions(List<SearchSuggestion> suggestions, ResponseInfo responseInfo);

    void onError(Exception e);
}
