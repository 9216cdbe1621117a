// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode (not on Maven Central): one
// barcode decoded by zxing, typed through zxing's ResultParser; the members the app reads.
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

import com.google.zxing.Result;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

public class Barcode {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;

    private final String rawValue;
    private final Rect boundingBox;
    private final ParsedResult parsed;

    public Barcode(Result result, Rect boundingBox) {
        this.rawValue = result.getText();
        this.boundingBox = boundingBox;
        this.parsed = ResultParser.parseResult(result);
    }

    public String getRawValue() {
        return rawValue;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public int getValueType() {
        // Only five zxing types are mapped, so contact cards, geo points, SMS, calendar, ISBN and
        // product codes give TYPE_UNKNOWN here, while ML Kit reports each with its own type.
        switch (parsed.getType()) {
            case EMAIL_ADDRESS: return TYPE_EMAIL;
            case TEL: return TYPE_PHONE;
            case URI: return TYPE_URL;
            case WIFI: return TYPE_WIFI;
            case TEXT: return TYPE_TEXT;
            default: return TYPE_UNKNOWN;
        }
    }

    public Email getEmail() {
        return parsed instanceof EmailAddressParsedResult
                ? new Email(((EmailAddressParsedResult) parsed).getTos()[0]) : null;
    }

    public Phone getPhone() {
        return parsed instanceof TelParsedResult ? new Phone(((TelParsedResult) parsed).getNumber()) : null;
    }

    public UrlBookmark getUrl() {
        return parsed instanceof URIParsedResult ? new UrlBookmark(((URIParsedResult) parsed).getURI()) : null;
    }

    public WiFi getWifi() {
        if (!(parsed instanceof WifiParsedResult)) {
            return null;
        }
        WifiParsedResult wifi = (WifiParsedResult) parsed;
        return new WiFi(wifi.getSsid(), wifi.getPassword());
    }

    /**
     * Holds only the first recipient address; ML Kit's Email also gives the subject, body and
     * address type.
     */
    public static class Email {
        private final String address;

        Email(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class Phone {
        private final String number;

        Phone(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }
    }

    public static class UrlBookmark {
        private final String url;

        UrlBookmark(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Holds only SSID and password; ML Kit's WiFi also gives the encryption type.
     */
    public static class WiFi {
        private final String ssid;
        private final String password;

        WiFi(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        public String getSsid() {
            return ssid;
        }

        public String getPassword() {
            return password;
        }
    }
}
