package com.dratetor.event.function.observable;

import com.dratetor.event.function.observer.Observer;

/**
 * Source of an {@link com.dratetor.event.Observable}: does its work when subscribed and reports to
 * the observer.
 */
public interface ObservableOnSubscribe<T> {
    /**
     * A throw from here is passed to the observer's onError by Observable.
     */
    void subscribe(Observer<T> observer);
}
