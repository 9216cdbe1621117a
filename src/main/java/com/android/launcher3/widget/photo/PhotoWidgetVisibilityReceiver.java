/*
 * On a broadcast, hides the photo view's placeholder once permission is held and rebuilds the
 * background at the view's current size.
 */
package com.android.launcher3.widget.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class PhotoWidgetVisibilityReceiver extends BroadcastReceiver {
	final BasePhotoWidgetView view;

	PhotoWidgetVisibilityReceiver(BasePhotoWidgetView view) {
		this.view = view;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Hide the placeholder once permission is available and redraw the widget
    	if (BasePhotoWidgetView.getPlaceholderViewOf(view).getVisibility() == View.VISIBLE && BasePhotoWidgetView.hasPermissionOf(view)) {
            BasePhotoWidgetView.getPlaceholderViewOf(view).setVisibility(View.GONE);
            view.updateBackground(view.getWidth(), view.getHeight());
    	}
    }
}
