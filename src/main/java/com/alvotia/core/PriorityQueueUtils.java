/*
 * Checks whether two priority queues hold equal elements in the same priority order by draining
 * copies of them, so the original queues are left untouched.
 */
package com.alvotia.core;

import java.util.PriorityQueue;

public class PriorityQueueUtils {
    public static <V> boolean areQueuesEqual(PriorityQueue<V> q1, PriorityQueue<V> q2) {
        if (q1 == q2) {
            return true;
        }

        if (q1 == null) {
            return false;
        }

        if (q2 == null) {
            return false;
        }

        if (q1.size() != q2.size()) {
            return false;
        }

        // The copies keep each queue's comparator. Elements that tie in priority but are not equal
        // can come out in different orders, and the queues then compare unequal.
        PriorityQueue<V> tmp1 = new PriorityQueue<>(q1);
        PriorityQueue<V> tmp2 = new PriorityQueue<>(q2);

        while (tmp1.peek() != null) {
            V v1 = tmp1.poll();
            V v2 = tmp2.poll();

            if (v1 != null && !v1.equals(v2)) {
                return false;
            }

            if (v1 == null && v2 != null) {
                return false;
            }
        }

        return true;
    }
}
