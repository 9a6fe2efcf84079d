/*
 * Holds an immutable set of fourteen settings, built through the nested Builder: counts,
 * durations, flags, a target class, strings and a PayloadBlob handler. Builder keeps its fields
 * private and exposes them through static getters that take a Builder. The private constructor
 * calls these getters to copy each value once, so later Builder changes do not affect a built
 * policy. Unset primitives default to zero or false and unset references to null. equals and
 * hashCode cover every field, so equal policies hash alike.
 */
package com.alvotia.core;

public class RetryPolicy{
    /**
     * Primitive settings have no unset state: a value never given to the Builder reads back as 0
     * or false, indistinguishable from an explicit 0 or false.
     */
    private final int maxRetries;
    private final long timeoutMs;
    private final long delayMs;
    private final long intervalMs;
    private final Class<?> targetClass;
    private final String endpoint;
    private final String tag;
    /**
     * Held by reference and compared with its own equals, so a policy's equality and hash follow
     * PayloadBlob's implementation.
     */
    private final PayloadBlob handler;
    private final int batchSize;
    private final int priority;
    private final boolean secure;
    /**
     * Boxed, unlike the other numbers, so it stays null when never set; callers must check for
     * null before unboxing.
     */
    private final Long expiresAt;
    private final boolean async;
    private final boolean verbose;

    /**
     * The marker is never read; this public constructor only forwards to the private copying
     * constructor, and build passes null for it.
     */
    public RetryPolicy(Builder builder,RetryPolicyMarker marker){
        this(builder);
    }

    public int getPriority(){

        return priority;
    } 

    public boolean getSecure(){

        return secure;
    } 

    public String getEndpoint(){

        return endpoint;
    } 

    public boolean getAsync(){

        return async;
    } 

    public String getTag(){

        return tag;
    } 

    /**
     * Primitive fields are compared first with ==, then references null-safely. targetClass uses
     * Class.equals, which is identity.
     */
    @Override public boolean equals(Object obj){
        if (this == obj){
            return true;
        } else if (obj == null || getClass() != obj.getClass()){
            return false;
        } else {
            RetryPolicy that = (RetryPolicy) obj;
            if (this.maxRetries != that.maxRetries){
                return false;
            } else if (this.timeoutMs != that.timeoutMs){
                return false;
            } else if (this.delayMs != that.delayMs){
                return false;
            } else if (this.intervalMs != that.intervalMs){
                return false;
            } else if (this.batchSize != that.batchSize){
                return false;
            } else if (this.priority != that.priority){
                return false;
            } else if (this.secure != that.secure){
                return false;
            } else if (this.async != that.async){
                return false;
            } else if (this.verbose != that.verbose){
                return false;
            } else if (this.targetClass != null ? !this.targetClass.equals(that.targetClass) : that.targetClass != null){
                return false;
            } else if (this.endpoint != null ? !this.endpoint.equals(that.endpoint) : that.endpoint != null){
                return false;
            } else if (this.tag != null ? !this.tag.equals(that.tag) : that.tag != null){
                return false;
            } else if (this.handler != null ? !this.handler.equals(that.handler) : that.handler != null){
                return false;
            } else {
                // Double negation: the inner test is true on a mismatch, so negating it returns
                // true only when the expiresAt values match, null matching only null.
                return !(this.expiresAt != null ? !this.expiresAt.equals(that.expiresAt) : that.expiresAt != null);
            }

        }

    } 

    public long getIntervalMs(){

        return intervalMs;
    } 

    public PayloadBlob getHandler(){

        return handler;
    } 

    public int getMaxRetries(){

        return maxRetries;
    } 

