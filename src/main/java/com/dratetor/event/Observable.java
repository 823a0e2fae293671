package com.dratetor.event;

import com.dratetor.event.function.observable.ObservableOnSubscribe;
import com.dratetor.event.function.observer.Observer;

/**
 * Runs its source when subscribed; the source reports to the observer. A throw from the source
 * reaches the observer's onError.
 */
public class Observable<T> {

    private final ObservableOnSubscribe<T> source;

    private Observable(ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return new Observable<>(source);
    }

    public void subscribe(Observer<T> observer) {
        try {
            // Only throws during this call are caught; a source that fails later must call onError
            // itself. A throw from onNext here also lands in onError.
            source.subscribe(observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }
}
