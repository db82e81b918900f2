package util;

public class DistanceUtils {

    /**
     * One international mile is 1.609344 km.
     */
    private static final float KM_PER_MILE = 1.609344f;

    /**
     * Exact conversion, e.g. 10 miles give 16.09344 km; callers truncate or round as they show it.
     */
    public static float milesToKm(float miles) {
        return miles * KM_PER_MILE;
    }

    public static int feetToInches(int feet) {
        return feet * 12;
    }
}
