package com.belvilix.activity;

import java.util.LinkedList;

/**
 * A queue of at most a fixed number of values; offering to a full queue drops the oldest value.
 */
public class BoundedQueue<E> {
    private final int capacity;
    private final LinkedList<E> items = new LinkedList<>();

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized boolean offer(E value) {
        if (capacity <= 0) {
            return false;
        }
        while (items.size() >= capacity) {
            items.removeFirst();
        }
        return items.add(value);
    }

    public synchronized Object[] toArray() {
        return items.toArray();
    }
}
