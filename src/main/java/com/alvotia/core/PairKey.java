/*
 * Pairs an ActivityState with a FlagPayload as a value object. Its equality and hash depend on
 * both parts, and either part may be null.
 */
package com.alvotia.core;

public class PairKey implements Marker4 {
    private ActivityState first;
    private FlagPayload second;

    public PairKey(ActivityState activityState, FlagPayload flagPayload) {
        this.first = activityState;
        this.second = flagPayload;
    }

    public ActivityState getFirst() {
        return this.first;
    }

    public FlagPayload getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to a PairKey of exactly the same class. Each part matches when both sides are
        // null or when its equals agrees.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PairKey other = (PairKey) obj;
        ActivityState activityState = this.first;
        if (activityState == null ? other.first != null : !activityState.equals(other.first)) {
            return false;
        }
        FlagPayload payload = this.second;
        FlagPayload otherPayload = other.second;
        if (payload != null) {
            return payload.equals(otherPayload);
        }
        if (otherPayload == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computes 31·hash(first) + hash(second), with null counting as 0. For example, hashes 2
        // and 5 give 67, consistent with equals.
        ActivityState activityState = this.first;
        int result = (activityState != null ? activityState.hashCode() : 0) * 31;
        FlagPayload payload = this.second;
        return result + (payload != null ? payload.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Keeps Object's identity-based text rather than showing the pair's contents.
        return super.toString();
    }
}
