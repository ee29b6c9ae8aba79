package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;

/** Stand-in for the game client under 001's (intermediary) names: the same object as Minecraft. */
public class class_310 extends Minecraft {
    /** world and player */
    public Object field_1687;
    public Object field_1724;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(class_1041 window, class_276 mainRenderTarget) {
        super(window, mainRenderTarget, new class_757());
    }

    /** getInstance */
    public static class_310 method_1551() {
        return (class_310) getInstance();
    }

    /** getWindow */
    public class_1041 method_22683() {
        return (class_1041) getWindow();
    }

    /** main framebuffer */
    public class_276 method_1522() {
        return (class_276) getMainRenderTarget();
    }

    /** queues a task for the client to run */
    public void method_63588(Runnable task) {
        tasks.add(task);
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        setScreen(screen);
    }

    /** Runs the queued tasks, as the game does each tick. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
