/*
 * Turns filter type ids into labels for display. FilterType holds the ids as strings, one per
 * constant, covering every number from 0 to 66 exactly once. getFilterName gives a label to eight
 * of them and passes every other string back unchanged.
 */
package com.calnodor.unicorn.camera.image.core.filters;

public class GPUImageFilterTools {
    public int resId;

    /**
     * For example getFilterName(FilterType.I_NASHVILLE), which is "57", returns "Vintage", while
     * getFilterName(FilterType.I_1977), which is "48", returns "48" because no case matches. A
     * null filterType throws NullPointerException, since a switch on a String calls hashCode on
     * it.
     */
    public static String getFilterName(String filterType) {
        // Case labels must be distinct constant strings, so two FilterType constants sharing a
        // value could not both appear here; a new constant needs an id not yet taken.
        switch (filterType) {
            case FilterType.BLUR:
                return "Blur";
            case FilterType.I_NASHVILLE:
                return "Vintage";
            case FilterType.I_LOMO:
                return "Lomo";
            case FilterType.BLEND_DARKEN:
                return "Darken";
            case FilterType.DEFAULT:
                return "Original";
            case FilterType.MONOCHROME:
                return "Mono";
            case FilterType.I_INKWELL:
                return "B&W";
            case FilterType.SHARPEN:
                return "Sharpen";
            // Unknown ids, and any string that is not an id at all, come back as their own label,
            // so a non-null input always yields a non-null label.
            default:
                return filterType;
        }
    }

    /**
     * The ids are compared as strings, so "07" or " 7" would not match EMBOSS even though the
     * number is the same.
     */
    public static class FilterType {
        // Blend Types
        public static final String BLEND_ADD = "32";
        public static final String BLEND_ALPHA = "37";
        public static final String BLEND_CHROMA_KEY = "45";
        public static final String BLEND_COLOR = "38";
        public static final String BLEND_COLOR_BURN = "23";
        public static final String BLEND_COLOR_DODGE = "24";
        public static final String BLEND_DARKEN = "25";
        public static final String BLEND_DIFFERENCE = "26";
        public static final String BLEND_DISSOLVE = "27";
        public static final String BLEND_DIVIDE = "33";
        public static final String BLEND_EXCLUSION = "28";
        public static final String BLEND_HARD_LIGHT = "30";
        public static final String BLEND_HUE = "39";
        public static final String BLEND_LIGHTEN = "31";
        public static final String BLEND_LINEAR_BURN = "42";
        public static final String BLEND_LUMINOSITY = "41";
        public static final String BLEND_MULTIPLY = "34";
        public static final String BLEND_NORMAL = "46";
        public static final String BLEND_OVERLAY = "35";
        public static final String BLEND_SATURATION = "40";
        public static final String BLEND_SCREEN = "36";
        public static final String BLEND_SOFT_LIGHT = "43";
        public static final String BLEND_SOURCE_OVER = "29";
        public static final String BLEND_SUBTRACT = "44";
        // Blur types
        public static final String BLUR = "66";
        public static final String BRIGHTNESS = "10";
        public static final String CONTRAST = "0";
        public static final String DEFAULT = "65";
        public static final String EMBOSS = "7";
        public static final String EXPOSURE = "15";
        public static final String FILTER_GROUP = "6";
        public static final String GAMMA = "9";
        public static final String GRAYSCALE = "1";
        public static final String HIGHLIGHT_SHADOW = "16";
        public static final String HUE = "12";
        public static final String INVERT = "11";
        public static final String I_1977 = "48";
        public static final String I_AMARO = "49";
        public static final String I_BRANNAN = "50";
        public static final String I_EARLYBIRD = "51";
        public static final String I_HEFE = "52";
        public static final String I_HUDSON = "53";
        public static final String I_INKWELL = "54";
        public static final String I_LOMO = "55";
        public static final String I_LORDKELVIN = "56";
        public static final String I_NASHVILLE = "57";
        public static final String I_RISE = "58";
        public static final String I_SIERRA = "59";
        public static final String I_SUTRO = "60";
        public static final String I_TOASTER = "61";
        public static final String I_VALENCIA = "62";
        public static final String I_WALDEN = "63";
        public static final String I_XPROII = "64";
        public static final String LOOKUP_AMATORKA = "47";
        public static final String MONOCHROME = "17";
        public static final String OPACITY = "18";
        public static final String PIXELATION = "13";
        public static final String POSTERIZE = "8";
        public static final String RGB = "19";
        public static final String SATURATION = "14";
        public static final String SEPIA = "3";
        public static final String SHARPEN = "2";
        public static final String SOBEL_EDGE_DETECTION = "4";
        public static final String THREE_X_THREE_CONVOLUTION = "5";
        public static final String TONE_CURVE = "22";
        public static final String VIGNETTE = "21";
        public static final String WHITE_BALANCE = "20";
    }
}
