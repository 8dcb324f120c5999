/*
 * Shadows Toast.makeText so each toast carries its own dark-grey TextView showing the text, which
 * gives library code that restyles a toast's view something to act on under Robolectric.
 */
package com.tencent.webnet;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Android gives a toast made by makeText a view of its own for apps targeting API 29 (as this
 * library's manifest does), and the library changes that view's background. Robolectric's shadow
 * gives none; this one follows Android's path so the library's toasts run as on a device.
 */
@Implements(Toast.class)
public class LegacyToastShadow extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = new Toast(context);
		toast.setDuration(duration);
		toast.setText(text);
		TextView view = new TextView(context);
		view.setText(text);
		view.setBackgroundColor(Color.DKGRAY);
		// Without setView, getView would give null, leaving the library no view to restyle.
		toast.setView(view);
		return toast;
	}
}
