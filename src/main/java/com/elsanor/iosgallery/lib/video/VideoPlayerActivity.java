/*
 * Plays one video whose URI string comes from the launching intent, using a Media3 ExoPlayer shown
 * in a PlayerView. An image view overlay doubles as the close button. The player is built lazily
 * on the first getPlayer call, which onCreate triggers when attaching it to the view, and
 * onDestroy releases it. The PlayerView's controller-visibility callback drives
 * setControlsVisible, which fades the close image in and out along with the playback controls.
 * With no URI extra the activity finishes right after setup.
 */
package com.elsanor.iosgallery.lib.video;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.ui.binding3.VideoPlayerBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoPlayerActivity extends AppCompatActivity {
   public static final VideoPlayerActivity.Companion Companion = new VideoPlayerActivity.Companion((DefaultConstructorMarker)null);
   private VideoPlayerBinding binding;
   /**
    * Built on first access with the activity as context; each later getPlayer call returns that
    * same instance.
    */
   private final Lazy lazyPlayer;
   /**
    * Remembers the last requested overlay state and starts false. So the first VISIBLE report from
    * the controller fades the overlay in, and an initial hidden report does nothing.
    */
   private boolean controlsVisible;

   public VideoPlayerActivity() {
      final class PlayerFactory extends Lambda implements Function0 {
         PlayerFactory() {
            super(0);
         }

         @Override
         public final ExoPlayer invoke() {
            ExoPlayer player = (new ExoPlayer.Builder(VideoPlayerActivity.this)).build();
            Intrinsics.checkNotNullExpressionValue(player, "Builder(this).build()");
            return player;
         }
      }

      this.lazyPlayer = LazyKt.lazy(new PlayerFactory());
   }

   /**
    * Runs as the fade-out's end action. GONE takes the transparent overlay out of layout so it no
    * longer receives clicks.
    */
   private static final void hideOverlay(VideoPlayerActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      VideoPlayerBinding overlayBinding = activity.binding;
      if (overlayBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         overlayBinding = null;
      }

      overlayBinding.imageView.setVisibility(View.GONE);
   }

   private final ExoPlayer getPlayer() {
      return (ExoPlayer)this.lazyPlayer.getValue();
   }

   private static final void onCloseClicked(VideoPlayerActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.finish();
   }

   private static final void onControllerVisibilityChanged(VideoPlayerActivity activity, int visibility) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Any controller visibility other than VISIBLE hides the overlay.
      activity.setControlsVisible(visibility == View.VISIBLE);
   }

   /**
    * The early return on an unchanged state stops repeated controller callbacks from restarting a
    * fade. Each branch snaps alpha to its start value, cancels any running animation and makes the
    * view visible. It then animates alpha over 100 ms to 1 for showing or to 0 for hiding.
    */
   private final void setControlsVisible(boolean visible) {
      if (this.controlsVisible != visible) {
         this.controlsVisible = visible;
         ViewPropertyAnimator animator;
         byte duration;
         if (visible) {
            duration = 100;
            VideoPlayerBinding bindingForAlpha = this.binding;
            if (bindingForAlpha == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               bindingForAlpha = null;
            }

            bindingForAlpha.imageView.setAlpha(0.0F);
            VideoPlayerBinding bindingForCancel = this.binding;
            if (bindingForCancel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               bindingForCancel = null;
            }

            // ViewPropertyAnimator does not run an end action on cancel. Cancelling here therefore
            // stops a half-finished fade-out from hiding the view after it has been shown again.
            bindingForCancel.imageView.animate().cancel();
            VideoPlayerBinding bindingForVisibility = this.binding;
            if (bindingForVisibility == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               bindingForVisibility = null;
            }

            bindingForVisibility.imageView.setVisibility(View.VISIBLE);
            VideoPlayerBinding bindingForAnimation = this.binding;
            if (bindingForAnimation == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               bindingForAnimation = null;
            }

            animator = bindingForAnimation.imageView.animate().alpha(1.0F).setDuration((long)duration);
         } else {
            VideoPlayerBinding bindingForAlpha = this.binding;
            if (bindingForAlpha == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               bindingForAlpha = null;
            }

            // Alpha jumps to full opacity even if a fade-in was midway, so every fade-out covers
            // the whole 1-to-0 range.
            bindingForAlpha.imageView.setAlpha(1.0F);
            VideoPlayerBinding bindingForCancel = this.binding;
            if (bindingForCancel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               bindingForCancel = null;
            }

            bindingForCancel.imageView.animate().cancel();
            VideoPlayerBinding bindingForVisibility = this.binding;
            if (bindingForVisibility == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               bindingForVisibility = null;
            }

            // The view stays visible during the fade so the fade can be seen; only hideOverlay
            // sets it to GONE afterwards.
            bindingForVisibility.imageView.setVisibility(View.VISIBLE);
            VideoPlayerBinding bindingForAnimation = this.binding;
            if (bindingForAnimation == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               bindingForAnimation = null;
            }

            animator = bindingForAnimation.imageView.animate().alpha(0.0F).setDuration(100L).withEndAction(() -> hideOverlay(this));
         }

         animator.start();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      VideoPlayerBinding inflated = VideoPlayerBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         inflated = null;
      }

      this.setContentView(inflated.getRoot());
      VideoPlayerBinding clickBinding = this.binding;
      if (clickBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         clickBinding = null;
      }

      // Clicking the overlay image closes the activity.
      clickBinding.imageView.setOnClickListener(view -> onCloseClicked(this, view));
      VideoPlayerBinding playerBinding = this.binding;
      if (playerBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         playerBinding = null;
      }

      // This first getPlayer call builds the ExoPlayer, so the player exists even when the URI
      // extra turns out to be missing.
      playerBinding.playerView.setPlayer(this.getPlayer());
      VideoPlayerBinding listenerBinding = this.binding;
      if (listenerBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         listenerBinding = null;
      }

      listenerBinding.playerView.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) visibility -> onControllerVisibilityChanged(this, visibility));
      String videoUri = this.getIntent().getStringExtra("EXTRA_VIDEO_URI");
      if (videoUri != null) {
         Player player = this.getPlayer();
         // Uri.parse does not validate the string, so a malformed URI only surfaces when the
         // player tries to load it. prepare, then setPlayWhenReady(true), starts playback on its
         // own once the media is ready.
         Uri uri = Uri.parse(videoUri);
         Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
         player.setMediaItem(MediaItem.fromUri(uri));
         this.getPlayer().prepare();
         this.getPlayer().setPlayWhenReady(true);
         Unit result = Unit.INSTANCE;
      } else {
         // The local lambda only calls finish on the outer activity, so this branch ends the
         // activity just as a direct finish call would.
         final class FinishAction extends Lambda implements Function0 {
            FinishAction() {
               super(0);
            }

            @Override
            public Object invoke() {
               this.finishActivity();
               return Unit.INSTANCE;
            }

            public final void finishActivity() {
               VideoPlayerActivity.this.finish();
            }
         }

         (new FinishAction()).invoke();
      }

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // getPlayer returns the instance built in onCreate, and release frees its decoders and other
      // resources.
      this.getPlayer().release();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
