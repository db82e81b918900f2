/*
 * Helpers that shape Flowable request pipelines: resultTransformer turns each upstream response
 * string into either a one-item stream or an ApiException error, createStringObservable builds
 * that one-item stream, and schedulerTransformer moves subscription work to the io scheduler and
 * delivery to the Android main thread.
 */
package app.network;

import android.text.TextUtils;

import com.calnodor.unicorn.network.exception.ApiException;

import util.LogUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RequestTransformers {
    /**
     * Emits content exactly once and then completes; BUFFER keeps the item until the subscriber
     * requests it.
     */
    public static Flowable createStringObservable(final String content) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                try {
                    emitter.onNext(content);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    public static <T> FlowableTransformer<String, T> resultTransformer() {
        return new FlowableTransformer<String, T>() {
            @Override
            public Flowable<T> apply(Flowable<String> upstream) {
                // flatMap makes each string its own inner stream, so one empty response fails the
                // whole stream with ApiException while non-empty ones pass through unchanged, cast
                // to T.
                return upstream.flatMap(new Function<String, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(String s) {
                        LogUtil.logMessage("[okhttp] response = " + s);
                        // TextUtils.isEmpty is true for both null and "", so either one takes the
                        // error branch.
                        if (!TextUtils.isEmpty(s)) {
                            return (Flowable<T>) createStringObservable(s);
                        } else {
                            return Flowable.error(new ApiException("msg", "code"));
                        }
                    }
                });
            }
        };
    }

    /**
     * Wraps any stream with Schedulers.io() (subscribe) and AndroidSchedulers.mainThread()
     * (observe), applied in that order.
     */
    public static <T> FlowableTransformer<T, T> schedulerTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> upstream) {
                // subscribeOn takes effect wherever it sits in the chain, while observeOn only
                // moves callbacks of operators and subscribers placed after it onto the main
                // thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
