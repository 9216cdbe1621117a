package app.io;

import kotlin.jvm.internal.Intrinsics;
import okio.ByteString;

public abstract class Base64Kt {
    /**
     * Both maps hold 64 entries, indexed by six-bit values.
     */
    private static final byte[] STANDARD_ENCODE_MAP = ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
    private static final byte[] URL_SAFE_ENCODE_MAP = ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").toByteArray();

    /**
     * Bit 1 of i selects the standard map when no map was given.
     */
    public static /* synthetic */ String encode$default(byte[] bArr, byte[] bArr2, int i, Object obj) {
        if ((i & 1) != 0) {
            bArr2 = STANDARD_ENCODE_MAP;
        }
        return encode(bArr, bArr2);
    }

    public static final String encode(byte[] bArr, byte[] bArr2) {
        Intrinsics.checkNotNullParameter(bArr, "<this>");
        Intrinsics.checkNotNullParameter(bArr2, "map");
        // Four output chars per started group of three bytes. Example: 5 bytes give ((5 + 2) / 3)
        // * 4 = 8 chars. Empty input gives an empty string.
        int length = ((bArr.length + 2) / 3) * 4;
        byte[] bArr3 = new byte[length];
        // Only whole three-byte groups go through the loop. The one or two leftover bytes are
        // handled after it.
        int length2 = bArr.length - (bArr.length % 3);
        int i = 0;
        int i2 = 0;
        while (i2 < length2) {
            int i3 = i2 + 1;
            byte b = bArr[i2];
            int i4 = i3 + 1;
            byte b2 = bArr[i3];
            i2 = i4 + 1;
            byte b3 = bArr[i4];
            int i5 = i + 1;
            // Masking with 255 undoes sign extension of negative bytes before shifting. Three
            // bytes give four six-bit indices.
            bArr3[i] = bArr2[(b & 255) >> 2];
            int i6 = i5 + 1;
            int i7 = i6 + 1;
            bArr3[i5] = bArr2[((b & 3) << 4) | ((b2 & 255) >> 4)];
            int i8 = i7 + 1;
            bArr3[i6] = bArr2[((b2 & 15) << 2) | ((b3 & 255) >> 6)];
            i = i8;
            bArr3[i7] = bArr2[b3 & 63];
        }
        // One leftover byte gives two chars plus "==". Two leftover bytes give three chars plus
        // "=", so the output always fills the full length.
        switch (bArr.length - length2) {
            case 1:
                byte b4 = bArr[i2];
                bArr3[i] = bArr2[(b4 & 255) >> 2];
                bArr3[i + 1] = bArr2[(b4 & 3) << 4];
                int i9 = i + 3;
                bArr3[i + 2] = 61;
                i = i9 + 1;
                bArr3[i9] = 61;
                break;
            case 2:
                int i10 = i2 + 1;
                byte b5 = bArr[i2];
                byte b6 = bArr[i10];
                bArr3[i] = bArr2[(b5 & 255) >> 2];
                int i11 = i + 2;
                bArr3[i + 1] = bArr2[((b5 & 3) << 4) | ((b6 & 255) >> 4)];
                int i12 = i + 3;
                bArr3[i11] = bArr2[(b6 & 15) << 2];
                i = i12 + 1;
                bArr3[i12] = 61;
                break;
        }
        // Every output byte comes from the map or is '=', so decoding gives exactly one char per
        // byte.
        return Utf8StringsKt.decodeUtf8(bArr3);
    }
}
