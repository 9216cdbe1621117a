/*
 * Holds a language code and a country code as a value that can travel in a Parcel and be turned
 * into a Locale. Both strings are non-null. writeToParcel writes language and then country, and
 * the Parcel constructor reads them back in that same order, turning a missing string into an
 * empty one. Equality and hashing use both fields.
 */
package app.language;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageItem implements Parcelable {

    public static final LanguageItemCreator CREATOR = new LanguageItemCreator(null);
    private final String country;
    private final String language;


    public LanguageItem(String language, String country) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(country, "country");


        this.language = language;
        this.country = country;
    }


    /**
     * Mask bit 1 replaces language with an empty string and bit 2 replaces country. Mask 3, as
     * LanguagePrefs uses, yields ("", "").
     */
    public LanguageItem(String language, String country, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : language, (mask & 2) != 0 ? "" : country);
    }

    /**
     * Returns "" when the Parcel holds a null string, so the main constructor's non-null checks
     * pass.
     */
    private static String readNonNull(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String readString = parcel.readString();
        if (readString == null) {
            return "";
        }
        return readString;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final Locale toLocale() {
        return new Locale(this.language, this.country);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageItem)) {
            return false;
        }
        LanguageItem languageItem = (LanguageItem) obj;
        if (!Intrinsics.areEqual(this.language, languageItem.language)) {
            return false;
        }
        return Intrinsics.areEqual(this.country, languageItem.country);
    }

    public int hashCode() {
        return (this.language.hashCode() * 31) + this.country.hashCode();
    }

    public String toString() {
        return "LanguageItem(language=" + this.language + ", country=" + this.country + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.language);
        parcel.writeString(this.country);
    }

    /**
     * Reads language first and country second. The two calls must stay in the order writeToParcel
     * writes them.
     */
    public LanguageItem(Parcel parcel) {
        this(readNonNull(parcel), readNonNull(parcel));
    }
}
