// Plain stand-in for DataFixerUpper's MapCodec (only what Cairn calls): one field of a JSON object.
package com.mojang.serialization;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface MapCodec<A> {
    DataResult<A> decode(JsonObject object);

    /** Writes {@code value} into {@code object}; the result holds the object (as partial on error). */
    DataResult<JsonObject> encode(A value, JsonObject object);

    static <A> MapCodec<A> of(BiFunction<? super A, JsonObject, DataResult<JsonObject>> encoder,
                              Function<JsonObject, DataResult<A>> decoder) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonObject object) {
                return decoder.apply(object);
            }

            @Override
            public DataResult<JsonObject> encode(A value, JsonObject object) {
                return encoder.apply(value, object);
            }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
