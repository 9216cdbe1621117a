/*
 * Turns a list of strings into JSON array text with Gson and back, for storage in one text column;
 * null or empty text reads back as a new empty list.
 */
package com.norravo.common.viewlib.wallpaper.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class Converters {

    public final List<String> stringToWidgets(String data) {
        if (data == null || data.length() == 0) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(data, new TypeToken<List<? extends String>>() {}.getType());
    }

    public final String widgetsToString(List<String> widgets) {
        String json = new Gson().toJson(widgets);
        return json;
    }
}
