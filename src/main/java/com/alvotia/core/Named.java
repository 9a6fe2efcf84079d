/*
 * Contract for any object that can report a name through getName().
 */
package com.alvotia.core;

public interface Named {

    public String getName();

}
