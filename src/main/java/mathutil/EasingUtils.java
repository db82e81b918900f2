package mathutil;

public final class EasingUtils {
    /**
     * Easing equation function for a cubic (3rd order) easing in/out: accelerating
     * from zero velocity, decelerating until zero velocity.
     *
     * @param t        Current time (in any unit measure, but same as d)
     * @param b        Starting value
     * @param c        Change in value
     * @param d        Total time (in same units as t)
     * @return Current interpolated value
     */
    public static float easeInOutCubic(float t, float b, float c, float d) {
        // t is rescaled to half-durations. The first half uses t in [0,1) and the second shifts it
        // to [-1,0]. At t = d/2 both halves give b + c/2. If d is 0 the result is not finite.
        if ((t /= d / 2) < 1) return c / 2 * t * t * t + b;
        return c / 2 * ((t -= 2) * t * t + 2) + b;
    }

    /**
     * Easing equation function for a cubic (3rd order) easing out: decelerating
     * to zero velocity.
     *
     * @param t        Current time (in any unit measure, but same as d)
     * @param b        Starting value
     * @param c        Change in value
     * @param d        Total time (in same units as t)
     * @return Current interpolated value
     */
    public static float easeOutCubic(float t, float b, float c, float d) {
        // t/d - 1 runs from -1 to 0, giving b at t = 0 and b + c at t = d.
        return c * ((t = t / d - 1) * t * t + 1) + b;
    }

}
