// Stand-in for com.mapbox.search.SearchSelectionCallback (Mapbox Search SDK, not served here).
package com.mapbox.search;

import com.mapbox.search.result.SearchResult;
import com.mapbox.search.result.SearchSuggestion;

import java.util.List;

/**
 * Receives suggestions and, once one is selected, its result.
 */
public interface SearchSelectionCallback extends SearchSuggestionsCallback {

    void onResult(SearchSuggestion suggestion, SearchResult result, ResponseInfo responseInfo);

    void onResults(SearchSuggestion suggestion, List<SearchResult> results, ResponseInfo responseInfo);
}
