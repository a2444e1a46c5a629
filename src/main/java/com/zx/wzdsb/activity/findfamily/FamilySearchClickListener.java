/*
 * Click handler that runs FindFamilySearchActivity's static submitSearch for the owning screen.
 */
package com.zx.wzdsb.activity.findfamily;

import android.os.Bundle;
import android.view.View;

/** Returns the chosen filters to the caller; the launching extras are not part of the result. */
class FamilySearchClickListener implements View.OnClickListener {
	private final FindFamilySearchActivity activity;

	FamilySearchClickListener(FindFamilySearchActivity activity, Bundle extras) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FindFamilySearchActivity.submitSearch(activity);
	}
}
