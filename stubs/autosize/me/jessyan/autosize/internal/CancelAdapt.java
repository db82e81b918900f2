// Stand-in for AndroidAutoSize (me.jessyan.autosize.internal.CancelAdapt): only the member this
// project uses. Written from the project's callers.
package me.jessyan.autosize.internal;

/**
 * Marker for an Activity or Fragment whose sizes must not be rescaled to the design width.
 * No screen scaling runs in this build, so the marker only records the intent.
 */
public interface CancelAdapt {
}
