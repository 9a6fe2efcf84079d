/*
 * Fetches one high-accuracy current location and reports it, or an error, to a single Callback.
 * start() must run before requestLocation(). It records the WorkerThread and creates the fetcher
 * only when the fused location API is present and setting KEY_105 (default true) allows it. Each
 * request gets a fresh CancellationTokenSource, and cancelRequest() and stop() cancel the latest
 * one. Results are posted onto the WorkerThread when one is set; otherwise they are delivered on
 * whatever thread runs the Task's listeners.
 */
package com.alvotia.core;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class LocationProvider {
    private static final String TAG = LogTags.formatTag(LocationProvider.class);
    private final SettingsReader settings;
    private Callback callback;
    private CurrentLocationFetcher locationClient; // created in start() only when permitted
    private CancellationTokenSource cancellationSource;
	private WorkerThread dispatcher;
	/**
	 * Set only by start(). stop() leaves it unchanged, so a stopped provider can still issue new
	 * requests.
	 */
	private boolean started;

 
    
    public LocationProvider(Context context, SettingsReader settings) {
        ContextHolder.init(context);
        this.settings = settings;
    }

    public interface Callback {
        void onLocation(Location location);
        void onError(SdkError error);
    }
    
    private boolean isFeatureEnabled() {
        return SdkServices.getNetwork().isAvailable();
    }
    
    private boolean isPermitted() {
        boolean isServiceAvailable = PlayServicesHelper.hasFusedLocationApi(ContextHolder.getContext());
        boolean isSettingEnabled = settings.getBoolean(SettingKeys.KEY_105, true);
        
        return isServiceAvailable && isSettingEnabled;
    }
    
    /**
     * True only after a permitted start() and while both the network and the current-location API
     * are available. requestLocation() checks only the first two of these.
     */
    public boolean isReady() {
        return started && isFeatureEnabled() && isLocationEnabled();
    }
    
	public void start(WorkerThread dispatcher) {
		this.dispatcher = dispatcher;
        started = isPermitted();

        if (started) {
            locationClient = new CurrentLocationFetcher(ContextHolder.getContext());
        }
	}
	    
    public void stop() {
        cancelRequest();
    }
    
    /**
     * Does nothing before a permitted start(), or before any request has created a token source.
     */
    public void cancelRequest() {
        if (!started || locationClient == null) {
            return;
        }
        if (cancellationSource != null) {
            cancellationSource.cancel();
        }
    }
    
    private boolean isLocationEnabled() {
    	return PlayServicesHelper.hasCurrentLocationApi(ContextHolder.getContext());
    }
    
    public void setCallback(Callback callback) {
    	this.callback = callback;
    }

    private void dispatchError(SdkError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

	/**
	 * Cancels the token before invoking the callback; if no callback is set, the location is
	 * dropped.
	 */
	private void dispatchLocation(Location location) {
        cancelRequest();
        if (callback != null) {
        	callback.onLocation(location);
        }
	}

	/**
	 * Static bridges that let the anonymous listeners in requestLocation() reach the private
	 * dispatch methods.
	 */
	public static void sendLocation(LocationProvider provider, Location location) {
        provider.dispatchLocation(location);
    }

    public static void sendError(LocationProvider provider, SdkError error) {
        provider.dispatchError(error);
    }

    public void requestLocation() {
        // Precondition failures and a null Task report ofServiceUnavailable(8), while a failed
        // Task reports ofSystemService(8), so the callback can tell the two apart.
        if (!started || locationClient == null || dispatcher == null) {
            dispatchError(SdkError.ofServiceUnavailable(8));
            return;
        }
    	if (!isFeatureEnabled()) {
    		dispatchError(SdkError.ofServiceUnavailable(8));
    		return;
    	}
        // Replaces any earlier token source without cancelling it, so a later cancelRequest()
        // affects only this newest request.
        cancellationSource = new CancellationTokenSource();
        Task<Location> currentLocationTask = locationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationSource.getToken());
        if (currentLocationTask != null) {
            currentLocationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(final Location location) {
                    // The dispatcher is read again when the result arrives instead of being
                    // captured. If start() sets a new WorkerThread in the meantime, delivery goes
                    // to that thread.
                    if (LocationProvider.getDispatcher(LocationProvider.this) != null) {
                        LocationProvider.getDispatcher(LocationProvider.this).post(new Runnable() {
                            @Override
                            public void run() {
                                LocationProvider.sendLocation(LocationProvider.this, location);
                            }
                        });
                    } else {
                        LocationProvider.sendLocation(LocationProvider.this, location);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (LocationProvider.getDispatcher(LocationProvider.this) != null) {
                        LocationProvider.getDispatcher(LocationProvider.this).post(new Runnable() {
                            @Override
                            public void run() {
                                LocationProvider.sendError(LocationProvider.this, SdkError.ofSystemService(8));
                            }
                        });
                    } else {
                        LocationProvider.sendError(LocationProvider.this, SdkError.ofSystemService(8));
                    }
                }
            });
        } else {
            dispatchError(SdkError.ofServiceUnavailable(8));
        }        
        
    }

    public static WorkerThread getDispatcher(LocationProvider provider) {
        return provider.dispatcher;
    }
}
