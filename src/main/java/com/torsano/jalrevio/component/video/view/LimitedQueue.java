package com.torsano.jalrevio.component.video.view;

import java.util.LinkedList;

/**
 * Queue that keeps only the newest {@code limit} elements: offering to a full queue drops the
 * oldest one.
 */
public class LimitedQueue<E> extends LinkedList<E> {

    private final int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean offer(E e) {
        boolean added = super.offer(e);
        while (size() > limit) {
            super.poll();
        }
        return added;
    }
}
