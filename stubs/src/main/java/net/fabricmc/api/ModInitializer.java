// Plain stand-in for Fabric's ModInitializer: the "main" entrypoint a mod implements.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
