// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning (not on Maven Central):
// hands out the BarcodeScanner stand-in, which decodes with com.google.zxing:core.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
