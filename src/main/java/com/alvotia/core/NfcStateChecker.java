/*
 * Reports whether NFC is on: false when there is no adapter, null when the query throws.
 */
package com.alvotia.core;

import android.content.Context;
import android.nfc.NfcAdapter;

public final class NfcStateChecker implements OptionalFlag {
    public static final String logTag = LogTags.formatTag(NfcStateChecker.class);

    public NfcStateChecker(Context context) {
        ContextHolder.init(context);
    }

    @Override
    public Boolean getFlag() {
        try {
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(ContextHolder.getContext());
            return adapter != null && adapter.isEnabled();
        } catch (Throwable e) {
            return null;
        }
    }
}
