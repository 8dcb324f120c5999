/*
 * Switches one MessageButton's bitmap to follow touches. Down shows the alternate image; up,
 * cancel or outside restores the normal one; other actions, such as moves, resync it with
 * isPressed. Returning false leaves the event unconsumed, so the view's own touch handling still
 * runs.
 */
package com.tencent.webnet;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class MessageButtonTouchListener implements OnTouchListener
{
	final MessageButton button;
	
	// 构造方法.
	MessageButtonTouchListener(MessageButton button) 
	{       
		this.button = button;
	}

	// 处理按钮触摸事件, 更新显示的图片.
	public boolean onTouch(View v, MotionEvent event)
	{
		// A disabled button gets its disabled image without invalidate, so the change appears at
		// the next redraw.
		if (!button.enabled)
		{			
			button.currentBitmap = button.disabledBitmap;

			return false;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			button.currentBitmap = button.enabledAlternateBitmap;
			button.invalidate();
		}
		else if (event.getAction() == MotionEvent.ACTION_UP 
				|| event.getAction() == MotionEvent.ACTION_CANCEL 
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			button.currentBitmap = button.enabledBitmap;
			button.invalidate();
		}
		else if (button.isPressed() && button.currentBitmap != button.enabledAlternateBitmap)
		{
			// Invalidates only when the image actually changes, so moves do not redraw on every
			// event.
			button.currentBitmap = button.enabledAlternateBitmap;
			button.invalidate();
		}
		else if (!button.isPressed() && button.currentBitmap != button.enabledBitmap)
		{
			button.currentBitmap = button.enabledBitmap;
			button.invalidate();
		}
		
		return false;
	}
}
