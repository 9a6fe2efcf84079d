/*
 * Static helpers for loosely typed maps. They provide typed reads that return null instead of
 * throwing, append-to-list helpers for HashMap and SparseArray, an entry-by-entry SparseArray
 * equality test, and a put that skips null keys and values.
 */
package com.alvotia.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {

    /**
     * Returns null for a null map, an absent key, or a value that is not a String.
     */
    public static <K,V> String getString(final Map<K, V> map, final K key) {
        String resultString = null;

        if (map != null) {
            final Object object = map.get(key);

            if (object instanceof String) {
                resultString = (String) object;
            }
        }

        return resultString;
    }

    @SuppressWarnings("unchecked")
    public static <K, V> List<String> getStringList(final Map<K, V> map, final K key) {
        List<String> stringList = null;

        if (map != null) {
            final Object object = map.get(key);

            if (object instanceof List) {
                // The map's own list object is returned, not a copy. An empty list passes the
                // check below.
                stringList = (List<String>) object;

                // The stored list is returned as is only when every element is a String
                for (Object genericObject : (List<?>) object) {
                    if (!(genericObject instanceof String)) {
                        stringList = null;
                        break;
                    }
                }
            }
        }

        return stringList;
    }

    /**
     * Creates and stores the list on the first value for a key, then appends. Duplicates are kept
     * in insertion order, and the map must be non-null.
     */
    public static <K, V> void addToListMap(final HashMap<K, List<V>> map, final K key, final V
            value) {
        List<V> valueList = map.get(key);

        if (valueList == null) {
            valueList = new ArrayList<>();
            map.put(key, valueList);
        }

        valueList.add(value);
    }

    /**
     * Works the same way for SparseArray, where get returns null for a missing key.
     */
    public static <V> void addToSparseList(final SparseArray<List<V>> map, final int key,
            final V value) {
        List<V> values = map.get(key);

        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }

        values.add(value);
    }

    /**
     * Compares entries by index. Because SparseArray keeps its keys sorted, equal key sets line up
     * at the same indexes. A null value equals only another null. For example, {1:"a", 3:null}
     * equals {1:"a", 3:null}, but {1:"a"} and {2:"a"} differ at index 0.
     */
    public static <V> boolean sparseArrayEquals(SparseArray<V> firstSparse,
            SparseArray<V> secondSparse) {
        if (firstSparse == secondSparse) {
            return true;
        } else if (firstSparse == null) {
            return false;
        } else if (secondSparse == null) {
            return false;
        } else {
            int size = firstSparse.size();

            if (size != secondSparse.size()) {
                return false;
            }

            for (int i = 0; i < size; i++) {
                if (firstSparse.keyAt(i) != secondSparse.keyAt(i)) {
                    return false;
                } else {
                    V value = firstSparse.valueAt(i);
                    V otherValue = secondSparse.valueAt(i);

                    if (value != null && !value.equals(otherValue)) {
                        return false;
                    } else if (value == null && otherValue != null) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    @SuppressWarnings("unchecked")
    public static <K, V> void putIfNotNull(final Map<K, V> map, final K key, final Object value) {
        // The cast to V is unchecked, so a value of another type is stored without any check here.
        if (key != null && value != null) {
            map.put(key, (V) value);
        }
    }

    /**
     * Follows the same null rules as getString, but returns only Boolean values.
     */
    public static <K, V> Boolean getBoolean(Map<K, V> map, K key) {
        Boolean resultBoolean = null;

        if (map != null) {
            Object object = map.get(key);

            if (object instanceof Boolean) {
                resultBoolean = (Boolean) object;
            }
        }

        return resultBoolean;
    }
}
