package net.minecraft.client.renderer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;

/**
 * Stand-in for the game's frame renderer. The game draws the world before calling render; its
 * body here is only the TAIL injections that the loaded mixins aim at it.
 */
public class GameRenderer {
    public void render(DeltaTracker deltaTracker, boolean tick) {
        FabricLoader.getInstance().injectTail(this, "render", deltaTracker, tick);
    }
}
