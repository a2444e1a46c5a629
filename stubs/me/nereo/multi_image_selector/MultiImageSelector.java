// Stands for multi_image_selector's MultiImageSelector: starts MultiImageSelectorActivity for a result
// with the chosen camera / count / mode settings.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MultiImageSelector {
    private boolean showCamera = true;
    private int count = 9;
    private int mode = MultiImageSelectorActivity.MODE_MULTI;

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector count(int maxCount) {
        count = maxCount;
        return this;
    }

    public MultiImageSelector multi() {
        mode = MultiImageSelectorActivity.MODE_MULTI;
        return this;
    }

    /**
     * Starts the activity with no storage-permission check, unlike the library, which shows a
     * toast instead when permission is missing.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        activity.startActivityForResult(intent, requestCode);
    }
}
