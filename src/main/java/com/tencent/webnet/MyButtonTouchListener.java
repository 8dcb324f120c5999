/*
 * Keeps a MyButton's displayed bitmap in step with the touch phase: pressed on down, and normal on
 * up, cancel or outside, each followed by invalidate to redraw. It always returns false, so the
 * view's own touch handling, including click delivery, still runs afterwards.
 */
package com.tencent.webnet;

import android.view.MotionEvent;
import android.view.View;

class MyButtonTouchListener implements View.OnTouchListener
{
    final WebNetMain.MyButton button;
    
    MyButtonTouchListener(final WebNetMain.MyButton button) {
        this.button = button;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // A disabled button gets its disabled bitmap without invalidate, so the change appears
        // only on the next redraw.
        if (!this.button.enabledState) {
            this.button.currentBitmap = this.button.disabledBitmap;
            return false;
        }
        final int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.button.currentBitmap = this.button.pressedBitmap;
            this.button.invalidate();
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.button.currentBitmap = this.button.normalBitmap;
            this.button.invalidate();
        }
        else if (this.button.isPressed() && this.button.currentBitmap != this.button.pressedBitmap) {
            this.button.currentBitmap = this.button.pressedBitmap;
            this.button.invalidate();
        }
        else if (!this.button.isPressed() && this.button.currentBitmap != this.button.normalBitmap) {
            this.button.currentBitmap = this.button.normalBitmap;
            this.button.invalidate();
        }
        return false;
    }
}
