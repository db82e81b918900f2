package timer;

import android.os.CountDownTimer;

/**
 * Waits for a payment result and runs onTimeout if none arrives in time. cancel() and
 * stopTimer() both end the wait without running it.
 */
public class PayTimer extends CountDownTimer {

    private final Runnable onTimeout;
    private boolean stopped;

    public PayTimer(long timeoutMs, Runnable onTimeout) {
        super(timeoutMs, timeoutMs);
        this.onTimeout = onTimeout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!stopped && onTimeout != null) {
            onTimeout.run();
        }
    }

    public void stopTimer() {
        stopped = true;
        cancel();
    }
}
