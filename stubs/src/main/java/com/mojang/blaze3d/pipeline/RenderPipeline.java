// Plain stand-in for the game's render pipeline handle (only what Cairn calls): a name, nothing is rendered through it.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
