/*
 * Callback that receives an EventRecord7 together with a Context.
 */
package com.alvotia.core;

import android.content.Context;

public interface ResultCallback4 {

    void deliver(Context context, EventRecord7 event);
}
