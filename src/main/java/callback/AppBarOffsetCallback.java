package callback;

/**
 * Told when an app bar in a CoordinatorLayout moves between expanded and collapsed.
 */
public interface AppBarOffsetCallback {
    /**
     * @param expanded  the bar is fully shown
     * @param collapsed the bar is fully scrolled away
     */
    void onAppBarStateChanged(boolean expanded, boolean collapsed);
}
