package com.alvotia.core;

public interface Callback4 {
	void onStart();

	void onEvent(LocatedException details);
}
