/*
 * Sleeps through the given duration in 100 equal slices and publishes 1 to 100 after each slice.
 */
package com.jalneria.asynctask;

import android.os.AsyncTask;

/**
 * Counts a given number of milliseconds in the background, reporting progress in percent.
 */
public class ProgressBarasyncTask extends AsyncTask<Integer, Integer, Integer> {

	@Override
	protected Integer doInBackground(Integer... params) {
		int millis = params[0];
		for (int i = 1; i <= 100; i++) {
			try {
				// The slice uses integer division, so 5000 ms gives 50 ms per step.
				Thread.sleep(millis / 100);
			} catch (InterruptedException e) {
				// An interrupt ends early and returns the last percent completed, e.g. 41 when
				// interrupted during step 42.
				return i - 1;
			}
			publishProgress(i);
		}
		return 100;
	}
}
