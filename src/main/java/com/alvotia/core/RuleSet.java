/*
 * Holds an int priority, a Holder of BatchEvent and a set of IntPair, built through the nested
 * Builder, which takes the priority up front. The getters expose these under the names getType,
 * getListener and getKeys. equals and hashCode compare all three fields.
 */
package com.alvotia.core;

import java.util.HashSet;
import java.util.Set;

public class RuleSet implements Marker4 {

    private final int priority;

    private final Holder<BatchEvent> events;
    private final Set<IntPair> pairs;

    /**
     * A null pair set becomes an empty HashSet, so pairs is never null, and equals and hashCode
     * rely on that when they call it directly. A non-null set is kept by reference, so later
     * changes by the caller show through getKeys.
     */
    private RuleSet(Builder builder) {
        priority = Builder.priorityOf(builder);
        events = Builder.eventsOf(builder);
        pairs = Builder.pairsOf(builder)!=null ? Builder.pairsOf(builder) : new HashSet<IntPair>();
    }

    public int getType() {
        return priority;
    }

    public Holder<BatchEvent> getListener() {
        return events;
    }

    public Set<IntPair> getKeys() {
        return pairs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RuleSet ruleSet = (RuleSet) o;

        if (priority != ruleSet.priority) return false;
        if (events != null ? !events.equals(ruleSet.events) : ruleSet.events != null) return false;
        return pairs.equals(ruleSet.pairs);

    }

    @Override
    public int hashCode() {
        int result = priority;
        result = 31 * result + (events != null ? events.hashCode() : 0);
        result = 31 * result + pairs.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public static class Builder {

        private final int priority;

        private Set<IntPair> pairs;
        private Holder<BatchEvent> events;

        public Builder(int priority) {
            this.priority = priority;
        }

        /**
         * These static accessors return a raw Holder and a raw Set, which the constructor assigns
         * to generic fields without a type check.
         */
        public static Holder eventsOf(Builder builder) {
            return builder.events;
        }

        public static int priorityOf(Builder builder) {
            return builder.priority;
        }

        public static Set pairsOf(Builder builder) {
            return builder.pairs;
        }

        public Builder setListener(Holder<BatchEvent> events) {
            this.events = events;
            return this;
        }

        public Builder setSubscriptions(Set<IntPair> pairs) {
            this.pairs = pairs;
            return this;
        }

        public RuleSet build() {
            return new RuleSet(this);
        }
    }

}
