/*
 * Callback contract through which an update check and a download report their start, result,
 * progress and finish.
 */
package com.ixdevia.listener;

import com.ixdevia.update.pojo.UpdateInfo;

public interface OnUpdateListener {
    void onStartCheck();

    void onFinishCheck(UpdateInfo info);

    void onStartDownload();

    void onFinshDownload();

    void onDownloading(int progress);
}
