/*
 * Gson adapter that writes a FileType as its constant name and reads it back with valueOf. A null
 * value, a non-string element or an unknown name all fall back to FILE, so reading never fails.
 */
package com.elsanor.common.ai_lib.data.local.converter;

import model.FileType;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class FileTypeAdapter implements JsonSerializer<FileType>, JsonDeserializer<FileType> {
    @Override
    public JsonElement serialize(FileType fileType, Type type, JsonSerializationContext context) {
        return toJsonElement(fileType, type, context);
    }

    @Override
    public FileType deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        // FILE is returned for a null element, for arrays and objects, and for any name valueOf
        // rejects.
        FileType result = FileType.FILE;
        try {
            if (jsonElement != null && jsonElement.isJsonPrimitive()) {
                String asString = jsonElement.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "getAsString(...)");
                // valueOf is case-sensitive and throws for unknown text such as "pdf" or "3". The
                // catch logs that error and returns FILE.
                return FileType.valueOf(asString);
            }
            return result;
        } catch (Exception e) {
            Log.e("TypeConverter", "Error deserializing FileType, using FILE as default", e);
            return result;
        }
    }

    public JsonElement toJsonElement(FileType fileType, Type type, JsonSerializationContext context) {
        // A null FileType is written as "FILE", so reading it back yields FILE rather than null.
        String name = fileType != null ? fileType.name() : null;
        if (name == null) {
            name = "FILE";
        }
        return new JsonPrimitive(name);
    }
}
