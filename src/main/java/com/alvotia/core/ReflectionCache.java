package com.alvotia.core;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Utility class for caching reflection attempts made throughout the library.
 */
public final class ReflectionCache {
    private static final String logTag = LogTags.formatTag(ReflectionCache.class);
    public static ConcurrentHashMap<String, Boolean> classExistsCache = new ConcurrentHashMap<String, Boolean>();
    public static ConcurrentHashMap<MethodKey, Boolean> methodExistsCache = new ConcurrentHashMap<MethodKey, Boolean>();

    /**
     * Verifies the existence of a given method
     *
     * @param objectClassName The Class.forName parameter
     * @param methodName The name of the method being searched for
     * @param parameterTypes The parameter types list of the method being searched for
     * @return true if the method exists inside the class, false otherwise
     */
    public static boolean hasMethod(String objectClassName, String methodName, Class<?>... parameterTypes) {
        Boolean methodExistsValue = null;
        if ((methodName == null) || methodName.trim().isEmpty() || (objectClassName == null) || objectClassName.trim().isEmpty()) {
            methodExistsValue = false;
        } else {
            MethodKey methodKey = methodKey(objectClassName, methodName, parameterTypes);
            if (methodExistsCache.containsKey(methodKey)) {
                methodExistsValue = methodExistsCache.get(methodKey);
            } else {
                try {
                    Class<?> actualClass = Class.forName(objectClassName);
                    actualClass.getMethod(methodName, parameterTypes);
                    methodExistsValue = true;
                } catch (ClassNotFoundException e) {
                    methodExistsValue = false;
                } catch (NoSuchMethodException e) {
                    methodExistsValue = false;
                }
                methodExistsCache.put(methodKey, methodExistsValue);
            }
        }
        return methodExistsValue != null ? methodExistsValue : false;
    }

    /**
     * Verifies the existence of a given class.
     *
     * @param className The Class.forName parameter to be verified
     * @return true if the class exists, false otherwise
     */
    public static boolean classExists(String className) {
        Boolean classExistsValue;
        if (className == null || className.trim().isEmpty()) {
            classExistsValue = false;
        } else if (classExistsCache.containsKey(className)) {
            classExistsValue = classExistsCache.get(className);
        } else {
            try {
                Class.forName(className);
                classExistsValue = true;
            } catch (ClassNotFoundException e) {
                classExistsValue = false;
            }
            classExistsCache.put(className, classExistsValue);
        }
        return classExistsValue != null ? classExistsValue : false;
    }

    /**
     * Creates a MethodKey using the given method signature elements.
     *
     * @param objectClassName The class name of the object
     * @param methodName The method name of the method
     * @param parameterTypes The parameter types list of the method
     * @return A MethodKey with the given data.
     */
    public static MethodKey methodKey(String objectClassName, String methodName, Class<?>... parameterTypes) {
        return new MethodKey(objectClassName, methodName, parameterTypes);
    }

    /**
     * Resets class and method caches.
     */
    public static void clearCaches() {
        classExistsCache.clear();
        methodExistsCache.clear();
    }

    public static class MethodKey {
        private final String className;
        private final String methodName;
        private final Class<?>[] parameterTypes;

        public MethodKey(String className, String methodName, Class<?>... parameterTypes) {
            this.className = className;
            this.methodName = methodName;
            this.parameterTypes = parameterTypes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MethodKey methodKey = (MethodKey) o;

            if (className != null ? !className.equals(methodKey.className) : methodKey.className != null) {
                return false;
            }
            if (methodName != null ? !methodName.equals(methodKey.methodName) : methodKey.methodName != null) {
                return false;
            }
            return Arrays.equals(parameterTypes, methodKey.parameterTypes);
        }

        @Override
        public int hashCode() {
            int result = className != null ? className.hashCode() : 0;
            result = 31 * result + (methodName != null ? methodName.hashCode() : 0);
            result = 31 * result + Arrays.hashCode(parameterTypes);
            return result;
        }
    }
}
