package com.fenbetia.wps;

/** A callback wrapper that records whether a location has been received and when the last
 * callback arrived. */
class TimedLocationCallback implements WPSPeriodicLocationCallback {
	private final WPSPeriodicLocationCallback callback;
	private WPSContinuation continuation;

	private long createdTime;			// the time this object was created
	private long resetTime;				// when the last error was received, or the time it was
										// created

	private long lastCallbackTime;		// the time the last location, error or done() was received

	private boolean hasError;			// true if an error has been received

	private boolean locationReceived;	// true if a location has been received

	TimedLocationCallback(WPSPeriodicLocationCallback callback, WPSContinuation continuation) {
		this.callback = callback;
		this.continuation = continuation;

		resetTime = System.currentTimeMillis();
		createdTime = resetTime;
		lastCallbackTime = resetTime;

		hasError = false;
		locationReceived = false;
	}

	long timeSinceLastCallback() {
		return System.currentTimeMillis() - lastCallbackTime;
	}

	long timeSinceCreated() {
		return System.currentTimeMillis() - createdTime;
	}

	boolean hasLocation() {
		return locationReceived;
	}

	WPSContinuation getContinuation() {
		return continuation;
	}

	@Override public void done() {
		callback.done();

		lastCallbackTime = System.currentTimeMillis();
	}

	@Override public WPSContinuation handleError(final WPSReturnCode error) {
		continuation = callback.handleError(error);

		hasError = true;
		lastCallbackTime = System.currentTimeMillis();
		resetTime = lastCallbackTime;

		return continuation;
	}

	@Override public WPSContinuation handleWPSPeriodicLocation(final WPSLocation location) {
		continuation = callback.handleWPSPeriodicLocation(location);

		locationReceived = true;
		lastCallbackTime = System.currentTimeMillis();

		return continuation;
	}
}
