// Plain stand-in for DataFixerUpper's Codec (only what Cairn and the other stand-ins call): two-way JSON conversion.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean, JsonPrimitive::new);
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new);
    Codec<Integer> INT = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::getAsInt, JsonPrimitive::new);

    DataResult<A> decode(JsonElement json);

    DataResult<JsonElement> encode(A value);

    static <A> Codec<A> of(Function<? super A, DataResult<JsonElement>> encoder, Function<JsonElement, DataResult<A>> decoder) {
        return new Codec<>() {
            @Override
            public DataResult<A> decode(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public DataResult<JsonElement> encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    private static <A> Codec<A> primitive(String kind, Predicate<JsonPrimitive> test, Function<JsonPrimitive, A> read,
                                          Function<A, JsonElement> write) {
        return of(value -> DataResult.success(write.apply(value)), json -> json instanceof JsonPrimitive primitive
                && test.test(primitive) ? DataResult.success(read.apply(primitive)) : DataResult.error(() -> "Not a " + kind + ": " + json));
    }

    /** A JSON object whose keys are decoded with {@code keyCodec} from strings; bad entries are left out with an error. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            JsonObject object = new JsonObject();
            List<String> errors = new ArrayList<>();
            map.forEach((key, value) -> keyCodec.encode(key).resultOrPartial(errors::add).ifPresent(name ->
                    valueCodec.encode(value).resultOrPartial(errors::add).ifPresent(json -> object.add(name.getAsString(), json))));
            return DataResult.collect(object, errors);
        }, json -> {
            if (!(json instanceof JsonObject object)) {
                return DataResult.error(() -> "Not a map: " + json);
            }
            Map<K, V> map = new LinkedHashMap<>();
            List<String> errors = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                Optional<K> key = keyCodec.decode(new JsonPrimitive(entry.getKey())).resultOrPartial(errors::add);
                Optional<V> value = valueCodec.decode(entry.getValue()).resultOrPartial(errors::add);
                if (key.isPresent() && value.isPresent()) {
                    map.put(key.get(), value.get());
                }
            }
            return DataResult.collect(Collections.unmodifiableMap(map), errors);
        });
    }

    /** A JSON array; bad elements are left out of the (partial) result with an error. */
    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            List<String> errors = new ArrayList<>();
            list.forEach(element -> encode(element).resultOrPartial(errors::add).ifPresent(array::add));
            return DataResult.collect(array, errors);
        }, json -> {
            if (!(json instanceof JsonArray array)) {
                return DataResult.error(() -> "Not a list: " + json);
            }
            List<A> list = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            array.forEach(element -> decode(element).resultOrPartial(errors::add).ifPresent(list::add));
            return DataResult.collect(List.copyOf(list), errors);
        });
    }

    /** A required field: missing is an error. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, object) -> encode(value).map(json -> {
            object.add(name, json);
            return object;
        }), object -> object.has(name) ? decode(object.get(name)) : DataResult.error(() -> "No key " + name + " in " + object));
    }

    /** A field that may be missing (then {@code defaultValue}); a bad value is an error. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<A> field = fieldOf(name);
        return MapCodec.of((value, object) -> Objects.equals(value, defaultValue) ? DataResult.success(object) : field.encode(value, object),
                object -> object.has(name) ? field.decode(object) : DataResult.success(defaultValue));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return this.<Optional<A>>xmap(Optional::of, Optional::get).optionalFieldOf(name, Optional.empty());
    }

    /** Maps decoded values with {@code to} (an exception it throws becomes an error) and encodes through {@code from}. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        // An exception thrown by `to` becomes an error result here. DataFixerUpper's xmap does not
        // catch it, so there it propagates to the caller.
        return comapFlatMap(value -> {
            try {
                return DataResult.success(to.apply(value));
            } catch (RuntimeException e) {
                return DataResult.error(() -> e.getMessage() == null ? e.toString() : e.getMessage());
            }
        }, from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, DataResult<S>> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> decode(json).flatMap(to));
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops.toJson(input));
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input).map(ops::fromJson);
    }
}
