/*
 * Single-method callback that hands an RxJava Disposable to its implementer.
 */
package app.disposable;

/**
 * <code>io.reactivex.disposables.Disposable</code>
 */
public interface DisposableAcceptor {

    public void accept(io.reactivex.disposables.Disposable disposable);
}
