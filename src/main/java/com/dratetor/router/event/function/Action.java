/*
 * Callback run by BehaviorFlow.onNext when its paired predicate matches.
 */
package com.dratetor.router.event.function;

/**
 * 行为触发时执行的动作
 */
public interface Action {

    void call();
}
