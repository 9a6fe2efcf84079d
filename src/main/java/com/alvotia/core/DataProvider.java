/*
 * Declares one source whose fetch call returns a SignalConfig.
 */
package com.alvotia.core;

public interface DataProvider {

    SignalConfig fetch();
}