    /**
     * Each long is folded to an int by XORing its upper and lower halves, and each boolean adds 1
     * or 0. For example, a timeoutMs of 4294967301 (2^32 + 5) folds to 5 XOR 1, which is 4.
     */
    @Override public int hashCode(){
        int result = maxRetries;
        result = 31 * result + (int) (timeoutMs ^ (timeoutMs >>> 32));
        result = 31 * result + (int) (delayMs ^ (delayMs >>> 32));
        result = 31 * result + (int) (intervalMs ^ (intervalMs >>> 32));
        result = 31 * result + (targetClass != null ? targetClass.hashCode() : 0);
        result = 31 * result + (endpoint != null ? endpoint.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (handler != null ? handler.hashCode() : 0);
        result = 31 * result + batchSize;
        result = 31 * result + priority;
        result = 31 * result + (secure ? 1 : 0);
        result = 31 * result + (expiresAt != null ? expiresAt.hashCode() : 0);
        result = 31 * result + (async ? 1 : 0);
        result = 31 * result + (verbose ? 1 : 0);
        return result;
    } 

    public Class<?> getTargetClass(){

        return targetClass;
    } 

    /**
     * Every field starts at the Java default of 0, false or null. Each with method overwrites one
     * field and returns this, so calls chain, and a repeated call keeps only the last value.
     */
    public static class Builder{
        private int maxRetries;
        private long timeoutMs;
        private long delayMs;
        private long intervalMs;
        private Class<?> targetClass;
        private String endpoint;
        private String tag;
        private PayloadBlob handler;
        private int batchSize;
        private int priority;
        private boolean secure;
        private Long expiresAt;
        private boolean async;
        private boolean verbose;

        /**
         * The private RetryPolicy constructor reads each Builder field through one of these static
         * getters, and each getter returns its field unchanged.
         */
        public static long getTimeoutMs(Builder builder){

            return builder.timeoutMs;
        } 

        public static int getMaxRetries(Builder builder){

            return builder.maxRetries;
        } 

        public static PayloadBlob getHandler(Builder builder){

            return builder.handler;
        } 

        public static boolean getSecure(Builder builder){

            return builder.secure;
        } 

        public static String getTag(Builder builder){

            return builder.tag;
        } 

        public static int getBatchSize(Builder builder){

            return builder.batchSize;
        } 

        public static int getPriority(Builder builder){

            return builder.priority;
        } 

        public static long getIntervalMs(Builder builder){

            return builder.intervalMs;
        } 

        public static Long getExpiresAt(Builder builder){

            return builder.expiresAt;
        } 

        public static boolean getVerbose(Builder builder){

            return builder.verbose;
        } 

        public static long getDelayMs(Builder builder){

            return builder.delayMs;
        } 

        public static boolean getAsync(Builder builder){

            return builder.async;
        } 

        public static Class<?> getTargetClass(Builder builder){

            return builder.targetClass;
        } 

        public static String getEndpoint(Builder builder){

            return builder.endpoint;
        } 

        public Builder withTag(String tag){
            this.tag = tag;
            return this;
        } 

        public Builder withVerbose(boolean verbose){
            this.verbose = verbose;
            return this;
        } 

        public Builder withMaxRetries(int retries){
            this.maxRetries = retries;
            return this;
        } 

        public Builder withIntervalMs(long intervalMs){
            this.intervalMs = intervalMs;
            return this;
        } 

        /**
         * Each call creates a new policy from the current Builder state, so one Builder can
         * produce several policies.
         */
        public RetryPolicy build(){

            return new RetryPolicy(this,null);
        } 

        public Builder withTargetClass(Class<?> targetClass){
            this.targetClass = targetClass;
            return this;
        } 

        public Builder withExpiresAt(Long expiresAt){
            this.expiresAt = expiresAt;
            return this;
        } 

        public Builder withHandler(PayloadBlob handler){
            this.handler = handler;
            return this;
        } 

        public Builder withEndpoint(String endpoint){
            this.endpoint = endpoint;
            return this;
        } 

        public Builder withAsync(boolean async){
            this.async = async;
            return this;
        } 

        public Builder withPriority(int priority){
            this.priority = priority;
            return this;
        } 

        public Builder withTimeoutMs(long timeoutMs){
            this.timeoutMs = timeoutMs;
            return this;
        } 

        public Builder withDelayMs(long delayMs){
            this.delayMs = delayMs;
            return this;
        } 

        public Builder withBatchSize(int batchSize){
            this.batchSize = batchSize;
            return this;
        } 

        public Builder withSecure(boolean secure){
            this.secure = secure;
            return this;
        } 

    }

    /**
     * True for any non-zero value, negative ones included; with a fresh Builder and no
     * withTimeoutMs call it is false, since timeoutMs defaults to 0.
     */
    public boolean hasTimeout(){

        return timeoutMs != 0;
    } 

    public boolean getVerbose(){

        return verbose;
    } 

    public Long getExpiresAt(){

        return expiresAt;
    } 

    public long getTimeoutMs(){

        return timeoutMs;
    } 

    public long getDelayMs(){

        return delayMs;
    } 

    public int getBatchSize(){

        return batchSize;
    } 

    /**
     * Uses Object.toString, so the text shows the class name and identity hash, not the settings.
     */
    @Override public String toString(){
        return super.toString();
    } 

    /**
     * Copies all fourteen values by assignment. The Class, the Strings and the boxed Long cannot
     * change, while the handler object stays shared with the Builder.
     */
    private RetryPolicy(Builder builder){

        this.maxRetries = Builder.getMaxRetries(builder);
        this.timeoutMs = Builder.getTimeoutMs(builder);
        this.delayMs = Builder.getDelayMs(builder);
        this.intervalMs = Builder.getIntervalMs(builder);
        this.targetClass = Builder.getTargetClass(builder);
        this.endpoint = Builder.getEndpoint(builder);
        this.tag = Builder.getTag(builder);
        this.handler = Builder.getHandler(builder);
        this.batchSize = Builder.getBatchSize(builder);
        this.priority = Builder.getPriority(builder);
        this.secure = Builder.getSecure(builder);
        this.expiresAt = Builder.getExpiresAt(builder);
        this.async = Builder.getAsync(builder);
        this.verbose = Builder.getVerbose(builder);

    } 

}
