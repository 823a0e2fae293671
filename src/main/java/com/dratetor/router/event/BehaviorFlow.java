/*
 * predicates and actions are parallel lists. relevance appends one entry to each under the lock,
 * and onNext walks them by index.
 */
package com.dratetor.router.event;

import com.dratetor.event.function.Predicate;
import com.dratetor.router.event.function.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 行为流水线：每个行为编号交给已关联的判断，判断成立的动作按关联顺序执行
 */
public class BehaviorFlow {

    private final List<Predicate<Integer>> predicates = new ArrayList<>();
    private final List<Action> actions = new ArrayList<>();

    private BehaviorFlow() {
    }

    /**
     * @param name 流水线名，仅作标识
     */
    public static BehaviorFlow createDefault(String name) {
        return new BehaviorFlow();
    }

    public synchronized void relevance(Predicate<Integer> predicate, Action action) {
        predicates.add(predicate);
        actions.add(action);
    }

    /**
     * The lock covers only the scan, so the actions of concurrent onNext calls may interleave.
     */
    public void onNext(int behaviorType) {
        List<Action> matched = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < predicates.size(); i++) {
                // Example: relevance(t -> t == 3, a) then relevance(t -> t > 1, b). onNext(3) runs
                // a then b; onNext(2) runs only b.
                if (predicates.get(i).apply(behaviorType)) {
                    matched.add(actions.get(i));
                }
            }
        }
        // Run outside the lock, so an action may bind further actions.
        for (Action action : matched) {
            action.call();
        }
    }
}
