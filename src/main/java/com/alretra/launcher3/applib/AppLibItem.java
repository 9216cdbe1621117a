/*
 * A square tile for one app category in the app library, laid out as a two-by-two grid of icons
 * with a title. setApps fills the slots from a list. With four or fewer apps, each app gets its
 * own slot. With more than four, the first three get slots and the fourth slot shows a composite
 * thumbnail of the next apps. Tapping that composite opens an AppLibFolderItem with the whole
 * list. The tile registers itself as a preference listener so its background switches between
 * light and dark whenever the "dark_mode" preference changes.
 */
package com.alretra.launcher3.applib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.AppInfo;
import com.alretra.launcher3.BubbleTextView;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.widget.TextViewCustomFont;

import java.util.ArrayList;

public class AppLibItem extends ConstraintLayout implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The square background view holding the four icons; its size is set in the constructor.
     */
    public final ConstraintLayout mContainer;
    public Launcher mLauncher;
    public final BubbleTextView mIcon1;
    public final BubbleTextView mIcon2;
    public final BubbleTextView mIcon3;
    public final BubbleTextView mIcon4;
    public final TextViewCustomFont mTitleTextView;


    public String mTitle = "";
    /**
     * True only when setApps received more than four apps; it makes the fourth icon open the
     * folder panel instead of launching an app.
     */
    public boolean isFullItem = false;
    /**
     * The list given to setApps, handed whole to the folder panel on a tap of the fourth icon.
     */
    private ArrayList<AppInfo> mData;

    public AppLibItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Errors from clearing children or detaching from a parent are swallowed so that inflating
        // the tile's own layout below still runs.
        try {
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Throwable th) {}
        LayoutInflater.from(context).inflate(R.layout.app_libs_item, this, true);
        mLauncher = Launcher.getLauncher(context);
        mContainer = findViewById(R.id.app_background);
        mTitleTextView = findViewById(R.id.app_category_title);
        mIcon1 = (BubbleTextView) findViewById(R.id.icon_1);
        mIcon2 = (BubbleTextView) findViewById(R.id.icon_2);
        mIcon3 = (BubbleTextView) findViewById(R.id.icon_3);
        mIcon4 = (BubbleTextView) findViewById(R.id.icon_4);
        SharedPreferences sharedPreferences = Utilities.getPrefs(mLauncher);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        int backgroundRes = sharedPreferences.getBoolean("dark_mode", false) ? R.drawable
                .app_libs_background_dark : R.drawable
                .app_libs_background;
        mContainer.setBackgroundResource(backgroundRes);
        int iconSize = mLauncher.getDeviceProfile().iconSizePx;
        float containerWidthRatio = ResourcesCompat.getFloat(context.getResources(), R.dimen.container_width);
        // The tile side is half of the container width left after the start offset. For example,
        // on a 1080 px screen with ratios 0.9 and 0.1: (972 - 108) / 2 = 432 px.
        int parentWidth = (int) (containerWidthRatio * getResources().getDisplayMetrics().widthPixels);
        float containerStartRatio = ResourcesCompat.getFloat(context.getResources(), R.dimen.container_start);
        int containerStart = (int) (containerStartRatio * getResources().getDisplayMetrics().widthPixels);
        int containerSize = (parentWidth - containerStart) / 2;
        // The space left after two icons is split into three equal gaps: two outer gaps and one
        // middle gap. With 432 px and 150 px icons, the gap is (432 - 300) / 3 = 44 px, and
        // halfSpace is 22 px.
        int spacing = (containerSize - iconSize * 2) / 3;
        int halfSpace = spacing / 2;
        // Each icon gets the full gap on its outer edges and half a gap on its inner edges, so the
        // two inner halves meet to form one full gap. For example, 44 + 150 + 22 + 22 + 150 + 44 =
        // 432 px across.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIcon1.getLayoutParams();
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        layoutParams.setMargins(spacing, spacing, halfSpace, halfSpace);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) mIcon2.getLayoutParams();
        layoutParams2.width = iconSize;
        layoutParams2.height = iconSize;
        layoutParams2.setMargins(halfSpace, spacing, spacing, halfSpace);
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) mIcon3.getLayoutParams();
        layoutParams3.width = iconSize;
        layoutParams3.height = iconSize;
        layoutParams3.setMargins(spacing, halfSpace, halfSpace, spacing);
        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) mIcon4.getLayoutParams();
        layoutParams4.width = iconSize;
        layoutParams4.height = iconSize;
        layoutParams4.setMargins(halfSpace, halfSpace, spacing, spacing);
        mIcon1.setOnClickListener(this);
        mIcon2.setOnClickListener(this);
        mIcon3.setOnClickListener(this);
        mIcon4.setOnClickListener(this);
        mContainer.getLayoutParams().height = containerSize;
        mContainer.getLayoutParams().width = containerSize;
    }

    /**
     * Returns a square bitmap whose side is the shorter side of the source, with corners rounded
     * to 30% of that side. For example, a 100 px side gives a 30 px radius. Because the rectangle
     * uses the source's full size, any extra length on the longer side is clipped by the square
     * output.
     */
    private Bitmap roundedBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        int edge = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(edge, edge, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int roundPx = (int) (edge * 0.3f);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        return output;
    }

    /**
     * Icons with no tag are ignored; setApps clears every tag before refilling. Icons 1 to 3
     * always launch their app. The fourth icon opens the folder panel only when the tile is full;
     * otherwise it launches its single app.
     */
    public void onClick(View view) {
        if (view.getTag() == null) return;
        if (view.getId() != R.id.icon_4){
            mLauncher.startAppShortcutOrInfoActivity(view);
            return;
        }
        if (view.getId() == R.id.icon_4) {
            if (isFullItem) {
                // The panel is bound before animateOpen, because animateOpen sizes the panel from
                // the bound list. The library is hidden while the panel is shown; the panel's
                // close shows it again.
                AppLibFolderItem lib = AppLibFolderItem.fromXml(mLauncher);
                lib.bind(mData, mTitle);
                mLauncher.hideAppLib();
                mLauncher.getDragLayer().addView(lib);
                lib.animateOpen();
            } else {
                mLauncher.startAppShortcutOrInfoActivity(view);
            }
        }
    }

    /**
     * Reapplies the background only for the "dark_mode" key; changes to other preferences are
     * ignored.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (str.equals("dark_mode")) {
            mContainer.setBackgroundResource(sharedPreferences.getBoolean(str, false) ?
                    R.drawable.app_libs_background_dark: R.drawable.app_libs_background);
        }
    }

    /**
     * Every slot's tag and icon is cleared first, so a reused tile keeps nothing from an earlier,
     * longer list. A null list leaves all four slots empty.
     */
    public void setApps(ArrayList<AppInfo> arrayList) {
        mData = arrayList;
        mIcon1.setTag(null);
        mIcon1.clearIcon();
        mIcon2.setTag(null);
        mIcon2.clearIcon();
        mIcon3.setTag(null);
        mIcon3.clearIcon();
        mIcon4.setTag(null);
        mIcon4.clearIcon();
        isFullItem = false;
        if (arrayList != null) {
            int size = arrayList.size();
            if (size > 4) {
                isFullItem = true;
                mIcon1.applyFromApplicationInfo(arrayList.get(0));
                mIcon2.applyFromApplicationInfo(arrayList.get(1));
                mIcon3.applyFromApplicationInfo(arrayList.get(2));
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setAntiAlias(true);
                // The composite fits a two-by-two grid of thumbnails, each the icon size divided
                // by 2.6, with equal margins. For example, a 130 px icon gives 50 px thumbnails
                // and 10 px margins, since 2 × 50 + 3 × 10 = 130.
                int bitmapSize = mIcon4.getIconSize();
                int mapImageSize = (int) (bitmapSize / 2.6d);
                int offset = (int) (bitmapSize * 0.6d / 7.8d);
                Bitmap createBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                // Draws the apps after the first three, up to four of them. For example, 5 apps
                // gives 2 thumbnails, and 9 apps gives 4. Thumbnail i goes in column i % 2 and row
                // i / 2. With the 130 px example, those land at offsets 10 and 70.
                for (int i = 0; i < Math.min(arrayList.size()-3, 4 ); i++) {
                    int deltaX = ((i % 2) * mapImageSize) + ((i % 2) + 1) * offset;
                    int deltaY = ((i / 2) * mapImageSize) + ((i / 2) + 1) * offset;
                    Bitmap bitmap = roundedBitmap(arrayList.get(i+3).iconBitmap);
                    canvas.drawBitmap(bitmap, null, new Rect(deltaX, deltaY, deltaX + mapImageSize, deltaY + mapImageSize), paint);
                }
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mLauncher.getResources(), createBitmap);
                mIcon4.setIcon(roundedBitmapDrawable);
                // The tag holds the whole list, so onClick treats this icon as clickable and sends
                // the tap to the folder panel.
                mIcon4.setTag(arrayList);
            } else {
                // With 1 to 4 apps, each app fills the slot matching its position, and any slots
                // beyond the list size stay empty.
                if (size > 0) {
                    mIcon1.applyFromApplicationInfo(arrayList.get(0));
                    if (size > 1) {
                        mIcon2.applyFromApplicationInfo(arrayList.get(1));
                    }
                    if (size > 2) {
                        mIcon3.applyFromApplicationInfo(arrayList.get(2));
                    }
                    if (size > 3) {
                        mIcon4.applyFromApplicationInfo(arrayList.get(3));
                    }
                }
            }
        }
    }

    public void setTitle(String str) {
        mTitle = str;
        mTitleTextView.setText(str);
    }
}
