/*
 * Invokes onComplete when countDown calls bring the count given to setCount to exactly zero.
 */
package com.alvotia.core;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class CountdownTask {

    private AtomicInteger remaining;

    public void countDown() {
        int r = remaining.decrementAndGet();
        // Only the decrement that lands on zero fires; later calls go negative and never fire
        // again.
        if (r == 0) {
            onComplete();
        }
    }

    public abstract void onComplete();

    /**
     * Must run before countDown, which dereferences remaining.
     */
    public void setCount(int count) {
        this.remaining = new AtomicInteger(count);
    }
}
