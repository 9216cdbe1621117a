/*
 * Builds one shared Gson instance when the class is loaded and hands it out through getGson. The
 * instance is created with a runtime type adapter factory covering the TimerState subtypes, so a
 * TimerState value is written and read back as its concrete subtype. registerTypes adds any given
 * factories to a builder and returns that same builder for chaining.
 */
package com.elsanor.clockios.lib.common.gson;

import com.elsanor.clockios.lib.timer.models.TimerState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

public abstract class GsonConfig {
    private static final RuntimeTypeAdapterFactory typeAdapterFactory;
    private static final Gson gson;

    static {
        // Every TimerState subtype is registered so the sealed state can be (de)serialized polymorphically
        typeAdapterFactory = (
                RuntimeTypeAdapterFactory.of(
                                TimerState.class)
                        .registerSubtype(TimerState.Idle.class)
                        .registerSubtype(TimerState.Running.class)
                        .registerSubtype(TimerState.Paused.class)
                        .registerSubtype(TimerState.Finished.class)
                        .registerSubtype(TimerState.Recent.class)
        );

        gson = registerTypes(new GsonBuilder(),
                typeAdapterFactory)
                .create();
    }

    public static final Gson getGson() {
        return gson;
    }

    /**
     * Factories are added in argument order, and with no arguments the builder comes back
     * unchanged.
     */
    public static final GsonBuilder registerTypes(
            GsonBuilder builder,
            TypeAdapterFactory... types) {
        for(TypeAdapterFactory type: types) {
            builder.registerTypeAdapterFactory(type);
        }
        return builder;
    }
}
