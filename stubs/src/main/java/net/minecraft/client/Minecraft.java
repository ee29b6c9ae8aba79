package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;

/** Stand-in for the game client: its window, main render target, open screen, world and player. */
public class Minecraft {
    private static Minecraft instance;

    /** The world and the player; the mods only check that they are there. */
    public Object level;
    public Object player;
    public Screen screen;
    public final GameRenderer gameRenderer;
    private final Window window;
    private final RenderTarget mainRenderTarget;

    protected Minecraft(Window window, RenderTarget mainRenderTarget, GameRenderer gameRenderer) {
        this.window = window;
        this.mainRenderTarget = mainRenderTarget;
        this.gameRenderer = gameRenderer;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    /** Opens a screen (null closes it), initialised with the window's size. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getWidth(), window.getHeight());
        }
    }
}
