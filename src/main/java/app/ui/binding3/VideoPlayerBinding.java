/*
 * Binds a FrameLayout layout holding an ImageView and a media3 PlayerView. Unlike the other
 * bindings here, it also offers a one-argument inflate that builds the layout with no parent. That
 * root gets no parent-specific layout params and is not attached. bind looks up the image view,
 * then the player view, and throws a NullPointerException naming the first ID not found.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final PlayerView playerView;

    private VideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
            @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.playerView = playerView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false; the caller must add the result to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a non-null parent, parent supplies layout params only; attaching happens below.
        View root = inflater.inflate(LayoutIds.videoPlayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves it on the failed ID.
        int id;
        missingId: {
            id = ViewIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = ViewIds.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }
            // Requires a FrameLayout root; any other root type throws ClassCastException.
            return new VideoPlayerBinding((FrameLayout) rootView, imageView, playerView);
        }
        // Example: with playerView absent, imageView is found, id becomes ViewIds.playerView, and
        // that name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
