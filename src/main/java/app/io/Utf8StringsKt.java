package app.io;

import kotlin.jvm.internal.Intrinsics;

public abstract class Utf8StringsKt {
    public static final byte[] encodeUtf8(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Uses the charset held in kotlin.text.Charsets.UTF_8. decodeUtf8 below uses the same one, so the two
        // reverse each other.
        byte[] bytes = str.getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    public static final String decodeUtf8(byte[] bArr) {
        Intrinsics.checkNotNullParameter(bArr, "<this>");
        return new String(bArr, kotlin.text.Charsets.UTF_8);
    }
}
