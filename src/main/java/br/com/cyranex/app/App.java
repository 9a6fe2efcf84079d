/*
 * Initializes the SDK with the application as soon as the process is created.
 */
package br.com.cyranex.app;

import android.app.Application;

import com.alvotia.Alvotia;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Alvotia.init(this);
    }
}
