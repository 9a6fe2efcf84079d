/*
 * Sets or reads an enabled state, each call returning a DeviceProfile.
 */
package com.alvotia.core;

public interface StateHolder2 {
	DeviceProfile setState(boolean enabled);

	DeviceProfile getState();
}
