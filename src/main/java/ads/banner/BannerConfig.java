/*
 * Holds a fixed set of banner display settings plus a fluent builder that fills them. Callers
 * chain the builder's setters, each storing one value and returning the same builder, then call
 * build, which copies the builder's fields into a new BannerConfig through the single constructor.
 * Values left unset keep the builder defaults, where -1 marks a size or count that was not given.
 * The default listeners in this package read height == -1 as "reserve no space".
 */
package ads.banner;

import android.graphics.Color;

/**
 * All fields are public and final, so a config never changes after construction; altering any
 * setting means building a new one.
 */
public class BannerConfig {
    public final BannerSize size;
    public final int backgroundColor;
    public final int textColor;
    public final int borderColor;
    public final int padding;
    /**
     * Filled from the builder's spacing value, since the builder has no field named margin.
     */
    public final int margin;
    /**
     * -1 when no height was set, in which case DefaultBannerListener and
     * DefaultBannerLayoutListener hide the container with GONE instead of reserving this height.
     */
    public final int height;
    public final boolean showDivider;
    public final int radius;
    /**
     * Read by the default listeners, where only INVISIBLE together with a height other than -1
     * keeps the container's space.
     */
    public final BannerDisplayMode visibility;
    public final String title;
    public final boolean clickable;
    public final int strokeColor;
    public final int maxLines;
    public final int width;
    public final boolean animated;
    public final boolean shadowEnabled;
    /**
     * Boxed so null can mean no icon, which is the builder default for both icons.
     */
    public final Integer startIcon;
    public final Integer endIcon;

    /**
     * Takes every setting by position, and build is the only caller shown, so adding a setting
     * means changing both argument lists in the same order. Many neighbouring parameters are plain
     * ints, so two swapped arguments would still compile.
     */
    public BannerConfig(BannerSize size, int backgroundColor, int textColor, int borderColor, int padding, int margin,
            int height, boolean showDivider, int radius, BannerDisplayMode visibility, String title, boolean clickable,
            int strokeColor, int maxLines, int width, boolean animated, boolean shadowEnabled,
            Integer startIcon, Integer endIcon) {
        this.size = size;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
        this.padding = padding;
        this.margin = margin;
        this.height = height;
        this.showDivider = showDivider;
        this.radius = radius;
        this.visibility = visibility;
        this.title = title;
        this.clickable = clickable;
        this.strokeColor = strokeColor;
        this.maxLines = maxLines;
        this.width = width;
        this.animated = animated;
        this.shadowEnabled = shadowEnabled;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
    }

    /**
     * Reusing one builder after build keeps its values, so a second build gives an equal config
     * unless setters are called in between.
     */
    public static class BannerConfigBuilder {
        private BannerSize size = BannerSize.SMALL;
        private int backgroundColor = Color.BLACK;
        private int textColor = Color.GRAY;
        private int borderColor = Color.parseColor("#16000000");
        /**
         * Public, like startIcon and endIcon, so it can be assigned directly as well as through
         * setPadding; -1 means unset.
         */
        public int padding = -1;
        private int height = -1;
        private boolean showDivider = false;
        private int radius = -1;
        private int width = -1;
        private BannerDisplayMode visibility = BannerDisplayMode.GONE;
        private String title;
        private boolean clickable = false;
        /**
         * Passed to the constructor's margin parameter; 0 means no margin.
         */
        private int spacing = 0;
        private int strokeColor = Color.parseColor("#5C3C3C43");
        /**
         * No method here changes maxLines or animated, so every built config gets -1 and false for
         * them.
         */
        private int maxLines = -1;
        private boolean animated = false;
        private boolean shadowEnabled = false;

        public Integer startIcon = null;

        public Integer endIcon = null;

        /**
         * Creates a new config on each call from the builder's current values and leaves the
         * builder usable. Example:
         * setHeight(120).setVisibility(BannerDisplayMode.INVISIBLE).build() gives height 120,
         * margin 0, size SMALL and padding -1.
         */
        public BannerConfig build() {

            return new BannerConfig(this.size,
                    this.backgroundColor,
                    this.textColor,
                    this.borderColor,
                    this.padding,
                    this.spacing,
                    this.height,
                    this.showDivider,
                    this.radius,
                    this.visibility,
                    this.title,
                    this.clickable,
                    this.strokeColor,
                    this.maxLines,
                    this.width,
                    this.animated,
                    this.shadowEnabled,
                    this.startIcon,
                    this.endIcon);
        }

        public BannerConfigBuilder setStartIcon(Integer icon) {
            this.startIcon = icon;
            return this;
        }

        public BannerConfigBuilder setEndIcon(Integer icon) {
            this.endIcon = icon;
            return this;
        }

        public BannerConfigBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public BannerConfigBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public BannerConfigBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public BannerConfigBuilder setShadowEnabled(boolean shadowEnabled) {
            this.shadowEnabled = shadowEnabled;
            return this;
        }

        public BannerConfigBuilder setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public BannerConfigBuilder setVisibility(BannerDisplayMode visibility) {
            this.visibility = visibility;
            return this;
        }

        public BannerConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BannerConfigBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public BannerConfigBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public BannerConfigBuilder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public BannerConfigBuilder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public BannerConfigBuilder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        /**
         * Stored as spacing but appears on the built config as margin.
         */
        public BannerConfigBuilder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public BannerConfigBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public BannerConfigBuilder setSize(BannerSize size) {
            this.size = size;
            return this;
        }
    }

}
