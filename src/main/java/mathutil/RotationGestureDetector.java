/*
 * Turns two-finger touch streams into per-event rotation steps in degrees and notifies a listener.
 * onTouchEvent records the first pointer on down and the second on pointer-down. On each move it
 * measures how far the line between the fingers has turned since the previous event and stores
 * that in rotation. It then calls the listener, which reads the value through getRotation, and
 * saves the new positions.
 */
package mathutil;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class RotationGestureDetector {

	public interface OnRotationListener {
		boolean onRotate(RotationGestureDetector detector);
	}

	public static class SimpleOnRotationListener implements OnRotationListener {
		@Override
		public boolean onRotate(RotationGestureDetector detector) {
			return false;
		}
	}

	private OnRotationListener listener;
	private float rotation;

	private float firstPrevX, firstPrevY;
	private float secondPrevX, secondPrevY;

	private int firstPointerIndex;
	private int secondPointerIndex;

	private boolean skipNextDelta;

	public RotationGestureDetector(OnRotationListener listener) {
		this.listener = listener;
		firstPointerIndex = INVALID_POINTER_INDEX;
		secondPointerIndex = INVALID_POINTER_INDEX;
	}

	private static final int INVALID_POINTER_INDEX = -1;


	/**
	 * Computes rotation angle between two sets of points or vectors.
	 */
	private float computeAngleDelta(float px1, float py1, float px2, float py2,
			float qx1, float qy1, float qx2, float qy2) {
		float theta1 = (float) Math.atan2(py1 - py2, px1 - px2);
		float theta2 = (float) Math.atan2(qy1 - qy2, qx1 - qx2);
		return normalizeDelta((float) Math.toDegrees(theta1), (float) Math.toDegrees(theta2));
	}

	/**
	 * Also writes the result into rotation. The wrap keeps the step within [-180, 180]. Example:
	 * 170 to -170 gives -340, plus 360, which is 20.
	 */
	private float normalizeDelta(float angle1, float angle2) {
		rotation = (angle2 % 360) - (angle1 % 360);
		if (rotation < -180) {
			rotation += 360;
		} else if (rotation > 180) {
			rotation -= 360;
		}
		return rotation;
	}

	/**
	 * Accepts MotionEvents and dispatches events to a {@link OnRotationListener}
	 * when rotation events occur.
	 */
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				firstPrevX = event.getX();
				firstPrevY = event.getY();
				firstPointerIndex = event.findPointerIndex(event.getPointerId(0));
				rotation = 0;
				// The stored position comes from the down event, not a move, so the first move
				// after a finger lands reports zero instead of a delta.
				skipNextDelta = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Both pointers must be tracked, and the count check keeps getX from being asked
				// for an index this event lacks.
				if (firstPointerIndex != INVALID_POINTER_INDEX && secondPointerIndex != INVALID_POINTER_INDEX && event.getPointerCount() > secondPointerIndex) {
					float nfpx = event.getX(firstPointerIndex);
					float nfpy = event.getY(firstPointerIndex);
					float nspx = event.getX(secondPointerIndex);
					float nspy = event.getY(secondPointerIndex);
					if (skipNextDelta) {
						rotation = 0;
						skipNextDelta = false;
					} else {
						// Each vector points from the first finger to the second. The angle comes
						// from atan2 in view coordinates, where y grows downward.
						rotation = computeAngleDelta(secondPrevX, secondPrevY, firstPrevX, firstPrevY,
								nspx, nspy, nfpx, nfpy);
					}
					if (listener != null) {
						listener.onRotate(this);
					}
					secondPrevX = nspx;
					secondPrevY = nspy;
					firstPrevX = nfpx;
					firstPrevY = nfpy;
				}
				break;
			case MotionEvent.ACTION_UP:
				firstPointerIndex = INVALID_POINTER_INDEX;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// getX() without an index reads pointer 0, not the new finger. skipNextDelta keeps
				// these values out of the next computed step.
				secondPrevX = event.getX();
				secondPrevY = event.getY();
				secondPointerIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
				rotation = 0;
				skipNextDelta = true;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				secondPointerIndex = INVALID_POINTER_INDEX;
				break;
		}
		// Returns true for every event, including ones it ignores, so the caller always treats the
		// event as consumed.
		return true;
	}

	public float getRotation() {
		return rotation;
	}
}
