/*
 * A floating panel that shows one app category's full app list as a titled grid. It opens and
 * closes with a fade-and-scale animation. A caller inflates it with fromXml, which runs
 * onFinishInflate to find the title and grid views and give the grid a column layout. The caller
 * then calls bind to supply the apps and title, adds the panel to the drag layer and calls
 * animateOpen. bind must come before animateOpen because the panel is sized from the bound list.
 * handleClose reverses the animation, asks the launcher to show the app library again and removes
 * the panel from the drag layer once the animation ends.
 */
package com.alretra.launcher3.applib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.AbstractFloatingView;
import com.alretra.launcher3.AppInfo;
import com.alretra.launcher3.DeviceProfile;
import com.alretra.launcher3.Launcher;

import java.util.ArrayList;

public class AppLibFolderItem extends AbstractFloatingView {
    /**
     * Apps shown in the grid; set by bind and read by centerScreen to work out how many rows are
     * needed.
     */
    private ArrayList<AppInfo> mDataModel;
    private AppLibFolderAdapter mAdapter;
    private Launcher mLauncher;
    private DeviceProfile mDeviceProfile;
    private TextView mFolderName;
    private RecyclerView mGrid;

    public AppLibFolderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(context);
        mDeviceProfile = mLauncher.getDeviceProfile();
    }

    /**
     * Sizes the grid to fit the bound apps and places the panel vertically centred in the usable
     * height. The grid is full width minus side spacing on each edge.
     */
    private void centerScreen() {
        int containerSpacing = getResources().getDimensionPixelSize(R.dimen.column_spacing);
        int nameSpacing = getResources().getDimensionPixelSize(R.dimen.folder_name_spacing);
        int nameHeight = getResources().getDimensionPixelSize(R.dimen.text_size_20);
        int containerWidth = mDeviceProfile.availableWidthPx;

        int containerHeight = mDeviceProfile.availableHeightPx - mDeviceProfile.topWorkspacePadding;

        int numberOfCol = mDeviceProfile.allAppsNumCols;
        int height = mDeviceProfile.cellHeightPx;
        // Despite the names, these count grid rows. For example, 10 apps in 4 columns gives 10 / 4
        // = 2 full rows and one partial row, so 3 rows.
        int iconPerCol = mDataModel.size() / numberOfCol;
        int extraCol = mDataModel.size() % numberOfCol > 0 ? 1 : 0;

        int actualWidth = containerWidth - containerSpacing * 2;
        // Rows times cell height, plus the title's spacing and text size, capped at the usable
        // height. For example, 3 rows of 100 px plus 20 + 20 gives 340 px.
        int actualHeight = Math.min(iconPerCol * height + (extraCol * height) + nameSpacing + nameHeight, containerHeight);

        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) mGrid.getLayoutParams();
        containerLayoutParams.width = actualWidth;
        containerLayoutParams.height = actualHeight;
        containerLayoutParams.setMargins(containerSpacing, 0, containerSpacing, 0);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        mLauncher.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Centres the panel in the space left over. For example, (1000 - 340) / 2 = 330. The max
        // keeps the panel from going above the top when the height was capped.
        setY(Math.max(0, (containerHeight - actualHeight) / 2 ));
    }

    /**
     * Inflates a AppLibFolderItem.
     */
    static AppLibFolderItem fromXml(Launcher launcher) {
        return (AppLibFolderItem) launcher.getLayoutInflater().inflate(R.layout.app_lib_item_full, null);
    }

    @Override
    public int getLogContainerType() {
        return 3;
    }

    /**
     * Must be called after bind, since centerScreen reads the bound list's size. Before animating,
     * it starts from 30% scale and fully transparent, then animates to full size and opacity.
     */
    public void animateOpen() {
        centerScreen();
        mIsOpen = true;
        setScaleX(0.3f);
        setScaleY(0.3f);
        setAlpha(0.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("alpha", 1.0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f));
        objectAnimator.setDuration(399);
        objectAnimator.setInterpolator(new PathInterpolator(0.02f, 0.11f, 0.13f, 1f));
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        objectAnimator.start();
    }

    /**
     * Replaces the grid's adapter with one built from the given list, so rebinding discards the
     * previous content.
     */
    public void bind(ArrayList<AppInfo> data, String title) {
        mDataModel = data;
        mFolderName.setText(title);
        mAdapter = new AppLibFolderAdapter(mDataModel, getContext());
        mGrid.setAdapter(mAdapter);
    }

    @Override
    protected boolean isOfType(int type) {
        return (type & 8) != 0;
    }

    /**
     * Builds the grid with as many columns as the all-apps grid, so the column count here matches
     * the one centerScreen divides by.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFolderName = findViewById(R.id.folder_name);
        mGrid = findViewById(R.id.folder_grid);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), mDeviceProfile.allAppsNumCols);
        mGrid.setLayoutManager(layoutManager);
    }

    @Override
    protected void handleClose(boolean animate) {
        mIsOpen = false;
        mLauncher.showAppLib();
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("alpha", 0.0f),
                PropertyValuesHolder.ofFloat("scaleX", 0.3f),
                PropertyValuesHolder.ofFloat("scaleY", 0.3f));
        objectAnimator.setDuration(399);
        objectAnimator.setInterpolator(new PathInterpolator(0.02f, 0.11f, 0.13f, 1f));
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The panel removes itself only once the shrink-and-fade has finished, so it stays
                // visible during the animation.
                mLauncher.getDragLayer().removeView(AppLibFolderItem.this);
            }
        });
        objectAnimator.start();
    }
}
