package app.io;

import kotlin.jvm.internal.Intrinsics;

public abstract class Utf8SizeKt {
    /**
     * Counts the UTF-8 bytes of str from i up to but not including i2, without encoding. Example:
     * "aé€" counts 1 + 2 + 3 = 6.
     */
    public static final long utf8Size(String str, int i, int i2) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (i < 0) {
            throw new IllegalArgumentException(("beginIndex < 0: " + i).toString());
        }
        if (i2 < i) {
            throw new IllegalArgumentException(("endIndex < beginIndex: " + i2 + " < " + i).toString());
        } else if (i2 > str.length()) {
            throw new IllegalArgumentException(("endIndex > string.length: " + i2 + " > " + str.length()).toString());
        } else {
            long j = 0;
            while (i < i2) {
                char charAt = str.charAt(i);
                if (charAt < 128) {
                    j++;
                } else if (charAt < 2048) {
                    j += (long) 2;
                } else if (charAt < '\ud800' || charAt > '\udfff') {
                    j += (long) 3;
                } else {
                    int i3 = i + 1;
                    // At the range end there is no next char, so 0 stands in and fails the
                    // low-surrogate test.
                    char charAt2 = i3 < i2 ? str.charAt(i3) : 0;
                    // A lone or reversed surrogate counts one byte and advances one char.
                    if (charAt > '\udbff' || charAt2 < '\udc00' || charAt2 > '\udfff') {
                        j++;
                        i = i3;
                    } else {
                        // A valid high/low pair is one code point of four bytes and consumes both
                        // chars.
                        j += (long) 4;
                        i += 2;
                    }
                    // The index has already been advanced past this character.
                    continue;
                }
                i++;
            }
            return j;
        }
    }

    /**
     * Bit 1 of i3 means i was not given and defaults to 0. Bit 2 means i2 defaults to
     * str.length().
     */
    public static /* synthetic */ long utf8Size$default(String str, int i, int i2, int i3, Object obj) {
        if ((i3 & 1) != 0) {
            i = 0;
        }
        if ((i3 & 2) != 0) {
            i2 = str.length();
        }
        return utf8Size(str, i, i2);
    }
}
