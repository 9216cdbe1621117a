/*
 * Holds one typed local config entry: a fixed key plus a value that can be changed through its
 * setter. The value is a boolean, a string or a long. Because the constructor is private, the
 * three nested final classes are the only possible subclasses, so code that receives a ConfigItem
 * can branch on exactly these three types.
 */
package com.norravo.common.ads.adapter.config.local;

public abstract class ConfigItem {
    private final String key;

    public static final class BooleanItem extends ConfigItem {
        private boolean value;

        public BooleanItem(String key, boolean value) {
            super(key);
            this.value = value;
        }

        public final boolean getValue() {
            return value;
        }

        public final void setValue(boolean value) {
            this.value = value;
        }
    }

    public static final class StringItem extends ConfigItem {
        /**
         * Unlike the other two items, this value is a reference, so it can be null.
         */
        private String value;

        public StringItem(String key, String value) {
            super(key);
            this.value = value;
        }

        public final String getValue() {
            return value;
        }

        public final void setValue(String value) {
            this.value = value;
        }
    }

    public static final class LongItem extends ConfigItem {
        private long value;

        public LongItem(String key, long value) {
            super(key);
            this.value = value;
        }

        public final long getValue() {
            return value;
        }

        public final void setValue(long value) {
            this.value = value;
        }
    }

    private ConfigItem(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
