/*
 * Resolves string constants by reflection. Each getter passes a field name from ReflectedConstants
 * to lookupConstant, which loads the class named by ReflectedConstants.CONST_A and reads that
 * public field. The lookup runs again on every call, and nothing is cached.
 */
package com.alvotia.core;

import java.lang.reflect.Field;

public class ConstantLookup {

    public String getPrimaryValue() {
        return lookupConstant(ReflectedConstants.CONST_C);
    }

    public String getDefaultValue() {
        return lookupConstant(ReflectedConstants.CONST_B);
    }

    public String getTokenValue() {
        return lookupConstant(ReflectedConstants.CONST_D);
    }

    public String getWindowValue() {
        return lookupConstant(ReflectedConstants.CONST_J);
    }

    public String getLabelValue() {
        return lookupConstant(ReflectedConstants.CONST_E);
    }

    public String getCounterValue() {
        return lookupConstant(ReflectedConstants.CONST_H);
    }

    public String getSessionValue() {
        return lookupConstant(ReflectedConstants.CONST_I);
    }

    public String getRegionValue() {
        return lookupConstant(ReflectedConstants.CONST_K);
    }

    public String getUserValue() {
        return lookupConstant(ReflectedConstants.CONST_F);
    }

    public String getVersionValue() {
        return lookupConstant(ReflectedConstants.CONST_G);
    }

    /**
     * field.get(null) only works for static fields. Because the return sits in finally, a missing
     * class or field, or a value that is not a String, yields null instead of an exception.
     */
    private String lookupConstant(String constName) {
        String result = null;
        try {
            Class<?> clazz = Class.forName(ReflectedConstants.CONST_A);
            Field field = clazz.getField(constName);
            result = (String)field.get(null);
        } finally {
            return result;
        }
    }
}
