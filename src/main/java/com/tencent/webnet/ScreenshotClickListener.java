/*
 * Captures the current screen, saves it as a JPEG in app storage, and opens screenCapture.html
 * pointing at that file; a null capture or a failed write aborts before any navigation.
 */
package com.tencent.webnet;

import android.graphics.Bitmap;
import android.view.View;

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
        // The image is encoded at JPEG quality 80 entirely in memory before FileStorage writes it.
        captureScreenshot.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        if (!FileStorage.writeBytes("screenshots.jpeg", byteArrayOutputStream.toByteArray())) {
            return;
        }
        this.activity.webView.stopLoading();
        PagePreloader.setPaused(true);
        // The file URL is built from getFilesDir, so FileStorage.writeBytes must write into that
        // same directory for the page to find the image.
        this.activity.webView.loadUrl(this.activity.baseUrl + "screenCapture.html?file=" + "file:///" + this.activity.getFilesDir() + File.separator + "screenshots.jpeg");
    }
}
