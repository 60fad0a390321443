/*
 * Fabric loader entry point; its only work is calling ModCommon.init().
 */
package se.valvafen.cairn;

import net.fabricmc.api.ModInitializer;

public class ModFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        ModCommon.init();
    }
}
