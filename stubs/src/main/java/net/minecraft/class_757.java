package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;

/**
 * Stand-in for the game renderer under 001's (intermediary) names: render and method_3192 are the
 * same method, so a frame runs the TAIL injections aimed at either name.
 */
public class class_757 extends GameRenderer {
    /** render */
    public void method_3192(class_9779 tickCounter, boolean tick) {
        render(tickCounter, tick);
    }

    @Override
    public void render(DeltaTracker deltaTracker, boolean tick) {
        super.render(deltaTracker, tick);
        FabricLoader.getInstance().injectTail(this, "method_3192", deltaTracker, tick);
    }
}
