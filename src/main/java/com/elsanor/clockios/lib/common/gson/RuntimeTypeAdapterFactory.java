/*
 * A Gson TypeAdapterFactory for one base type and its registered subtypes. registerSubtype keeps
 * two matching maps between each subtype and its simple name. When Gson asks for an adapter for
 * exactly the base type, create builds one delegate per subtype and returns an adapter. That
 * adapter writes the name into a "type" field ahead of the subtype's fields, and on read it
 * removes the field and picks the delegate by its value. All subtypes must be registered before
 * that adapter is built, because create copies the maps at that point.
 */
package com.elsanor.clockios.lib.common.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes the registered subtypes of a base type as JSON objects that carry the subtype's
 * simple name in a "type" field, so a value written as one subtype is read back as that subtype.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private static final String TYPE_FIELD = "type";
    private final Class<?> baseType;
    /**
     * The two maps are always updated together, so each label maps to one subtype and each subtype
     * to one label, kept in registration order.
     */
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<?> baseType) {
        this.baseType = baseType;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType) {
        return new RuntimeTypeAdapterFactory<>(baseType);
    }

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type) {
        // The simple name leaves out the package, so two subtypes with the same class name in
        // different packages share a label, and the second registration throws.
        String label = type.getSimpleName();
        if (labelToSubtype.containsKey(label) || subtypeToLabel.containsKey(type)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Returning null passes every other type, including a subtype itself, on to Gson's other
        // factories; only the exact base type is handled here.
        if (type.getRawType() != baseType) {
            return null;
        }
        final Map<String, TypeAdapter<?>> byLabel = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> bySubtype = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so each subtype gets the adapter Gson would
            // use without it, and the lookup never comes back here.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            byLabel.put(entry.getKey(), delegate);
            bySubtype.put(entry.getValue(), delegate);
        }
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        // The returned adapter is wrapped by nullSafe, so JSON null and null values are written
        // and read as null before these methods run.
        return new TypeAdapter<R>() {
            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // The lookup uses the exact runtime class, so an instance of an unregistered class
                // throws, even if it extends a registered subtype.
                Class<?> srcType = value.getClass();
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) bySubtype.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName() + "; was it registered?");
                }
                // The delegate must produce a JSON object; getAsJsonObject throws for any other
                // element.
                JsonObject fields = delegate.toJsonTree(value).getAsJsonObject();
                // A fresh object puts "type" first. A subtype field that is also named "type" is
                // added after it and replaces it.
                JsonObject tagged = new JsonObject();
                tagged.add(TYPE_FIELD, new JsonPrimitive(subtypeToLabel.get(srcType)));
                for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                    tagged.add(field.getKey(), field.getValue());
                }
                elementAdapter.write(out, tagged);
            }

            @Override
            public R read(JsonReader in) throws IOException {
                // The whole value is read as a tree first, because "type" may come after the other
                // fields in the input.
                JsonElement element = elementAdapter.read(in);
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                // Removing the label leaves only the subtype's own fields for the delegate.
                JsonElement label = element.getAsJsonObject().remove(TYPE_FIELD);
                if (label == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + ": no field named " + TYPE_FIELD);
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) byLabel.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + " subtype named " + label.getAsString());
                }
                // Example: with Foo registered, {"type":"Foo","x":1} is read by Foo's delegate
                // from {"x":1}.
                return delegate.fromJsonTree(element);
            }
        }.nullSafe();
    }
}
