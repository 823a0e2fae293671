/*
 * Each step copies the surviving or mapped elements into a new list, so filter and map run at once
 * and no Flow changes after it is made. subscribe walks the list in order, handing plain elements
 * to the consumer on the calling thread. FlowTaskNode elements go through ThreadExecutors instead,
 * so those may be consumed later on another thread.
 */
package com.dratetor.event;

import com.dratetor.event.function.Function;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.event.node.FlowTaskNode;
import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of elements passed through filters and maps to a consumer. An element that is a
 * {@link FlowTaskNode} reaches the consumer as its data, on the thread of the node's token.
 */
public class Flow<T> {

    private final List<T> items;

    private Flow(List<T> items) {
        this.items = items;
    }

    public static <T> Flow<T> just(T[] items) {
        // The array is copied, so later writes to it do not reach the flow.
        return new Flow<>(new ArrayList<>(Arrays.asList(items)));
    }

    public static <T> Flow<T> just(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return new Flow<>(list);
    }

    public Flow<T> filter(Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            // Elements the predicate rejects are dropped; a predicate that throws stops the whole
            // step.
            if (predicate.apply(item)) {
                list.add(item);
            }
        }
        return new Flow<>(list);
    }

    public <R> Flow<R> map(Function<? super T, ? extends R> function) {
        List<R> list = new ArrayList<>();
        for (T item : items) {
            list.add(function.apply(item));
        }
        return new Flow<>(list);
    }

    @SuppressWarnings("unchecked")
    public void subscribe(final Consumer<? super T> consumer) {
        for (final T item : items) {
            if (item instanceof FlowTaskNode) {
                final FlowTaskNode node = (FlowTaskNode) item;
                // Only the node's data reaches the consumer; the raw cast is needed because the
                // consumer is typed for nodes, not their data.
                ThreadExecutors.run(new ExecRunnable() {
                    @Override
                    public void execute() {
                        ((Consumer) consumer).accept(node.getData());
                    }
                }, node.getToken());
            } else {
                consumer.accept(item);
            }
        }
    }
}
