package com.alvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Privacy consent request that asks the user through a dialog built from
 * {@link ConsentDialogOptions}
 */
public class ConsentRequest {

    /**
     * Shows the dialog on the main thread; the user's answer allows or denies the options' consent
     * types and the listener, when given, then receives the resulting consent.
     */
    public void show(final ConsentDialogOptions options, final ConsentListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(options.getContext())
                        .setTitle(options.getTitle())
                        .setMessage(options.getMessage())
                        .setCancelable(false)
                        .setPositiveButton(options.getAcceptText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Alvotia.allowConsentTypes(options.getConsentTypes());
                                notifyListener(options.getConsentTypes(), listener);
                            }
                        })
                        .setNegativeButton(options.getDenyText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Alvotia.denyConsentTypes(options.getConsentTypes());
                                notifyListener(options.getConsentTypes(), listener);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * The check is queued after the allow/deny call on the same start-up path, so it reads the
     * answer just recorded.
     */
    private static void notifyListener(Set<String> consentTypes, ConsentListener listener) {
        if (listener != null) {
            Alvotia.checkConsent(listener, consentTypes);
        }
    }
}
