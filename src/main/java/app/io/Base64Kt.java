/*
 * Encodes bytes as Base64 text using either the standard or the URL-safe 64-symbol alphabet.
 * encode$default falls back to the standard map when none is given, then calls encode. encode pads
 * the final group with '=' (byte 61) and decodes the output bytes as UTF-8.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;
import okio.ByteString;

public abstract class Base64Kt {
    private static final byte[] STANDARD_ENCODE_MAP = ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
    private static final byte[] URL_SAFE_ENCODE_MAP = ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").toByteArray();

    /**
     * Bit 1 of mask selects the standard map when no map was given.
     */
    public static /* synthetic */ String encode$default(byte[] data, byte[] map, int mask, Object marker) {
        if ((mask & 1) != 0) {
            map = STANDARD_ENCODE_MAP;
        }
        return encode(data, map);
    }

    /**
     * map must hold at least 64 entries, since every index is a 6-bit value from 0 to 63.
     */
    public static final String encode(byte[] data, byte[] map) {
        Intrinsics.checkNotNullParameter(data, "<this>");
        Intrinsics.checkNotNullParameter(map, "map");
        // Rounds up to whole 4-character groups: 4 input bytes give ((4+2)/3)*4 = 8. Empty input
        // gives 0 and returns an empty string.
        int length = ((data.length + 2) / 3) * 4;
        byte[] out = new byte[length];
        int wholeGroupsEnd = data.length - (data.length % 3);
        int outIndex = 0;
        int inIndex = 0;
        // Each 3 input bytes (24 bits) become four 6-bit map indexes. The & 255 removes sign
        // extension from Java's signed bytes.
        while (inIndex < wholeGroupsEnd) {
            int in1 = inIndex + 1;
            byte byte0 = data[inIndex];
            int in2 = in1 + 1;
            byte byte1 = data[in1];
            inIndex = in2 + 1;
            byte byte2 = data[in2];
            int out1 = outIndex + 1;
            out[outIndex] = map[(byte0 & 255) >> 2];
            int out2 = out1 + 1;
            int out3 = out2 + 1;
            out[out1] = map[((byte0 & 3) << 4) | ((byte1 & 255) >> 4)];
            int nextOut = out3 + 1;
            out[out2] = map[((byte1 & 15) << 2) | ((byte2 & 255) >> 6)];
            outIndex = nextOut;
            out[out3] = map[byte2 & 63];
        }
        // One leftover byte gives two characters and two '='. Two leftover bytes give three
        // characters and one '='. No leftover adds nothing.
        switch (data.length - wholeGroupsEnd) {
            case 1:
                byte last = data[inIndex];
                out[outIndex] = map[(last & 255) >> 2];
                out[outIndex + 1] = map[(last & 3) << 4];
                int secondPadIndex = outIndex + 3;
                out[outIndex + 2] = 61;
                outIndex = secondPadIndex + 1;
                out[secondPadIndex] = 61;
                break;
            case 2:
                int in1 = inIndex + 1;
                byte first = data[inIndex];
                byte second = data[in1];
                out[outIndex] = map[(first & 255) >> 2];
                int out2 = outIndex + 2;
                out[outIndex + 1] = map[((first & 3) << 4) | ((second & 255) >> 4)];
                int padIndex = outIndex + 3;
                out[out2] = map[(second & 15) << 2];
                outIndex = padIndex + 1;
                out[padIndex] = 61;
                break;
        }
        return Utf8StringsKt.decodeUtf8(out);
    }
}
