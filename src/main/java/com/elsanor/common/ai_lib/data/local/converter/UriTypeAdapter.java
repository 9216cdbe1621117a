/*
 * Gson adapter that writes a Uri as its string form and reads one from either a plain string or an
 * object holding the address under a known key. Null, empty and unparseable input produce a null
 * Uri instead of throwing.
 */
package com.elsanor.common.ai_lib.data.local.converter;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

public final class UriTypeAdapter implements JsonSerializer<Uri>, JsonDeserializer<Uri> {
    /**
     * Checks the keys in the order uri, url, path, src, source, link and returns the first one
     * whose value is a non-empty primitive. For example, {"uri":"","path":"a/b.png"} gives
     * "a/b.png". A JsonNull or nested value is skipped as well.
     */
    private final String extractUriString(JsonObject jsonObject) {
        for (String key : (List<String>) kotlin.collections.ArraysKt.asList(new String[]{"uri", "url", "path", "src", "source", "link"})) {
            if (jsonObject.has(key)) {
                JsonElement element = jsonObject.get(key);
                if (element.isJsonPrimitive()) {
                    CharSequence text = element.getAsString();
                    if (text != null && text.length() != 0) {
                        return element.getAsString();
                    }
                }
            }
        }
        // When no key matches, the whole object's JSON text is returned and then parsed as the Uri
        // string.
        return jsonObject.toString();
    }

    @Override
    public JsonElement serialize(Uri uri, Type type, JsonSerializationContext context) {
        return toJsonElement(uri, type, context);
    }

    @Override
    public Uri deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        CharSequence text;
        String uriString;
        // JSON null and a missing element both read as a null Uri.
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return null;
        }

        // Numbers and booleans are primitives too, so they are parsed from their string form.
        if (jsonElement.isJsonPrimitive()) {
            text = jsonElement.getAsString();
            if (text == null || text.length() == 0) {
                return null;
            }
            try {
                return Uri.parse(jsonElement.getAsString());
            } catch (Exception e) {
                Log.e("TypeConverter", "Error parsing Uri from string: " + jsonElement.getAsString(), e);
                return null;
            }
        }

        // Arrays have no supported form and read as null.
        if (!jsonElement.isJsonObject()) {
            return null;
        }

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        Intrinsics.checkNotNull(jsonObject);
        uriString = extractUriString(jsonObject);
        if (uriString == null || uriString.length() == 0) {
            return null;
        }
        try {
            return Uri.parse(uriString);
        } catch (Exception e) {
            Log.e("TypeConverter", "Error parsing Uri from object: " + uriString, e);
            return null;
        }
    }

    /**
     * A null Uri is written as an empty string, and an empty string reads back as null.
     */
    public JsonElement toJsonElement(Uri uri, Type type, JsonSerializationContext context) {
        String uriString = uri != null ? uri.toString() : null;
        if (uriString == null) {
            uriString = "";
        }
        return new JsonPrimitive(uriString);
    }
}
