/*
 * Turns each color string from WallpaperImageLoader.Companion.getColors() into one round swatch
 * view for a list-style adapter. Each swatch is an ImageView whose size comes from a dimension
 * resource. Its background is a GradientDrawable filled with a lightened version of the color and
 * ringed with a slightly stronger tint of it. getCount, getItem and getView all read that same
 * shared list, so it must not change size while the adapter is showing it.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;

import com.android.launcher3.R;
import com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader;

public final class ColorSwatchAdapter extends BaseAdapter {
    private final Context context;

    public ColorSwatchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WallpaperImageLoader.Companion.getColors().size();
    }

    @Override
    public Object getItem(int position) {
        return WallpaperImageLoader.Companion.getColors().get(position);
    }

    private final int fillColor(int color) {
        // Sets alpha 177 and blends over opaque white, giving an opaque pastel: pure red
        // becomes about 0xFFFF4E4E.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 177), Color.WHITE);
    }

    /**
     * Uses the same blend as fillColor but at alpha 215, so more of the color survives. Pure red
     * gives about 0xFFFF2828, a darker ring around the 0xFFFF4E4E fill.
     */
    private final int strokeColor(int color) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 215), Color.WHITE);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; any other view is replaced by a
        // new one.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : null;
        if (imageView == null) {
            imageView = new ImageView(this.context);
        }
        int size = this.context.getResources().getDimensionPixelSize(R.dimen.wallpaper_swatch_size);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // entry in the shared list must be a valid color string.
        int parsedColor = Color.parseColor(WallpaperImageLoader.Companion.getColors().get(position));
        int strokeWidth = this.context.getResources().getDimensionPixelSize(R.dimen.wallpaper_swatch_stroke_width);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, and because width and height are both set to the same
        // size above, the swatch draws as a circle.
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(fillColor(parsedColor));
        gradientDrawable.setStroke(strokeWidth, strokeColor(parsedColor));
        imageView.setBackground(gradientDrawable);
        return imageView;
    }
}
