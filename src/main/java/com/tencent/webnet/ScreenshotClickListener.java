package com.tencent.webnet;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;

class ScreenshotClickListener implements View.OnClickListener
{
    final WebNetMain activity;
    
    ScreenshotClickListener(final WebNetMain activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Bitmap captureScreenshot = this.activity.captureScreenshot();
        if (captureScreenshot == null) {
            return;
        }
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        captureScreenshot.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        if (!FileStorage.writeBytes("screenshots.jpeg", byteArrayOutputStream.toByteArray())) {
            return;
        }
        this.activity.webView.stopLoading();
        PagePreloader.setPaused(true);
        final WebView webView = this.activity.webView;
        final StringBuilder sb2 = new StringBuilder();
        final String baseUrl = this.activity.baseUrl;
        final File filesDir = this.activity.getFilesDir();
        webView.loadUrl(sb2.append(baseUrl).append("screenCapture.html?file=").append("file:///").append(filesDir).append(File.separator).append("screenshots.jpeg").toString());
    }
}
