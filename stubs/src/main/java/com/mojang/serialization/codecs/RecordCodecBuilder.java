// Plain stand-in for DataFixerUpper's RecordCodecBuilder (only what Cairn and the other stand-ins call): JSON object
// codecs built from 2 or 4 fields and a constructor.
package com.mojang.serialization.codecs;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public static final class Instance<O> {
        /**
         * Only two-field and four-field groups exist here. DataFixerUpper's Instance offers group
         * overloads for one up to sixteen fields.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            // The `instance` argument is ignored in this stub. DataFixerUpper uses it to combine
            // the field decoders.
            return build(List.of(f1, f2), v -> constructor.apply((F1) v[0], (F2) v[1]));
        }
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                        RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            return build(List.of(f1, f2, f3, f4), v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3]));
        }
    }

    /** Decoding fails when a field has no value at all; field errors with partial values give a partial record. */
    private static <O> Codec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            List<String> errors = new ArrayList<>();
            fields.forEach(field -> field.encodeInto(value, object).resultOrPartial(errors::add));
            return DataResult.collect(object, errors);
        }, json -> {
            if (!(json instanceof JsonObject object)) {
                return DataResult.error(() -> "Not a map: " + json);
            }
            Object[] values = new Object[fields.size()];
            List<String> errors = new ArrayList<>();
            boolean complete = true;
            for (int i = 0; i < values.length; i++) {
                Optional<?> decoded = fields.get(i).field().decode(object).resultOrPartial(errors::add);
                complete &= decoded.isPresent();
                values[i] = decoded.orElse(null);
            }
            return complete ? DataResult.collect(constructor.apply(values), errors)
                    : DataResult.error(() -> String.join("; ", errors));
        });
    }

    private DataResult<JsonObject> encodeInto(O value, JsonObject object) {
        return field.encode(getter.apply(value), object);
    }
}
