package app.io;

import kotlin.jvm.internal.Intrinsics;

public abstract class Utf8StringsKt {
    public static final byte[] encodeUtf8(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Uses the charset held in kotlin.text.Charsets.UTF_8. decodeUtf8 below uses the same one, so the two
        // reverse each other.
        byte[] bytes = text.getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    public static final String decodeUtf8(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "<this>");
        return new String(bytes, kotlin.text.Charsets.UTF_8);
    }
}
