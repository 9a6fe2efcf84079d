package com.alvotia.core;

public interface TaskCallback3 {
	
	public void onStart();

	public void onInstallationId(String installationId);

	public void onFinish();
}
