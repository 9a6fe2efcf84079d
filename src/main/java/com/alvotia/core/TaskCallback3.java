package com.alvotia.core;

public interface TaskCallback3 {
	
	public void onStart();

	public void onError(String message);

	public void onFinish();
}
