/*
 * Callbacks for being attached to and detached from a Context.
 */
package com.alvotia.core;

import android.content.Context;

public interface AttachListener {

    void onAttach(Context context);

    void onDetach(Context context);
}
