/*
 * Holds an immutable set of ten optional values, a name plus numeric settings, which callers
 * assemble through the nested Builder and read back through one getter per field. Builder setters
 * record values and return the same Builder for chaining. build passes the Builder to the
 * constructor, which copies every field once, so later Builder changes do not reach a snapshot
 * already built. A field never set stays null, and equals and hashCode treat null as a value of
 * its own, so snapshots can serve as map keys.
 */
package com.alvotia.core;

public class ConfigSnapshot{
    /**
     * Every field is a boxed type so that null can mean not set; getters return it unchanged, so
     * callers must check for null before unboxing.
     */
    private final String name;
    private final Double confidence;
    private final Double threshold;
    private final Double weight;
    private final Long timestamp;
    private final Integer code;
    private final Integer level;
    private final Integer limit;
    private final Integer attempts;
    private final Integer priority;

    /**
     * The marker argument is never read; this public constructor just forwards to the private
     * copying constructor, and build passes null for it.
     */
    public ConfigSnapshot(Builder builder,ConfigSnapshotMarker marker){
        this(builder);
    }

    public static Builder newBuilder(){

        return new Builder();
    } 

    public String getName(){

        return name;
    } 

    /**
     * Two snapshots are equal only when all ten fields match, with null matching only null; the
     * Double fields use Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    @Override public boolean equals(Object obj){
        if (this == obj){
            return true;
        } else if (obj == null || getClass() != obj.getClass()){
            return false;
        } else {
            ConfigSnapshot that = (ConfigSnapshot) obj;
            if (this.name != null ? !this.name.equals(that.name) : that.name != null){
                return false;
            } else if (this.confidence != null ? !this.confidence.equals(that.confidence) : that.confidence != null){
                return false;
            } else if (this.threshold != null ? !this.threshold.equals(that.threshold) : that.threshold != null){
                return false;
            } else if (this.weight != null ? !this.weight.equals(that.weight) : that.weight != null){
                return false;
            } else if (this.timestamp != null ? !this.timestamp.equals(that.timestamp) : that.timestamp != null){
                return false;
            } else if (this.limit != null ? !this.limit.equals(that.limit) : that.limit != null){
                return false;
            } else if (this.priority != null ? !this.priority.equals(that.priority) : that.priority != null){
                return false;
            } else if (this.attempts != null ? !this.attempts.equals(that.attempts) : that.attempts != null){
                return false;
            } else if (this.level != null ? !this.level.equals(that.level) : that.level != null){
                return false;
            } else if (this.code != null ? !this.code.equals(that.code) : that.code != null){
                return false;
            } else {
                return true;
            }

        }

    } 

    public Double getWeight(){

        return weight;
    } 

    public Long getTimestamp(){

        return timestamp;
    } 

    public Integer getPriority(){

        return priority;
    } 

    /**
     * Folds the same ten fields that equals checks, each null counting as 0, with the usual
     * multiply-by-31 chaining. For example, a snapshot with only priority set to 7 hashes to 7,
     * because every earlier term is 0.
     */
    @Override public int hashCode(){
        int result = (name != null ? name.hashCode() : 0);
        result = 31 * result + (confidence != null ? confidence.hashCode() : 0);
        result = 31 * result + (threshold != null ? threshold.hashCode() : 0);
        result = 31 * result + (weight != null ? weight.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (level != null ? level.hashCode() : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        result = 31 * result + (attempts != null ? attempts.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        return result;
    } 

    public Double getConfidence(){

        return confidence;
    } 

    public Double getThreshold(){

        return threshold;
    } 

    public Integer getAttempts(){

        return attempts;
    } 

    /**
     * Delegates to Object.toString, so the text shows the class name and identity hash, not the
     * field values.
     */
    @Override public String toString(){
        return super.toString();
    } 

    public static class Builder{
        /**
         * These fields are public, so code can assign them directly as well as through the with
         * methods; build copies whatever they hold at that moment.
         */
        public String name;
        public Double confidence;
        public Double threshold;
        public Double weight;
        public Long timestamp;
        public Integer level;
        public Integer code;
        public Integer limit;
        public Integer attempts;
        public Integer priority;

        public Builder(){

        }

        public Builder withName(String name){
            this.name = name;
            return this;
        } 

        public Builder withConfidence(Double confidence){
            this.confidence = confidence;
            return this;
        } 

        public Builder withThreshold(Double threshold){
            this.threshold = threshold;
            return this;
        } 

        public Builder withWeight(Double weight){
            this.weight = weight;
            return this;
        } 

        public Builder withTimestamp(Long timestamp){
            this.timestamp = timestamp;
            return this;
        } 

        public Builder withLevel(Integer level){
            this.level = level;
            return this;
        } 

        public Builder withCode(Integer code){
            this.code = code;
            return this;
        } 

        public Builder withLimit(Integer limit){
            this.limit = limit;
            return this;
        } 

        public Builder withAttempts(Integer attempts){
            this.attempts = attempts;
            return this;
        } 

        public Builder withPriority(Integer priority){
            this.priority = priority;
            return this;
        } 

        /**
         * Each call creates a new snapshot from the current Builder state, so one Builder can
         * yield several snapshots.
         */
        public ConfigSnapshot build(){

            return new ConfigSnapshot(this,null);
        } 

    }

    public Integer getLevel(){

        return level;
    } 

    public Integer getCode(){

        return code;
    } 

    public Integer getLimit(){

        return limit;
    } 

    /**
     * Copies each Builder field by reference; all of them are String or boxed number types, which
     * cannot be changed afterward.
     */
    private ConfigSnapshot(Builder builder){

        this.name = builder.name;
        this.confidence = builder.confidence;
        this.threshold = builder.threshold;
        this.weight = builder.weight;
        this.timestamp = builder.timestamp;
        this.level = builder.level;
        this.code = builder.code;
        this.limit = builder.limit;
        this.attempts = builder.attempts;
        this.priority = builder.priority;
    } 

}
