/*
 * BaseAdapter that feeds a grid of circular color swatches from a fixed static list of hex strings
 * and highlights the one equal to selectedColor. getView builds each cell as an ImageView whose
 * oval GradientDrawable is filled with a faded form of the color and outlined with a softer form.
 * For the selected cell that swatch moves into the image and the background becomes a ring in the
 * primary color. setSelectedColor stores the string and calls notifyDataSetChanged so visible
 * cells redraw. Matching is exact string equality, so "#079ECB" would select nothing.
 */
package colorpicker;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.android.launcher3.R;

public final class ColorPickerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Equals the first list entry, so the first swatch starts selected; it must match the
     * lowercase spelling used in colors.
     */
    private String selectedColor = "#079ecb";

    public ColorPickerAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final String getSelectedColor() {
        return this.selectedColor;
    }

    /**
     * The value is not checked against colors; a string absent from the list leaves every swatch
     * unselected.
     */
    public final void setSelectedColor(String color) {
        Intrinsics.checkNotNullParameter(color, "color");
        this.selectedColor = color;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which stays meaningful because the list never changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView. Every property is set again
        // below, so reuse carries over nothing from the previous color.
        ImageView imageView = convertView instanceof ImageView ? (ImageView)convertView : null;
        if (imageView == null) {
            imageView = new ImageView(this.context);
        }

        final int cellSizePx = this.context.getResources().getDimensionPixelSize(R.dimen.color_picker_cell_size);
        // Color.parseColor accepts these #RRGGBB entries and throws IllegalArgumentException for a
        // malformed string.
        final int color = Color.parseColor(colors.get(position));
        final int borderPx = this.context.getResources().getDimensionPixelSize(R.dimen.mini_space);
        final boolean isSelected = Intrinsics.areEqual(this.selectedColor, colors.get(position));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(cellSizePx, cellSizePx));
        // Doubling the border insets the image so a gap separates the inner swatch from the outer
        // ring; if mini_space were 4px, padding would be 8px on each side.
        final int padding = borderPx * 2;
        imageView.setPadding(padding, padding, padding, padding);
        if (isSelected) {
            // Selected swatch: an outer ring in the primary color around the swatch itself
            final GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The background here is only a primary-colored stroke with no fill, forming the
            // selection ring.
            shape.setStroke(borderPx, ContextCompat.getColor(this.context, R.color.color_primary));
            imageView.setBackground(shape);
            final GradientDrawable inner = new GradientDrawable();
            inner.setShape(GradientDrawable.OVAL);
            // Drawn as the image, the swatch sits inside the padded area, within the ring.
            inner.setColor(fadedColor(color));
            inner.setStroke(borderPx, softColor(color));
            imageView.setImageDrawable(inner);
        } else {
            final GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(fadedColor(color));
            shape.setStroke(borderPx, softColor(color));
            imageView.setBackground(shape);
            // Clearing the image matters for recycled views: a cell that was selected earlier
            // would otherwise still show its old inner swatch.
            imageView.setImageDrawable(null);
        }

        return imageView;
    }

    // Blends the color, made partly transparent, over white
    private final int fadedColor(int color) {
        // Alpha 0xB1 (177/255) keeps about 69% of the color; for example, #000000 becomes #4E4E4E.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 0xB1), Color.WHITE);
    }

    /**
     * Alpha 0xD7 (215/255, about 84%) over white keeps more of the color than fadedColor, so the
     * outline is darker than the fill; #000000 becomes #282828.
     */
    private final int softColor(int color) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 0xD7), Color.WHITE);
    }


    /**
     * List order is grid order and getItem returns these strings; entry 0 matches the default
     * selection.
     */
    private static final List<String> colors = CollectionsKt.listOf(new String[]{"#079ecb", "#7295DF", "#9A7FDE", "#B055DD", "#C76C8D", "#D88578", "#DA9877", "#DDB476", "#DFC478", "#E4E090", "#D3D98B", "#A7C585", "#A2AE9B", "#92A4A9", "#A397A4", "#A5A097", "#E5E5E5", "#fefffe", "#ebebeb", "#d6d6d6", "#c2c2c2", "#adadad", "#999999", "#858585", "#707070", "#5c5c5c", "#474747", "#333333", "#000000", "#00374a", "#011d57", "#11053b", "#2e063d", "#3c071b", "#5c0701", "#5a1c00", "#583300", "#563d00", "#666100", "#4f5504", "#263e0f", "#004d65", "#012f7b", "#1a0a52", "#450d59", "#551029", "#831100", "#7b2900", "#7a4a00", "#785800", "#8d8602", "#6f760a", "#38571a", "#016e8f", "#0042a9", "#2c0977", "#61187c", "#791a3d", "#b51a00", "#ad3e00", "#a96800", "#a67b01", "#c4bc00", "#9ba50e", "#4e7a27", "#008cb4", "#0056d6", "#371a94", "#7a219e", "#99244f", "#e22400", "#da5100", "#d38301", "#d19d01", "#f5ec00", "#c3d117", "#669d34", "#00a1d8", "#0061fd", "#4d22b2", "#982abc", "#b92d5d", "#ff4015", "#ff6a00", "#ffab01", "#fcc700", "#fefb41", "#d9ec37", "#76bb40", "#01c7fc", "#3a87fd", "#5e30eb", "#be38f3", "#e63b7a", "#fe6250", "#fe8648", "#feb43f", "#fecb3e", "#fff76b", "#e4ef65", "#96d35f", "#52d6fc", "#74a7ff", "#864ffd", "#d357fe", "#ee719e", "#ff8c82", "#fea57d", "#fec777", "#fed977", "#fff994", "#eaf28f", "#b1dd8b", "#93e3fc", "#a7c6ff", "#b18cfe", "#e292fe", "#f4a4c0", "#ffb5af", "#ffc5ab", "#fed9a8", "#fde4a8", "#fffbb9", "#f1f7b7", "#cde8b5", "#cbf0ff", "#d2e2fe", "#d8c9fe", "#efcafe", "#f9d3e0", "#ffdad8", "#ffe2d6", "#feecd4", "#fef1d5", "#fdfbdd", "#f6fadb", "#deeed4"});
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
