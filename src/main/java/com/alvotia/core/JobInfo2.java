/*
 * Immutable set of job settings, assembled through the nested Builder. Builder keeps most numbers
 * and flags boxed, so a field that was never set stays null. The private constructor turns those
 * nulls into defaults: 0 for numbers, false for booleans and "optimized" for mode. label, tag,
 * source, owner, target and deadline stay null when unset. equals and hashCode cover the same
 * eighteen fields, so equal instances always hash alike.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JobInfo2 {

    /**
     * Kind constants; KIND_NONE is also the default for unset numeric fields, timeoutMs included.
     * NONE and DEFAULT share 0 and PRIMARY and SECONDARY share 1, so a stored value alone cannot
     * tell either pair apart.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_DEFAULT = 0;
    public static final int KIND_PRIMARY = 1;
    public static final int KIND_SECONDARY = 1;
    public static final int KIND_TERTIARY = 2;
    public static final int KIND_QUATERNARY = 3;

    private final PayloadBlob source;
    private final String label;
    private final long startMillis;
    private final String mode;
    private final int level;
    private final int count;
    private final int retries;
    private final String tag;
    private final long endMillis;
    private final Class<?> owner;
    private final int priority;
    private final boolean enabled;
    private final long timeoutMs;
    /**
     * Kept boxed, unlike the other numbers, so null means no deadline was set.
     */
    private final Long deadline;
    private final boolean verbose;
    private final Class<?> target;
    /**
     * cached and flagged come from primitive Builder fields. They are false unless set, with no
     * null step.
     */
    private final boolean cached;
    private final boolean flagged;

    /**
     * SOURCE retention means the compiler drops this annotation, so reflection cannot see it at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyFlag {
    }

    /**
     * Also dropped at compile time, like SourceOnlyFlag.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyMarker {
    }

    /**
     * Copies the builder's state once, so later builder changes do not reach this instance.
     * Example: a builder with only setLabel("a") gives label "a" and mode "optimized".
     * startMillis, endMillis, level, count, retries, priority and timeoutMs are 0, enabled and
     * verbose are false, and deadline is null.
     */
    private JobInfo2(Builder builder) {
        // Unboxing happens only after the null check. Assigning a null Long straight to the long
        // field would throw a NullPointerException.
        this.startMillis = Builder.getStartMillis(builder) != null ? Builder.getStartMillis(builder) : 0;
        this.endMillis = Builder.getEndMillis(builder) != null ? Builder.getEndMillis(builder) : 0;
        this.label = Builder.getLabel(builder);
        this.source = Builder.getSource(builder);
        this.mode = Builder.getMode(builder) != null ? Builder.getMode(builder) : "optimized";
        this.level = Builder.getLevel(builder) != null ? Builder.getLevel(builder) : KIND_NONE;
        this.count = Builder.getCount(builder) != null ? Builder.getCount(builder) : KIND_NONE;
        this.tag =  Builder.getTag(builder);
        this.owner =  Builder.getOwner(builder);
        this.retries = Builder.getRetries(builder) != null ? Builder.getRetries(builder) : KIND_NONE;
        this.priority = Builder.getPriority(builder) != null ? Builder.getPriority(builder) : KIND_NONE;
        this.enabled = Builder.getEnabled(builder) != null ? Builder.getEnabled(builder) : false;
        // The int 0 of KIND_NONE widens to 0L for this long field.
        this.timeoutMs = Builder.getTimeoutMs(builder) != null ? Builder.getTimeoutMs(builder) : KIND_NONE;
        this.verbose = Builder.getVerbose(builder) != null ? Builder.getVerbose(builder) : false;
        this.target =  Builder.getTarget(builder);
        this.deadline = Builder.getDeadline(builder);
        this.cached =  Builder.getCached(builder);
        this.flagged =  Builder.getFlagged(builder);
    }

    public boolean getVerbose() {
        return verbose;
    }

    public Class<?> getOwner() {
        return owner;
    }

    public boolean getCached() {
        return cached;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getFlagged() {
        return flagged;
    }

    public int getCount() {
        return count;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public Long getDeadline() {
        return deadline;
    }

    public String getMode() {
        return mode;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public int getRetries() {
        return retries;
    }

    public PayloadBlob getSource() {
        return source;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Requires exactly the same class, so a subclass instance is never equal. It compares the
     * primitive fields first, then the reference fields with a null-safe equals; all eighteen must
     * match.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final JobInfo2 JobInfo2 = (JobInfo2) o;

        if (level != JobInfo2.level) {
            return false;
        }
        if (startMillis != JobInfo2.startMillis) {
            return false;
        }
        if (endMillis != JobInfo2.endMillis) {
            return false;
        }
        if (count != JobInfo2.count) {
            return false;
        }
        if (retries != JobInfo2.retries) {
            return false;
        }
        if (priority != JobInfo2.priority) {
            return false;
        }
        if (enabled != JobInfo2.enabled) {
            return false;
        }
        if (timeoutMs != JobInfo2.timeoutMs) {
            return false;
        }
        if (verbose != JobInfo2.verbose) {
            return false;
        }
        if (cached != JobInfo2.cached) {
            return false;
        }
        if (flagged != JobInfo2.flagged) {
            return false;
        }
        if (label != null ? !label.equals(JobInfo2.label) : JobInfo2.label != null) {
            return false;
        }
        if (tag != null ? !tag.equals(JobInfo2.tag) : JobInfo2.tag != null) {
            return false;
        }
        if (source != null ? !source.equals(JobInfo2.source) : JobInfo2.source != null) {
            return false;
        }
        if (mode != null ? !mode.equals(JobInfo2.mode) : JobInfo2.mode != null) {
            return false;
        }
        if (owner != null ? !owner.equals(JobInfo2.owner) : JobInfo2.owner != null) {
            return false;
        }
        if (target != null ? !target.equals(JobInfo2.target) : JobInfo2.target != null) {
            return false;
        }
        return deadline != null ? deadline.equals(JobInfo2.deadline) : JobInfo2.deadline == null;
    }

    /**
     * Folds the fields equals compares using the usual multiply-by-31 pattern. Each long becomes
     * an int by XOR of its high and low halves, e.g. startMillis 0x100000005 gives 0x100000004,
     * cast to 4. Booleans add 1 or 0, and null references add 0.
     */
    @Override
    public int hashCode() {
        int result = level;
        result = 31 * result + (int) (startMillis ^ (startMillis >>> 32));
        result = 31 * result + (int) (endMillis ^ (endMillis >>> 32));
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + count;
        result = 31 * result + retries;
        result = 31 * result + priority;
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (int) (timeoutMs ^ (timeoutMs >>> 32));
        result = 31 * result + (verbose ? 1 : 0);
        result = 31 * result + (target != null ? target.hashCode() : 0);
        result = 31 * result + (deadline != null ? deadline.hashCode() : 0);
        result = 31 * result + (cached ? 1 : 0);
        result = 31 * result + (flagged ? 1 : 0);
        return result;
    }

    /**
     * Gives Object's class-name-and-hash form, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public Class<?> getTarget() {
        return target;
    }

    public String getTag() {
        return tag;
    }

    public long getEndMillis() {
        return endMillis;
    }

    /**
     * Mutable collector of settings; fields left untouched stay null or false until JobInfo2's
     * constructor applies the defaults. Setters return the same builder for chaining. build can be
     * called more than once, and each call makes a new JobInfo2 from the current state.
     */
    public static class Builder {
        private Integer retries;
        private Class<?> target;
        private boolean cached;
        private Integer count;
        private Long deadline;
        private Boolean enabled;
        private boolean flagged;
        private Integer level;
        private String mode;
        private Long startMillis;
        private PayloadBlob source;
        private String tag;
        private Long endMillis;
        private Class<?> owner;
        private Integer priority;
        private String label;
        private Long timeoutMs;
        private Boolean verbose;

        /**
         * These static reads serve JobInfo2's private constructor. They return the raw boxed
         * value, which is null when the setter was never called.
         */
        public static Long getStartMillis(Builder builder) {
            return builder.startMillis;
        }

        public static Long getEndMillis(Builder builder) {
            return builder.endMillis;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static Class getOwner(Builder builder) {
            return builder.owner;
        }

        public static PayloadBlob getSource(Builder builder) {
            return builder.source;
        }

        public static String getMode(Builder builder) {
            return builder.mode;
        }

        public static Integer getLevel(Builder builder) {
            return builder.level;
        }

        public static Integer getCount(Builder builder) {
            return builder.count;
        }

        public static Integer getRetries(Builder builder) {
            return builder.retries;
        }

        public static Integer getPriority(Builder builder) {
            return builder.priority;
        }

        public static Boolean getEnabled(Builder builder) {
            return builder.enabled;
        }

        public static Long getDeadline(Builder builder) {
            return builder.deadline;
        }

        public static Boolean getVerbose(Builder builder) {
            return builder.verbose;
        }

        public static Class getTarget(Builder builder) {
            return builder.target;
        }

        public static Long getTimeoutMs(Builder builder) {
            return builder.timeoutMs;
        }

        public static boolean getFlagged(Builder builder) {
            return builder.flagged;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static boolean getCached(Builder builder) {
            return builder.cached;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return Builder.this;
        }

        public Builder setSource(PayloadBlob source) {
            this.source = source;
            return Builder.this;
        }

        /**
         * Autoboxes to Long, so once this is called the value is no longer null. Passing 0 and
         * never calling it both end as 0 in the job.
         */
        public Builder setStartMillis(long startMillis) {
            this.startMillis = startMillis;
            return Builder.this;
        }

        /**
         * A null mode is accepted here and becomes "optimized" in the built job.
         */
        public Builder setMode(String mode) {
            this.mode = mode;
            return Builder.this;
        }

        public Builder setEndMillis(long endMillis) {
            this.endMillis = endMillis;
            return Builder.this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return Builder.this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return Builder.this;
        }

        public Builder setOwner(Class<?> owner) {
            this.owner = owner;
            return Builder.this;
        }

        public Builder setRetries(int retries) {
            this.retries = retries;
            return Builder.this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return Builder.this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return Builder.this;
        }

        public Builder setFlagged(boolean flagged) {
            this.flagged = flagged;
            return Builder.this;
        }

        public Builder setTimeoutMs(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return Builder.this;
        }

        public Builder setTarget(Class<?> target) {
            this.target = target;
            return Builder.this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return Builder.this;
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return Builder.this;
        }

        /**
         * Takes a boxed Long, so passing null clears a deadline set earlier, and the job then
         * keeps null.
         */
        public Builder setDeadline(Long deadline) {
            this.deadline = deadline;
            return Builder.this;
        }

        public Builder setCached(boolean cached) {
            this.cached = cached;
            return Builder.this;
        }

        /**
         * Hands this builder to the private constructor, which reads it through the static getters
         * above.
         */
        public JobInfo2 build() {
            return new JobInfo2(this);
        }
    }
}
