/*
 * A button inflated from a layout that handles its own clicks: each click sends a view intent for
 * the market details page of whatever package was last set. On a device where no activity takes
 * that intent, the click does nothing.
 */
package com.telrelor.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/** A button that opens the store page of the app's full version. */
public class FullVersionButton extends Button implements View.OnClickListener {

	private String fullVersionPackage;

	public FullVersionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registering itself here means a layout needs no separate listener for the button to
		// work.
		setOnClickListener(this);
	}

	public void setFullVersionPackage(String fullVersionPackage) {
		this.fullVersionPackage = fullVersionPackage;
	}

	@Override
	public void onClick(View v) {
		try {
			getContext().startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + fullVersionPackage)));
		} catch (ActivityNotFoundException e) {
		}
	}
}
