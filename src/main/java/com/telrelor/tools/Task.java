package com.telrelor.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Runs a runnable on the main thread after a delay in milliseconds. */
public class Task {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable runnable;
	private final int delay;

	/** period is the interval of repeated runs, which no caller asks for. */
	public Task(Runnable runnable, int period, int delay) {
		this.runnable = runnable;
		this.delay = delay;
	}

	public void execute1Time() {
		// This task is the token, so stop removes only its own run. Example: delay 800 runs 800 ms
		// after the call.
		handler.postAtTime(runnable, this, SystemClock.uptimeMillis() + delay);
	}

	/** Cancels the run if it has not happened yet. */
	public void stop() {
		handler.removeCallbacksAndMessages(this);
	}
}
