/*
 * Builds the multipart form body that sends one item's favorited flag together with its type and
 * id. A single stateless INSTANCE serves every caller. Generic Function3 calls reach the typed
 * invoke through the bridge, which unboxes the three arguments.
 */
package com.norravo.ralvetra.base.model;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

// Form body that sets the favorited flag of an item
final class FavoritedFormBody extends Lambda implements Function3 {
    public static final FavoritedFormBody INSTANCE = new FavoritedFormBody();

    FavoritedFormBody() {
        // The arity 3 given to Lambda matches the three parameters of invoke.
        super(3);
    }

    /**
     * Booleans go out as "1" or "0"; id 42, type 2, true gives is_favorited=1, type=2, item_id=42.
     */
    public final RequestBody invoke(int id, int type, boolean value) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("is_favorited", value ? "1" : "0").addFormDataPart("type", String.valueOf(type)).addFormDataPart("item_id", String.valueOf(id)).build();
    }

    @Override
    public Object invoke(Object id, Object type, Object value) {
        // Bridge for the generic Function3 call; a null or wrongly typed argument throws here.
        return invoke(((Number) id).intValue(), ((Number) type).intValue(), ((Boolean) value).booleanValue());
    }
}
