/*
 * Contract for an object that stores and returns a map of Serializable extra properties.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;

public interface MapStorage {

    void setExtras(HashMap<String, Serializable> properties);

    HashMap<String, Serializable> getExtras();
}
