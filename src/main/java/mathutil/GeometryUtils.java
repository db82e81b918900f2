/*
 * Static geometry helpers over flat float arrays laid out as x0, y0, x1, y1 and so on, plus RectF
 * conversions. The methods can be chained: boundingRect, then centerPoint or rectCorners.
 */
package mathutil;

import android.graphics.RectF;

public class GeometryUtils {

	/**
	 * Needs at least six floats (three points) and returns the lengths of p0 to p1 and p1 to p2.
	 * Example: (0,0),(3,4),(3,10) gives [5, 6].
	 */
	public static float[] segmentLengths(float[] points) {
		float dx1 = points[0] - points[2];
		float dy1 = points[1] - points[3];
		float dx2 = points[2] - points[4];
		float dy2 = points[3] - points[5];
		float[] res = new float[2];
		res[0] = (float) Math.sqrt(Math.pow(dx1, 2) + Math.pow(dy1, 2));
		res[1] = (float) Math.sqrt(Math.pow(dx2, 2) + Math.pow(dy2, 2));
		return res;
	}

	public static RectF boundingRect(float[] points) {
		// Starts inverted at infinity so the first point sets all four edges. A trailing odd value
		// is ignored. Empty input leaves the edges infinite.
		RectF res = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		for (int i = 1; i < points.length; i+=2) {
			float x = points[i-1];
			float y = points[i];
			res.left = x < res.left ? x : res.left;
			res.top = y < res.top ? y : res.top;
			res.right = x > res.right ? x : res.right;
			res.bottom = y > res.bottom ? y : res.bottom;
		}
		res.sort();
		return res;
	}

	public static float[] centerPoint(RectF boundingRect) {
		return new float[]{boundingRect.centerX(), boundingRect.centerY()};
	}

	/**
	 * Corners run left-top, right-top, right-bottom, left-bottom, packed as x,y pairs.
	 */
	public static float[] rectCorners(RectF boundingRect) {
		float[] res = new float[8];
		res[0] = boundingRect.left;
		res[1] = boundingRect.top;
		res[2] = boundingRect.right;
		res[3] = boundingRect.top;
		res[4] = boundingRect.right;
		res[5] = boundingRect.bottom;
		res[6] = boundingRect.left;
		res[7] = boundingRect.bottom;
		return res;
	}
}
