/*
 * Shows the wallpaper step of onboarding as a card pager over a list of Drawables: four bundled
 * defaults and, when read access is granted, the device's current wallpaper at index 1. Continue
 * passes the card under the pager to the host AppPermissionActivity, or null when the checkbox is
 * clear or the current wallpaper is chosen; skip moves straight to the last page. The adapter
 * holds the same list object, so insertions made here appear once the adapter is notified.
 */
package com.alretra.lockscreen.screens.permisions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.util.PermissionCallback;
import com.alretra.launcherios.widget.TextViewCustomFont;
import com.alretra.lockscreen.common.pager.CardSliderAdapter;
import com.alretra.lockscreen.common.pager.CardSliderViewPager;

import app.lockscreen.shared.util.AppUtils;

import java.util.ArrayList;

public class WallpaperPageFragment extends Fragment {
  /**
   * Shared by reference with WallpaperAdapter, so every change must be followed by an adapter
   * notify call.
   */
  private ArrayList<Drawable> wallpapers = new ArrayList<>();
  private CardSliderViewPager cardPager;
  private CheckBox wallpaperCheckBox;
  private WallpaperAdapter adapter;

  public static WallpaperPageFragment newInstance() {
    WallpaperPageFragment fragment = new WallpaperPageFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @SuppressLint("UseCompatLoadingForDrawables")
  private void loadDefaultWallpapers() {
    // Clearing first means a repeated call yields exactly four defaults and a fresh adapter, not
    // duplicates.
    wallpapers.clear();
    wallpapers.add(requireContext().getDrawable(R.drawable.wallpaper_default_one));
    wallpapers.add(requireContext().getDrawable(R.drawable.wallpaper_default_two));
    wallpapers.add(requireContext().getDrawable(R.drawable.wallpaper_default_three));
    wallpapers.add(requireContext().getDrawable(R.drawable.wallpaper_default_four));
    adapter = new WallpaperAdapter(wallpapers);
    cardPager.setAdapter(adapter);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_wallpaper_page, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TextViewCustomFont buttonContinue = (TextViewCustomFont) view.findViewById(R.id.continue_btn);
    view.findViewById(R.id.skip_btn).setOnClickListener(this::onSkipClicked);
    cardPager = view.findViewById(R.id.card_pager);
    wallpaperCheckBox = view.findViewById(R.id.wallpaper_cb);
    buttonContinue.setOnClickListener(this::onContinueClicked);
    // The read is posted while the defaults below load synchronously, so when it runs the list and
    // adapter already exist and index 1 is a valid insert position.
    new Handler().post(this::loadCurrentWallpaper);
    loadDefaultWallpapers();
  }

  private void onSkipClicked(View view) {
    FragmentActivity activity = getActivity();
    if (activity instanceof AppPermissionActivity) {
      ((AppPermissionActivity) activity).onWallpaperPageSkipped();
    }
  }

  private void onContinueClicked(View view) {
    FragmentActivity activity = getActivity();
    boolean useCurrentWallpaper = wallpaperCheckBox.isChecked();
    // Stays null unless the checkbox is ticked, so an unchecked box sends null to the host.
    Drawable selectedWallpaper = null;
    if (useCurrentWallpaper) {
      // With storage access, index 1 holds the device's current wallpaper, which needs no change.
      if (!AppUtils.isStoragePermissionGranted(getContext())
          || cardPager.getCurrentItem() != 1
          && cardPager.getCurrentItem() < wallpapers.size()) {
        // Because && binds tighter than ||, a card is taken whenever access is missing, and
        // otherwise only off index 1. For example, with access and five cards, index 2 picks the
        // third card and index 1 yields null. This guard keeps get in range.
        if (wallpapers.size() > cardPager.getCurrentItem()) {
          selectedWallpaper = wallpapers.get(cardPager.getCurrentItem());
        }
      }
    }
    if (activity instanceof AppPermissionActivity) {
      ((AppPermissionActivity) activity).onWallpaperSelected(selectedWallpaper);
    }
  }

  /**
   * The current wallpaper is read only on a grant, and nothing is inserted if getContext() is null. A
   * denial leaves the four defaults.
   */
  private void loadCurrentWallpaper() {
    Context context = requireContext();
    String[] permission = { Manifest.permission.READ_EXTERNAL_STORAGE };
    Utilities.requestPermissions(context, permission, new PermissionCallback() {
      @Override
      public void onGranted() {
        Context ctx = getContext();
        if (ctx != null) {
          WallpaperManager wallpaperManager = WallpaperManager.getInstance(ctx);
          Drawable drawable = wallpaperManager.getDrawable();
          // Inserting at 1 puts the current wallpaper after the first default and shifts the other
          // three to indexes 2 to 4; notifyItemInserted(1) tells the pager about just that slot.
          wallpapers.add(1, drawable);
          adapter.notifyItemInserted(1);
        }
      }

      @Override
      public void onDenied() {
      }
    });
  }

  /**
   * Binds each Drawable in the list to the image view of one item_page card; the count follows the
   * list size, so it reflects insertions made by the fragment.
   */
  static class WallpaperAdapter extends CardSliderAdapter<WallpaperAdapter.ViewHolder> {

    private final ArrayList<Drawable> items;

    public WallpaperAdapter(ArrayList<Drawable> items) {
      this.items = items;
    }

    @Override
    public WallpaperAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because the RecyclerView attaches the item view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page, parent, false);
      return new ViewHolder(view);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void bindItem(WallpaperAdapter.ViewHolder holder, int position) {
      holder.imageView.setImageDrawable(items.get(position));
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

      ImageView imageView;

      public ViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.wallpaper_image);
      }
    }
  }
}
