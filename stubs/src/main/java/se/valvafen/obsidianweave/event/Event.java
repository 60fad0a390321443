// Plain stand-in for ObsidianWeave's event holder: a list of listeners the stand-in game calls.
package se.valvafen.obsidianweave.event;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Event<L> {
    private final List<L> listeners = new CopyOnWriteArrayList<>();

    public void register(L listener) {
        listeners.add(listener);
    }

    public List<L> listeners() {
        return Collections.unmodifiableList(listeners);
    }
}
