// Plain stand-in for DataFixerUpper's DataResult (only what Cairn calls): a value, or an error with maybe a partial value.
package com.mojang.serialization;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jspecify.annotations.Nullable;

public final class DataResult<R> {
    private final Optional<R> value;
    private final @Nullable String message;

    public record Error<R>(String message, Optional<R> partialValue) {
    }

    private DataResult(Optional<R> value, @Nullable String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(Optional.of(result), null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(Optional.empty(), message.get());
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partialResult) {
        return new DataResult<>(Optional.of(partialResult), message.get());
    }

    /** {@code value} as a success, or as the partial result of an error joining {@code errors}. */
    public static <R> DataResult<R> collect(R value, List<String> errors) {
        return new DataResult<>(Optional.of(value), errors.isEmpty() ? null : String.join("; ", errors));
    }

    /** The value when there is no error. */
    public Optional<R> result() {
        return message == null ? value : Optional.empty();
    }

    /** The value, or the partial value of an error after passing its message to {@code onError}. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (message != null) {
            onError.accept(message);
        }
        return value;
    }

    public Optional<Error<R>> error() {
        return message == null ? Optional.empty() : Optional.of(new Error<>(message, value));
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return new DataResult<>(value.map(function), message);
    }

    /** Applies {@code function} to the value or partial value; the errors of both steps are kept. */
    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
        if (value.isEmpty()) {
            return new DataResult<>(Optional.empty(), message);
        }
        DataResult<U> next = function.apply(value.get());
        String joined = message == null ? next.message : next.message == null ? message : message + "; " + next.message;
        return new DataResult<>(next.value, joined);
    }
}
