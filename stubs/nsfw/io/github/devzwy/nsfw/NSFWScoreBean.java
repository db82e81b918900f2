// Stand-in for io.github.devzwy.nsfw.NSFWScoreBean (NSFW detector, not served here).
package io.github.devzwy.nsfw;

/**
 * The two scores of one image, each between 0 and 1, adding up to 1.
 */
public class NSFWScoreBean {

    private final float nsfwScore;
    private final float sfwScore;

    NSFWScoreBean(float nsfwScore, float sfwScore) {
        this.nsfwScore = nsfwScore;
        this.sfwScore = sfwScore;
    }

    public float getNsfwScore() {
        return nsfwScore;
    }

    public float getSfwScore() {
        return sfwScore;
    }

    @Override
    public String toString() {
        return "NSFWScoreBean(nsfwScore=" + nsfwScore + ", sfwScore=" + sfwScore + ")";
    }
}
