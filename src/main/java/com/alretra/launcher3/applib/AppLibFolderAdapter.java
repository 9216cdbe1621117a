/*
 * Binds a list of AppInfo entries to launcher icons in a RecyclerView and starts the tapped app
 * through the Launcher. Each icon fills the row's width and is as tall as a cell in the launcher's
 * device profile. The adapter is its own click listener, so one instance serves every row.
 */
package com.alretra.launcher3.applib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.AppInfo;
import com.alretra.launcher3.BubbleTextView;
import com.alretra.launcher3.Launcher;

import java.util.ArrayList;

public class AppLibFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements View.OnClickListener {
  private ArrayList<AppInfo> itemModel;
  private Launcher mLauncher;
  private int height;

  /**
   * The list is kept by reference, so whoever changes it must notify the adapter. The row height
   * is read once here.
   */
  public AppLibFolderAdapter(ArrayList<AppInfo> infos, Context context) {
    this.itemModel = infos;
    mLauncher = Launcher.getLauncher(context);
    this.height = mLauncher.getDeviceProfile().cellHeightPx;
  }

  @Override
  public int getItemCount() {
    return itemModel.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Binds only holders whose view is a BubbleTextView.
    if (holder.itemView instanceof BubbleTextView) {
      AppInfo info = itemModel.get(position);
      BubbleTextView icon = (BubbleTextView) holder.itemView;
      icon.applyFromApplicationInfo(info);
      icon.setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View view) {
    if (view instanceof BubbleTextView) {
      // Hands the clicked icon to the Launcher, which starts the app for the entry bound to that
      // view.
      mLauncher.startAppShortcutOrInfoActivity(view);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    BubbleTextView icon =
        (BubbleTextView)
            LayoutInflater.from(mLauncher).inflate(R.layout.app_icon, parent, false);
    icon.setDisplayType(7);
    // Each row is as wide as its parent and one cell tall, so rows stack at the device profile's
    // cell height.
    icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    return new IconInFolder(icon);
  }

  static class IconInFolder extends RecyclerView.ViewHolder {
    public IconInFolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
