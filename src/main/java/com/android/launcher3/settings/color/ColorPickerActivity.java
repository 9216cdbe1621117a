/*
 * Lets the user pick a color from a grid, previews it as a round swatch and returns it to the
 * caller. The adapter holds the selection that grid clicks, the preview and the apply button
 * share. The selection starts from an incoming "extra_color" if one is given. Apply returns the
 * adapter's selection under "extra_color" with RESULT_OK, while cancel just finishes. An ad block
 * is rendered into a placeholder tagged with this screen's name.
 */
package com.android.launcher3.settings.color;

import ads.banner.BannerConfig;

import screen.ScreenAware;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.R;

import app.ads.NativeSettingsIds;

import app.color.BaseActivity;

import colorpicker.ColorPickerAdapter;

import ads.AdManagerProvider;

import ads.AppConfig;

import ads.banner.BannerLayoutListener;

public final class ColorPickerActivity extends BaseActivity implements ScreenAware {

    /**
     * Swatch that updatePreview redraws after each change.
     */
    private ImageView colorImage;
    /**
     * Created in onCreate, before any click handler can read it.
     */
    private ColorPickerAdapter adapter;

    /**
     * Finishes without setResult, so the caller gets Android's default canceled result and no
     * color.
     */
    private static void onCancelClick(ColorPickerActivity activity, View v) {
        activity.finish();
    }

    private static void onApplyClick(ColorPickerActivity activity, View v) {
        Intent data = new Intent();
        ColorPickerAdapter adapter = activity.adapter;
        // The result is the adapter's selection, which starts as the incoming "extra_color" when
        // one was passed.
        data.putExtra("extra_color", adapter.getSelectedColor());
        activity.setResult(AppCompatActivity.RESULT_OK, data);
        activity.finish();
    }

    private static void onContainerClick(View v) {
        // Swallows clicks so they do not reach the views behind the picker.
    }

    /**
     * The clicked item's string becomes the selection, and the preview is then drawn from the
     * adapter's selection, not from the item directly.
     */
    private static void onColorSelected(ColorPickerActivity activity, AdapterView<?> parent, View view, int position, long id) {
        ColorPickerAdapter adapter = activity.adapter;
        adapter.setSelectedColor(adapter.getItem(position).toString());
        activity.updatePreview(adapter.getSelectedColor());
    }

    /**
     * Builds a new oval drawable on every call. Color.parseColor takes strings such as "#FF0000"
     * or "#80FF0000" and throws IllegalArgumentException for text it cannot parse. The same
     * dimension is used for width and height, so the swatch is a circle with a white ring.
     */
    private void updatePreview(String colorCode) {
        int colorSize = getResources().getDimensionPixelSize(2131165498);
        ImageView imageView = this.colorImage;
        GradientDrawable previewDrawable = new GradientDrawable();
        previewDrawable.setShape(GradientDrawable.OVAL);
        previewDrawable.setColor(Color.parseColor(colorCode));
        previewDrawable.setStroke(getResources().getDimensionPixelSize(2131165340), Color.WHITE);
        previewDrawable.setSize(colorSize, colorSize);
        imageView.setImageDrawable(previewDrawable);
    }

    @Override
    public Context getContext() {
        // Gives ScreenAware the application context rather than the activity.
        return getApplicationContext();
    }

    @Override
    public String getScreen() {
        // Also used as the tag on the ad placeholder.
        return "color_picker";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131623975);

        initWindow();

        // Initialize views
        colorImage = (ImageView) findViewById(R.id.color_image);
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        View cancelButton = findViewById(R.id.cancel_button);
        View applyButton = findViewById(R.id.apply_button);
        View container = findViewById(R.id.color_picker_container);
        TextView textLabel = (TextView) findViewById(R.id.text_label);

        String title = getIntent().getStringExtra("extra_title");
        // Falls back to a string resource when the caller passes no title.
        textLabel.setText(title != null ? title : getString(2131951873));

        // A boolean resource picks 12 columns when true and 6 otherwise.
        int numColumns = getResources().getBoolean(2131034126) ? 12 : 6;
        gridView.setNumColumns(numColumns);


        ColorPickerActivity activity = this;
        cancelButton.setOnClickListener(v -> onCancelClick(activity, v));
        applyButton.setOnClickListener(v -> onApplyClick(activity, v));
        container.setOnClickListener(v -> onContainerClick(v));

        // Must exist before the incoming color is stored in it and before the first preview.
        adapter = new ColorPickerAdapter(this);


        String colorCode = getIntent().getStringExtra("extra_color");
        // Without an incoming color, the adapter's current selection is previewed. An incoming
        // color becomes both the preview and the adapter's selection.
        if (colorCode == null) {
            colorCode = this.adapter.getSelectedColor();
        } else {
            this.adapter.setSelectedColor(colorCode);
        }
        updatePreview(colorCode);

        // The adapter is attached only after its selection has been set from the intent.
        gridView.setAdapter(this.adapter);
        gridView.setOnItemClickListener((adapterView, view, position, id) -> onColorSelected(activity, adapterView, view, position, id));


        BannerLayoutListener adBanner = AdManagerProvider.getInstance().getActivityNativeManager();
        FrameLayout adPlaceholder = findViewById(R.id.ad_placeholder);
        adPlaceholder.setTag(getScreen());
        // The builder gets the home-settings native id as its title only when the
        // "show_ads_native_color_picker" flag is true. The size comes from getDefaultTextSize.
        adBanner.renderLayoutMinimal(
                this,
                this,
                adPlaceholder,
                new BannerConfig.BannerConfigBuilder()
                        .setTitle(AppConfig.getInstance().getBoolean("show_ads_native_color_picker") ? NativeSettingsIds.getHomeSettingsId(): "")
                        .setSize(getDefaultTextSize())
                        .build()
        );
    }
}
