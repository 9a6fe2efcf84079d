/*
 * Holds a name plus include, exclude and package string arrays, filled in from the nested Builder
 * by a private constructor that reads them through static Builder accessors. The arrays are stored
 * and returned exactly as given, not copied, so changing one after build changes the config and
 * its hash. Equality and hashing compare array contents with Arrays.equals and Arrays.hashCode
 * rather than array identity.
 */
package com.alvotia.core;

import java.util.Arrays;

public class FilterConfig {
    private final String name;

    private final String[] includes;

    private final String[] excludes;

    private final String[] packages;

    public String[] getPackages() {
        return this.packages;
    }

    public String[] getExcludes() {
        return this.excludes;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        FilterConfig that = (FilterConfig) other;

        // A null name equals only a null name; Arrays.equals treats two null arrays as equal and a
        // null array against an empty one as unequal.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (!Arrays.equals(includes, that.includes)) return false;
        if (!Arrays.equals(excludes, that.excludes)) return false;
        return Arrays.equals(packages, that.packages);

    }

    @Override
    public int hashCode() {
        // A null name and each null array contribute 0, since Arrays.hashCode(null) returns 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + Arrays.hashCode(includes);
        result = 31 * result + Arrays.hashCode(excludes);
        result = 31 * result + Arrays.hashCode(packages);
        return result;
    }

    public String[] getIncludes() {
        return includes;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Reached only through Builder.build; builder fields that were never set stay null here.
     */
    private FilterConfig(Builder builder) {
        this.name = Builder.getName(builder);
        this.includes = Builder.getIncludes(builder);
        this.excludes = Builder.getExcludes(builder);
        this.packages = Builder.getPackages(builder);
    }
    
    public static class Builder {
        private String name;

        private String[] includes;

        private String[]  excludes;

        private String[]  packages;
        
        public Builder() {
    }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public static String[] getIncludes(Builder builder) {
            return builder.includes;
        }

        public Builder setIncludes(String[] includes) {
            this.includes = includes;
            return this;
        }

        public static String[] getExcludes(Builder builder) {
            return builder.excludes;
        }

        public Builder setExcludes(String[] excludes) {
            this.excludes = excludes;
            return this;
        }

        public static String[] getPackages(Builder builder) {
            return builder.packages;
        }

        public Builder setPackages(String[] packages) {
            this.packages = packages;
            return this;
        }
        
        /**
         * Each call creates a new FilterConfig holding the builder's current arrays; the builder
         * can be changed and reused afterwards.
         */
        public FilterConfig build() {
          return new FilterConfig(this);
        }
    }
}
