package app.banner;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import analytics.EventLogger;
import app.packages.PackageActionListener;
import app.packages.PackageLauncher;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.calranix.banner.models.BannerItem;

/**
 * Dialog that shows a banner for a recommended app, with a download
 * and a cancel button.
 */
public class BannerDialog extends Dialog {

  private BannerItem bannerItem;

  /**
   * Creates a new banner dialog.
   *
   * @param context The context
   */
  public BannerDialog(Context context) {
    super(context);
    // The layout must be set before the window is adjusted and before showBanner looks up views by
    // id.
    setContentView(LayoutIds.banner_dialog);

    // Set up transparent background for custom styling
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    // A transparent window background lets the layout's own shapes show without the default dialog
    // frame around them.
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    // Handle lifecycle to dismiss dialog when activity is destroyed
    if (context instanceof AppCompatActivity) {
      AppCompatActivity activity = (AppCompatActivity) context;
      activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(LifecycleOwner owner) {
          // Dismissing while the activity is being torn down may throw; that is swallowed so the
          // observer still removes itself.
          try {
            if (isShowing()) {
              dismiss();
            }
          } catch (Exception e) {
            // Ignore
          }
          // Removing the observer drops the lifecycle's reference to this dialog once its work is
          // done.
          activity.getLifecycle().removeObserver(this);
        }
      });
    }
  }

  /**
   * Shows the banner dialog with the specified item.
   *
   * @param bannerItem The banner item to display
   * @param listener   The package action listener for download actions
   */
  public void showBanner(BannerItem bannerItem, PackageActionListener listener) {
    // A null item shows nothing and leaves any previous item in place.
    if (bannerItem == null) return;

    // Kept so onDismissed can log the package name, since the dismiss listener gets no item.
    this.bannerItem = bannerItem;

    // Initialize views
    TextView titleView        = findViewById(ViewIds.banner_title);
    TextView descriptionView  = findViewById(ViewIds.banner_description);

    // Set up content
    titleView.setText(bannerItem.appName);
    descriptionView.setText(getContext().getString(StringIds.install_prompt, bannerItem.appName));

    // Load banner image
    ImageView bannerImageView = findViewById(ViewIds.banner_image);
    Glide.with(getContext()).load(bannerItem.bannerLink).into(bannerImageView);

    // Set up button click handlers
    View buttonContainer = findViewById(ViewIds.download_button);
    // Handlers capture the item passed here, not the field, so each click logs the item that was
    // shown with it.
    buttonContainer.setOnClickListener(v -> onDownloadClicked(bannerItem, listener, v));
    View cancelButton = findViewById(ViewIds.cancel_button);
    cancelButton.setOnClickListener(v -> onCancelClicked(bannerItem, v));

    // Show the dialog
    show();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Handle dismiss listener for event logging
    setOnDismissListener(this::onDismissed);
  }

  /**
   * Called when the dialog is dismissed.
   */
  private void onDismissed(DialogInterface dialog) {
    // Logs an empty package name if the dialog is dismissed before any item was set.
    String packageName = bannerItem != null ? bannerItem.packageName : "";
    EventLogger.logEvent(getContext(), "banner_dismiss", packageName);
  }

  /**
   * Handles download button click.
   */
  private void onDownloadClicked(BannerItem item, PackageActionListener listener, View v) {
    // Log event
    EventLogger.logEvent(getContext(), "banner_download", item.packageName);

    PackageLauncher.openPackageOrStore(getContext(), item.packageName);

    // Notify the listener
    if (listener != null) {
      // Called right after the launcher call returns, whether or not the package was opened or
      // installed.
      listener.onPackageInstalled(item.packageName);
    }

    dismiss();
  }

  /**
   * Handles cancel button click.
   */
  private void onCancelClicked(BannerItem item, View v) {
    // Log event
    EventLogger.logEvent(getContext(), "banner_cancel", item.packageName);

    dismiss();
  }
}
