/*
 * Rebuilds LanguageItem objects from a Parcel by delegating to LanguageItem's Parcel constructor,
 * and allocates typed arrays for the Parcelable framework.
 */
package app.language;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

    public final class LanguageItemCreator implements Parcelable.Creator<LanguageItem> {
        private LanguageItemCreator() {
        }

        public LanguageItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new LanguageItem(parcel);
        }

        /**
         * Returns an array of i null slots.
         */
        public LanguageItem[] newArray(int i) {
            return new LanguageItem[i];
        }


        public LanguageItemCreator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
