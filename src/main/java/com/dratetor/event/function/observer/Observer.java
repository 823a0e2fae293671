package com.dratetor.event.function.observer;

/**
 * Receives the result of an {@link com.dratetor.event.Observable}.
 */
public interface Observer<T> {
    void onNext(T t);

    void onError(Throwable e);

    /**
     * LoginObservable and ZhifuObservable call only onNext or onError, never this.
     */
    void onComplete();
}
