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
        if (!this.button.enabledState) {
            this.button.currentBitmap = this.button.disabledBitmap;
            return false;
        }
        final int action = motionEvent.getAction();
        if (action == 0) {
            this.button.currentBitmap = this.button.pressedBitmap;
            this.button.invalidate();
        }
        else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3 || motionEvent.getAction() == 4) {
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
