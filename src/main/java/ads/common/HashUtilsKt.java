/*
 * Hashes a string's UTF-8 bytes and returns the digest as lowercase hex, two characters per byte:
 * 32 characters for MD5 and 64 for SHA-256. The two methods differ on failure. md5Hex prints the
 * stack trace and returns an empty string if the algorithm is unavailable, while sha256Hex
 * rethrows whatever it caught through rethrow, checked exceptions included, without wrapping it.
 */
package ads.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public abstract class HashUtilsKt {
    public static final String md5Hex(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = str.getBytes(kotlin.text.Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            StringBuilder hex = new StringBuilder();
            Intrinsics.checkNotNullExpressionValue(digest, "messageDigest");
            for (byte b : digest) {
                // Masking with 255 turns a signed byte into 0–255, so byte −1 becomes 255, printed
                // as "ff".
                String hexString = Integer.toHexString(b & 255);
                // Pads one-digit values so each byte takes two characters: 10 gives "a", which
                // becomes "0a".
                while (hexString.length() < 2) {
                    hexString = "0" + hexString;
                }
                hex.append(hexString);
            }
            String string = hex.toString();
            Intrinsics.checkNotNullExpressionValue(string, "hexString.toString()");
            return string;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static final String sha256Hex(String str) {
        try {
            Intrinsics.checkNotNullParameter(str, "<this>");
            byte[] bytes = str.getBytes(kotlin.text.Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            StringBuilder hex = new StringBuilder();
            byte[] digest = messageDigest.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "digest");
            for (byte b : digest) {
                StringCompanionObject companion = StringCompanionObject.INSTANCE;
                // %02x prints a Byte in unsigned two-digit form, so −1 gives "ff" and 10 gives
                // "0a".
                String byteHex = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                Intrinsics.checkNotNullExpressionValue(byteHex, "format(...)");
                hex.append(byteHex);
            }
            String string = hex.toString();
            Intrinsics.checkNotNullExpressionValue(string, "result.toString()");
            return string;
        } catch (Throwable thrown) {
            // rethrow never returns, and the outer throw gives the method no path that ends
            // without a return value.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type where sha256Hex calls this, so the caught Throwable
        // leaves unchanged with no throws clause.
        throw (T) thrown;
    }
}
