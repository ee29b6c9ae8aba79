package net.minecraft;

import com.mojang.blaze3d.opengl.GlTexture;

/** Stand-in for the game's GL texture under 001's (intermediary) names. */
public class class_10868 extends GlTexture {
    public class_10868(int glId) {
        super(glId);
    }

    /** GL id */
    public int method_68427() {
        return glId();
    }
}
