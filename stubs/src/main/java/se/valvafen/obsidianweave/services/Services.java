// Plain stand-in for ObsidianWeave's Services (only what Cairn calls): the network service.
package se.valvafen.obsidianweave.services;

import se.valvafen.obsidianweave.network.NetworkService;

public final class Services {
    public static final NetworkService NETWORK = new NetworkService();

    private Services() {
    }
}
