package com.dratetor.router.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List kept in descending priority order; items of equal priority keep the order they were added
 * in. addItem(item) uses priority 0.
 */
public class PriorityList<T> extends ArrayList<T> {

    private final List<Integer> priorities = new ArrayList<>();

    public synchronized void addItem(T item) {
        addItem(item, 0);
    }

    public synchronized void addItem(T item, int priority) {
        int index = 0;
        while (index < priorities.size() && priorities.get(index) >= priority) {
            index++;
        }
        priorities.add(index, priority);
        add(index, item);
    }
}
