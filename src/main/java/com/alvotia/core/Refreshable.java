/*
 * One-method contract whose implementers act when refresh() is called.
 */
package com.alvotia.core;

public interface Refreshable {

    public void refresh();

}
