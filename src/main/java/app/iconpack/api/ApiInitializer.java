/*
 * Kotlin Function0 that creates the IconPackApi implementation from the shared RemoteClient
 * Retrofit instance; the Companion's lazy value calls it.
 */
package app.iconpack.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import remote.RemoteClient;

final class ApiInitializer extends Lambda implements Function0 {
    public static final ApiInitializer INSTANCE = new ApiInitializer();

    ApiInitializer() {
        super(0);
    }

    @Override
    public final IconPackApi invoke() {
        return (IconPackApi) RemoteClient.INSTANCE.getRetrofit().create(IconPackApi.class);
    }
}
