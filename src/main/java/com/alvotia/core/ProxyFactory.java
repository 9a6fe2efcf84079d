/*
 * Builds java.lang.reflect dynamic proxies for an interface. createDefaultProxy pairs createProxy
 * with defaultHandler, so each call on the resulting object returns false for boolean, zero for
 * the six numeric primitives, and null for every other return type.
 */
package com.alvotia.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A utility class to create {@link Proxy} instances with default handlers
 */
public class ProxyFactory {

    public static final String NOT_INITIALIZED_MESSAGE = "The SDK must be initiated before calling this method.";

    /**
     * @return a {@link Proxy} instance
     */
    public static @SuppressWarnings("unchecked") <T> T createProxy(Class<T> clazz, InvocationHandler handler) {
        // clazz must be an interface, because newProxyInstance rejects classes. The unchecked cast
        // holds because the proxy implements exactly clazz.
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[] {clazz}, handler);
    }

    /**
     * @return a {@link Proxy} instance with a default handler
     */
    public static <T> T createDefaultProxy(Class<T> clazz, String category, String method) {
        InvocationHandler handler = defaultHandler(category, method);
        return createProxy(clazz, handler);
    }

    /**
     * @return a default handler which just return zeros and nulls
     */
    public static InvocationHandler defaultHandler(final String category, final String method) {
        // Inside invoke, method is the reflected Method being called; it shadows the outer string
        // argument of the same name.
        return new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] objects) {
                // For primitives, Class.toString gives the bare keyword, such as int. Reference
                // types give class or interface followed by a name, so they, void and char fall to
                // the null default. hashCode, equals and toString on the proxy also arrive here
                // and return 0, false and null.
                String type = method.getReturnType().toString();
                switch (type) {
                    case "boolean":
                        return false;
                    case "float":
                        return 0f;
                    case "double":
                        return 0d;
                    case "byte":
                        return (byte) 0;
                    case "short":
                        return (short) 0;
                    case "int":
                        return 0;
                    case "long":
                        return 0L;
                    default:
                        return null;
                }
            }
        };
    }

}
