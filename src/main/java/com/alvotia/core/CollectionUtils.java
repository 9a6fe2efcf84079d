/*
 * Adds an object to a collection only when it is non-null, returning whether the collection
 * changed.
 */
package com.alvotia.core;

import java.util.Collection;

public class CollectionUtils {

    public static <T> boolean addIfNotNull(Collection<T> collection, T object) {
        return object != null && collection.add(object);
    }

}
