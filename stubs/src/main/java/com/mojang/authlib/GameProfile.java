// Plain stand-in for authlib's GameProfile (only what Cairn calls): a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
