/*
 * On any broadcast it receives, clears the owning photo view's stored photo URI and then asks the
 * view to redraw; the URI is cleared first so the redraw no longer sees it.
 */
package com.android.launcher3.widget.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


public final class PhotoWidgetRefreshReceiver extends BroadcastReceiver {
	final BasePhotoWidgetView view;

	PhotoWidgetRefreshReceiver(BasePhotoWidgetView view) {
		this.view = view;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	BasePhotoWidgetView.setPhotoUriOf(view, null);
    	// Redraw using the default size arguments
    	view.refreshWidget();
    }
}
