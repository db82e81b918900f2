package controller;

/**
 * A screen whose content sits in a CoordinatorLayout and which has its own title bar besides the
 * collapsing app bar.
 */
public interface CoordinatorController {

    /**
     * The screen's own title bar.
     */
    interface TitleBar {
        void setVisible(boolean visible);
    }

    TitleBar getTitleBar();
}
