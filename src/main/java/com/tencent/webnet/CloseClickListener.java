/*
 * Finishes the hosting WebNetMain activity when clicked; unlike the navigation listeners, it
 * neither stops loading nor pauses PagePreloader first.
 */
package com.tencent.webnet;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final WebNetMain activity;
    
    CloseClickListener(final WebNetMain activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
