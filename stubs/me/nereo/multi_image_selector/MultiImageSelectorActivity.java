// Stands for multi_image_selector's MultiImageSelectorActivity: no gallery or camera here; it answers at
// once with the image paths set in AVAILABLE_IMAGES (a test fills it), at most the requested count,
// under EXTRA_RESULT ("select_result"), or RESULT_CANCELED when the list is empty.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    public static final ArrayList<String> AVAILABLE_IMAGES = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE ? 1
                : getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> chosen = new ArrayList<>(AVAILABLE_IMAGES.subList(0, Math.min(max, AVAILABLE_IMAGES.size())));
        if (chosen.isEmpty()) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, chosen));
        finish();
    }
}
