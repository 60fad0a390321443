// Plain stand-in for DataFixerUpper's DynamicOps (only what Cairn calls): every codec here works on gson JSON, so an
// ops only converts its format to and from JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    JsonElement toJson(T value);

    T fromJson(JsonElement json);
}
