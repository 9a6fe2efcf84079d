/*
 * Declares the consent-state contract: runtime and local toggles, a remote-disabled check, and a
 * state string with its flag. StateKeys holds four string constants that its retention keeps in
 * source only.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ConsentState2 {

	@Retention(RetentionPolicy.SOURCE)
	@interface StateKeys {
		String ENABLED = "enabled";
		String LOCALLY_DISABLED_AT_RUNTIME = "locally_disabled_at_runtime";
		String LOCALLY_DISABLED_BY_DEFAULT = "locally_disabled_by_default";
		String REMOTELY_DISABLED = "remotely_disabled";
	}

	void setEnabledAtRuntime(boolean b);

	boolean isRemotelyDisabled();

	void setLocallyDisabled(boolean b);

	boolean isLocallyDisabled();

	boolean isEnabled();

	String getState();

	Boolean getStateFlag();

	boolean isDisabledByDefault();

}
