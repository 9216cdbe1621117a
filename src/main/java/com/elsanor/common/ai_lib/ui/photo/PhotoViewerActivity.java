/*
 * Shows one image, passed as a byte array in the launching intent, full-screen with a close
 * button. onCreate inflates the binding and lets the window draw edge to edge. It then pads the
 * root frame by the system-bar and cutout insets and wires the close button to finish. Last, it
 * hands the bytes to Glide to load into the image view, or finishes at once when the extra is
 * missing. getScreen reports a fixed screen name for the ScreenAware contract.
 */
package com.elsanor.common.ai_lib.ui.photo;

import app.ui.binding.FrameButtonBinding;

import screen.ScreenAware;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoViewerActivity extends AppCompatActivity implements ScreenAware {
   public static final PhotoViewerActivity.Companion Companion = new PhotoViewerActivity.Companion((DefaultConstructorMarker)null);
   private FrameButtonBinding binding;

   /**
    * Pads the view by the combined system-bar and display-cutout insets so content stays clear of
    * them while the window draws behind them. Returning CONSUMED keeps the insets from reaching
    * child views, so they are not padded a second time.
    */
   private static final WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
      Intrinsics.checkNotNullParameter(v, "v");
      Intrinsics.checkNotNullParameter(insets, "insets");
      Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
      Intrinsics.checkNotNullExpressionValue(systemInsets, "getInsets(...)");
      v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
      return WindowInsetsCompat.CONSUMED;
   }

   private static final void finishOnClick(final PhotoViewerActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.finish();
   }

   @Override
   public Context getContext() {
      return this;
   }

   @Override
   public String getScreen() {
      return "ai_photo_viewer";
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Drawing behind the system bars is why the root frame gets the insets listener below.
      EdgeToEdge.enable(this);
      FrameButtonBinding inflated = FrameButtonBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      this.binding = inflated;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         inflated = null;
      }

      this.setContentView(inflated.getRootFrame());
      FrameButtonBinding insetsBinding = this.binding;
      if (insetsBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         insetsBinding = null;
      }

      ViewCompat.setOnApplyWindowInsetsListener(insetsBinding.getRootFrame(), (view, windowInsets) -> applyWindowInsets(view, windowInsets));
      FrameButtonBinding clickBinding = this.binding;
      if (clickBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         clickBinding = null;
      }

      clickBinding.closeButton.setOnClickListener(view -> finishOnClick(this, view));
      // The extra is read as raw bytes and given to Glide unchanged. A missing extra yields null,
      // and the else branch closes the activity instead of showing an empty viewer.
      byte[] imageBytes = this.getIntent().getByteArrayExtra("extra_image_base_64");
      if (imageBytes != null) {
         RequestBuilder request = Glide.with(this).load(imageBytes);
         FrameButtonBinding imageBinding = this.binding;
         if (imageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imageBinding = null;
         }

         // Glide ties the load to this activity through Glide.with(this), so the request follows
         // the activity's lifecycle.
         request.into(imageBinding.iconImage);
      } else {
         this.finish();
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
