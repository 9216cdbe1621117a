package app.io;

import kotlin.jvm.internal.Intrinsics;

public abstract class Utf8SizeKt {
    /**
     * Counts the UTF-8 bytes of string from beginIndex up to but not including endIndex, without encoding. Example:
     * "aé€" counts 1 + 2 + 3 = 6.
     */
    public static final long utf8Size(String string, int beginIndex, int endIndex) {
        Intrinsics.checkNotNullParameter(string, "<this>");
        if (beginIndex < 0) {
            throw new IllegalArgumentException(("beginIndex < 0: " + beginIndex).toString());
        }
        if (endIndex < beginIndex) {
            throw new IllegalArgumentException(("endIndex < beginIndex: " + endIndex + " < " + beginIndex).toString());
        } else if (endIndex > string.length()) {
            throw new IllegalArgumentException(("endIndex > string.length: " + endIndex + " > " + string.length()).toString());
        } else {
            long byteCount = 0;
            while (beginIndex < endIndex) {
                char c = string.charAt(beginIndex);
                if (c < 128) {
                    byteCount++;
                } else if (c < 2048) {
                    byteCount += 2;
                } else if (c < '\ud800' || c > '\udfff') {
                    byteCount += 3;
                } else {
                    int next = beginIndex + 1;
                    // At the range end there is no next char, so 0 stands in and fails the
                    // low-surrogate test.
                    char low = next < endIndex ? string.charAt(next) : 0;
                    // A lone or reversed surrogate counts one byte and advances one char.
                    if (c > '\udbff' || low < '\udc00' || low > '\udfff') {
                        byteCount++;
                        beginIndex = next;
                    } else {
                        // A valid high/low pair is one code point of four bytes and consumes both
                        // chars.
                        byteCount += 4;
                        beginIndex += 2;
                    }
                    // The index has already been advanced past this character.
                    continue;
                }
                beginIndex++;
            }
            return byteCount;
        }
    }

    /**
     * Bit 1 of mask means beginIndex was not given and defaults to 0. Bit 2 means endIndex defaults
     * to string.length().
     */
    public static /* synthetic */ long utf8Size$default(String string, int beginIndex, int endIndex, int mask, Object marker) {
        if ((mask & 1) != 0) {
            beginIndex = 0;
        }
        if ((mask & 2) != 0) {
            endIndex = string.length();
        }
        return utf8Size(string, beginIndex, endIndex);
    }
}
