/*
 * Applies UI updates that arrive as messages to WebNetMain's buttons, so other threads can change
 * them by posting here; the Looper passed in decides the thread, and these view updates need it to
 * be the UI thread.
 */
package com.tencent.webnet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainHandler extends Handler
{
    final WebNetMain activity;
    
    MainHandler(final WebNetMain activity, final Looper looper) {
        super(looper);
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1:
                // arg1 carries a boolean, and any nonzero value enables the back button.
                this.activity.backButton.setEnabled(message.arg1 != 0);
                break;
            case 2:
                if (this.activity.messageButton == null) {
                    return;
                }
                // The badge text is capped: a count of 150 shows "99+", 7 shows "7", and zero or
                // less clears the badge with null.
                if (GameContext.messageCount > 99) {
                    this.activity.messageButton.setMessage("99+");
                    break;
                }
                if (GameContext.messageCount > 0) {
                    this.activity.messageButton.setMessage(String.valueOf(GameContext.messageCount));
                    break;
                }
                this.activity.messageButton.setMessage(null);
                break;
        }
    }
}
