/*
 * Creates the multipart form body for one item's owned flag, sent with the item's type and id.
 * INSTANCE is a stateless singleton, and Function3 callers go through the bridge method, which
 * unboxes the arguments and calls the typed invoke.
 */
package com.norravo.ralvetra.base.model;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

// Form body that sets the owned flag of an item
final class OwnedFormBody extends Lambda implements Function3 {
    public static final OwnedFormBody INSTANCE = new OwnedFormBody();

    OwnedFormBody() {
        // Lambda's arity argument, 3, equals the parameter count of invoke.
        super(3);
    }

    /**
     * Booleans go out as "1" or "0"; id 42, type 1, false gives is_owned=0, type=1, item_id=42.
     */
    public final RequestBody invoke(int id, int type, boolean value) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("is_owned", value ? "1" : "0").addFormDataPart("type", String.valueOf(type)).addFormDataPart("item_id", String.valueOf(id)).build();
    }

    @Override
    public Object invoke(Object id, Object type, Object value) {
        // Bridge for the generic Function3 call; a null or wrongly typed argument throws here.
        return invoke(((Number) id).intValue(), ((Number) type).intValue(), ((Boolean) value).booleanValue());
    }
}
