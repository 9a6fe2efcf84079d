/*
 * Callback told whether something is active, which answers with a StringPair2.
 */
package com.alvotia.core;

public interface ValueCallback
{
    StringPair2 onChanged(boolean active);
}
