/*
 * Hands every download that a page starts to the system by opening its URL with an ACTION_VIEW
 * intent, started from the game-center activity.
 */
package com.tencent.webnet;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载交给系统完成
 */
class DownloadListenerImpl implements DownloadListener
{
    final WebNetMain activity;

    DownloadListenerImpl(final WebNetMain activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
