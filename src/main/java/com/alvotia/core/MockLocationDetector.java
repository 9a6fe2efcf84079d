/*
 * Reports whether mock locations are allowed, choosing the check by Android version.
 */
package com.alvotia.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

public class MockLocationDetector implements Eligibility {
	private final Context context;

	public MockLocationDetector(Context context) {
		this.context = context;
	}

    @Override
    public boolean isEligible() {
        boolean allowed = false;
        // From API 23 it checks the mock-location app-op for this app's uid and package, so true
        // means this app may supply mock locations. Earlier versions read the global secure
        // setting, where any value other than "0" counts as allowed.
        if (ValidationUtils.isSdkAtLeast23()) {
            AppOpsManager opsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = opsManager.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION,
                    Process.myUid(), context.getPackageName());
            allowed = mode == AppOpsManager.MODE_ALLOWED;

        } else {
            String strMock = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
            allowed = !strMock.equals("0");
        }

        return allowed;
    }
}
