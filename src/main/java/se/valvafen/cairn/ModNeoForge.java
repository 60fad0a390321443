/*
 * NeoForge entry point whose constructor just runs the shared ModCommon.init.
 */
package se.valvafen.cairn;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("cairn")
public class ModNeoForge {
    public ModNeoForge(IEventBus bus) {
        ModCommon.init();
    }
}
