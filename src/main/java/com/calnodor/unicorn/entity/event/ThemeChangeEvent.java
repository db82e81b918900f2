/*
 * Holds one integer theme mode, which must be given to the constructor.
 */
package com.calnodor.unicorn.entity.event;

public class ThemeChangeEvent {

    private int themeMode;


    /**
     * No no-argument constructor exists, so every instance starts with an explicit mode.
     */
    public ThemeChangeEvent(int themeMode) {
        this.themeMode = themeMode;
    }

    public int getThemeMode() {
        return themeMode;
    }

    public void setThemeMode(int themeMode) {
        this.themeMode = themeMode;
    }
}
