/*
 * Shows a flat list of widget and shortcut items in a RecyclerView. updateItems replaces the whole
 * list and redraws every row. onCreateViewHolder inflates a cell and passes both listeners to its
 * holder. onBind fills in the text, tag and preview layout, then asks the app-wide widget preview
 * loader for a square bitmap, which comes back through applyPreview. Recycling a holder cancels
 * the signal from its most recent preview request.
 */
package com.alretra.launcher3.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.DeviceProfile;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.LauncherAppState;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcher3.WidgetPreviewLoader;
import com.alretra.launcher3.compat.ShortcutConfigActivityInfo;
import com.alretra.launcher3.model.WidgetItem;
import com.alretra.launcherios.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class WidgetViewAdapter extends RecyclerView.Adapter<WidgetViewAdapter.WidgetCellViewHolder> {
    private final Context mContext;
    private final View.OnClickListener mOnClickListener;
    private final View.OnLongClickListener mOnLongClickListener;
    /**
     * The adapter keeps its own list and only changes it in updateItems, so edits to the caller's
     * list after that call are not shown.
     */
    private final List<WidgetItem> mWidgetItems = new ArrayList<>();

    public WidgetViewAdapter(
            Context context,
            View.OnLongClickListener onLongClickListener,
            View.OnClickListener onClickListener) {
        mContext = context;
        mOnLongClickListener = onLongClickListener;
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return mWidgetItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WidgetCellViewHolder holder, int position) {
        holder.onBind(mWidgetItems.get(position));
    }

    @NonNull
    @Override
    public WidgetCellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.widget_cell_item, parent, false);
        return new WidgetCellViewHolder(view, mOnClickListener, mOnLongClickListener);
    }

    @Override
    public void onViewRecycled(@NonNull WidgetCellViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the request started by the last onBind, so the work for the previous item is
        // signalled to stop before the holder shows another.
        holder.clear();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateItems(List<WidgetItem> widgetItems) {
        mWidgetItems.clear();
        mWidgetItems.addAll(widgetItems);
        notifyDataSetChanged();
    }

    /**
     * Acts as the loader's PreviewCaller: getContext and applyPreview let the loader reach the
     * view and hand back the bitmap.
     */
    static class WidgetCellViewHolder extends RecyclerView.ViewHolder implements WidgetPreviewLoader.PreviewCaller {
        private final TextView mNameTextView;
        private final TextView mDimsTextView;
        private final ImageView mPreviewImage;
        private final FrameLayout mPreviewContainer;
        private final WidgetPreviewLoader mLoader;
        private final int mPresetPreviewSize;
        private CancellationSignal mActiveRequest;

        public WidgetCellViewHolder(
                View view,
                View.OnClickListener onClickListener,
                View.OnLongClickListener onLongClickListener) {
            super(view);
            mNameTextView = view.findViewById(R.id.widget_name);
            mDimsTextView = view.findViewById(R.id.widget_dims);
            mPreviewImage = view.findViewById(R.id.widget_preview);
            mPreviewContainer = view.findViewById(R.id.widget_preview_container);
            // The shared listeners go on the preview container, not on the whole row, so only the
            // preview area responds to taps and long presses.
            mPreviewContainer.setOnClickListener(onClickListener);
            mPreviewContainer.setOnLongClickListener(onLongClickListener);
            mLoader = LauncherAppState.getInstance(view.getContext()).getWidgetCache();
            DeviceProfile deviceProfile =
                    Launcher.getLauncher(view.getContext()).getDeviceProfile();
            int widthCell = deviceProfile.cellWidthPx;
            int heightCell = deviceProfile.cellHeightPx;
            // Preview size is derived from the cell width, or a scaled cell height when the cell is taller
            int widthCellTarget =
                    widthCell > heightCell
                            ? widthCell
                            : (int) (heightCell * 2.6f);
            // With the 0.8 factor, a 200x150 px cell gives a 160 px preview. A 100x120 px cell
            // gives 120*2.6 = 312, then 249 px. The same size is used for width and height, so the
            // request is square.
            mPresetPreviewSize = (int) (widthCellTarget * 0.8f);
        }

        @Override
        public Context getContext() {
            return itemView.getContext();
        }

        @Override
        public void applyPreview(Bitmap bitmap, boolean isFinal) {
            mPreviewImage.setImageBitmap(bitmap);
        }

        public void clear() {
            // Holds the signal returned by the latest getPreview call, which is replaced on each
            // bind.
            mActiveRequest.cancel();
        }

        void onBind(WidgetItem item) {
            mNameTextView.setText(item.label);
            mDimsTextView.setText(
                    itemView.getContext()
                            .getString(R.string.widget_dims_format, item.spanX, item.spanY));
            mDimsTextView.setContentDescription(
                    itemView.getContext()
                            .getString(
                                    R.string.widget_accessible_dims_format, item.spanX, item.spanY));
            // An item with activityInfo is tagged as a pending shortcut. Any other item is tagged
            // as a pending widget from its widgetInfo. Listeners on this container read that tag.
            if (item.activityInfo != null) {
                mPreviewContainer.setTag(new PendingAddShortcutInfo(item.activityInfo));
            } else {
                mPreviewContainer.setTag(new PendingAddWidgetInfo(item.widgetInfo));
            }
            // Builds new constraints for the preview container each bind, tying it to the
            // container and to the name view. The aspect ratio follows the item's span, so a 4x2
            // widget gets "4:2".
            if (itemView instanceof ConstraintLayout) {
                ConstraintSet set = new ConstraintSet();
                set.connect(R.id.widget_preview_container, 6, R.id.container, 6);
                set.connect(R.id.widget_preview_container, 7, R.id.container, 7);
                set.connect(R.id.widget_preview_container, 3, R.id.widget_name, 4);
                set.connect(R.id.widget_preview_container, 4, R.id.container, 4);
                // The value passed is spanX times 0.2, so a span of 4 gives 0.8.
                set.v(R.id.widget_preview_container, (float)(item.spanX * 0.4/2.0));
                set.setDimensionRatio(R.id.widget_preview_container, item.spanX + ":" + item.spanY);
                set.i((ConstraintLayout) itemView);
            } else {
                AppLogger.log("WidgetViewAdapter", "Not ConstrainLayout container");
            }
            // The corner radius is 6.8% of the screen width, so a 1080 px screen gives about 73
            // px. It is only applied when the background is a GradientDrawable.
            if(mPreviewContainer.getBackground() instanceof GradientDrawable) {
                GradientDrawable background = (GradientDrawable) mPreviewContainer.getBackground();
                background.setCornerRadius(OtherUtils.getWidthScreen(itemView.getContext()) * 0.4f *  0.17f);
                mPreviewContainer.setBackground(background);
            }

            // Requests the preview last, after the text, tag and layout are set. The returned
            // signal is kept so recycling can cancel it.
            mActiveRequest = mLoader.getPreview(item, mPresetPreviewSize, mPresetPreviewSize, this, true);
        }
    }
}
