// Stand-in for com.mapbox.search.common.AsyncOperationTask (Mapbox Search SDK, not served here).
package com.mapbox.search.common;

/**
 * A running search request. Cancelling it means its callback is not called.
 */
public interface AsyncOperationTask {

    void cancel();
}
