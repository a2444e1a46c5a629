// Stands for tkrefreshlayout's IHeaderView: the view shown above the list while pulling down / refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void reset();
}
