/*
 * Supplies the WebView user-agent string, working it out once and caching it in a static field
 * that setUserAgent can overwrite. From API 17 on it uses WebSettings.getDefaultUserAgent. On
 * older versions it builds WebSettings through its declared constructor by reflection. If that
 * fails, it creates a WebView on the primary executor and blocks until that task stores the
 * result.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;

public final class UserAgentProvider {
    private static String userAgent;

    private UserAgentProvider() {
    }

    public static String setUserAgent(String userAgent) {
        UserAgentProvider.userAgent = userAgent;
        return UserAgentProvider.userAgent;
    }

    /**
     * synchronized makes concurrent first callers wait, so only one of them runs the lookup while
     * the cache is null.
     */
    public static synchronized String getUserAgent(final Context context) {
        if(userAgent == null) {
            if(Build.VERSION.SDK_INT >= 17) {
                userAgent = CachedUserAgent.loadDefaultUserAgent(context);
            } else {
                try {
                    Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                    // Access checks are switched off only for this call; the finally block
                    // restores them even when construction throws.
                    constructor.setAccessible(true);
                    try {
                        userAgent = constructor.newInstance(context, null).getUserAgentString();
                    } finally {
                        constructor.setAccessible(false);
                    }
                } catch (Exception e) {
                    // The flag starts true, and the task sets it to false under the holder lock
                    // once the user agent is stored.
                    final ValueHolder5<Boolean> holder = new ValueHolder5<>(true);
                    TaskChain.create().onExecutor(AlvotiaExecutors.getPrimaryRunner()).then(new ThrowingTask() {
                        @Override
                        public void runTask() {
                            UserAgentProvider.setUserAgent(new WebView(context).getSettings().getUserAgentString());
                            synchronized (holder) {
                                holder.setValue(false);
                                holder.notifyAll();
                            }
                        }
                    }).start();

                    // Block until the task has read the user agent from a WebView
                    synchronized (holder) {
                        // Looping on the flag covers spurious wakeups and a notify sent before
                        // wait begins; an interrupt is swallowed and the wait resumes.
                        while (holder.getValue()) {
                            try {
                                holder.wait();
                            } catch (InterruptedException ex) {

                            }
                        }

                    }
                }
            }
        }

        return userAgent;
    }

    public static class CachedUserAgent {
        public static String cachedDefault;

        public static String loadDefaultUserAgent(Context context) {
            if (cachedDefault == null) {
                // Computed on the first call only; later calls return the same string, whatever
                // context they pass.
                cachedDefault = WebSettings.getDefaultUserAgent(context);
            }
            return cachedDefault;
        }
    }
}
