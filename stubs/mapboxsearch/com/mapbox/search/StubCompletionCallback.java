// Stand-in for com.mapbox.search StubCompletionCallback (Mapbox Search SDK, not served here): the
// callback that ignores completion.
package com.mapbox.search;

/**
 * A completion callback that does nothing.
 */
public class StubCompletionCallback {
}
