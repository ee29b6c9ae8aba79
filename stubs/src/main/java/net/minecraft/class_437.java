package net.minecraft;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/** Stand-in for the game's screen under 001's (intermediary) names: the same class as Screen. */
public abstract class class_437 extends Screen {
    /** title, text renderer, client, width and height */
    protected final class_2561 field_22785;
    protected final class_327 field_22793 = new class_327();
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        super(title);
        this.field_22785 = title;
    }

    @Override
    public void init(Minecraft minecraft, int width, int height) {
        // These names are copies set only here, whereas in the game they are Screen's own title,
        // font, client, width and height fields, so later changes do not carry over.
        field_22787 = (class_310) minecraft;
        field_22789 = width;
        field_22790 = height;
        super.init(minecraft, width, height);
    }

    @Override
    protected void init() {
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** add a widget */
    protected <T extends AbstractWidget> T method_37063(T widget) {
        return addRenderableWidget(widget);
    }

    /** clear and init */
    protected void method_41843() {
        rebuildWidgets();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        method_25394((class_332) graphics, mouseX, mouseY, delta);
    }

    /** render: draws the widgets */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        method_25419();
    }

    /** close */
    public void method_25419() {
        super.onClose();
    }
}
