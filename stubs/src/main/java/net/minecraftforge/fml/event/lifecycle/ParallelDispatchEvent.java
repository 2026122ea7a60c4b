// Stand-in for Forge 47 ParallelDispatchEvent: setup event whose enqueueWork tasks run after all listeners. Not the real Forge code.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private record Task(Runnable work, CompletableFuture<Void> done) {}

    private final List<Task> queue = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queue.add(new Task(work, done));
        return done;
    }

    /** Glue: the launcher calls this after posting; runs the queued work in order, exceptions propagate. */
    public void runQueued() {
        while (!queue.isEmpty()) {
            Task t = queue.remove(0);
            try {
                t.work.run();
                t.done.complete(null);
            } catch (RuntimeException | Error e) {
                t.done.completeExceptionally(e);
                throw e;
            }
        }
    }
}
