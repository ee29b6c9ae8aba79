/*
 * Builds the client-side /camerablur command tree and registers it with Brigadier through
 * ClientCommandRegistrationCallback. The bare command schedules opening MotionBlurScreen. Each
 * subcommand writes into the shared MotionBlurConfig singleton, which the renderer reads every
 * frame, and then echoes the new value back as feedback. Numeric arguments are bounded by
 * FloatArgumentType, so Brigadier rejects out-of-range input before any executor runs. The toggle
 * subcommand also calls MotionBlurRenderer.reset when it turns blur off, so stale history is never
 * blended back in. register must be called once during client initialization for the command to
 * exist.
 */
package com.alvivel.blur.command;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.alvivel.blur.config.MotionBlurConfig;
import com.alvivel.blur.render.MotionBlurRenderer;
import com.alvivel.blur.screen.MotionBlurScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Command registration for the Motion Blur mod.
 */
@Environment(EnvType.CLIENT)
public class MotionBlurCommand {

    /**
     * Suggests every ColorMode constant name in lower case, so a constant named ABC is offered as
     * "abc"; the mode executor upper-cases input again before valueOf, so suggested words always
     * resolve.
     */
    private static final SuggestionProvider<FabricClientCommandSource> MODE_SUGGESTIONS =
            (context, builder) -> {
                for (MotionBlurConfig.ColorMode mode : MotionBlurConfig.ColorMode.values()) {
                    builder.suggest(mode.name().toLowerCase());
                }
                // Returns the collected suggestions wrapped in a future, which is the form the
                // SuggestionProvider contract requires.
                return builder.buildFuture();
            };

    /**
     * Only adds a listener to the registration event; the tree below is built each time that event
     * fires with a dispatcher, so calling register twice would attach the listener twice.
     */
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess) -> dispatcher.register(
                        ClientCommandManager.literal("camerablur")
                                // /camerablur → open settings screen
                                .executes(context -> {
                                    // The screen is not opened directly in the executor: a task
                                    // that calls method_1507 with a new MotionBlurScreen(null) is
                                    // handed to method_63588 instead.
                                    class_310 client = class_310.method_1551();
                                    client.method_63588(() -> client.method_1507(new MotionBlurScreen(null)));
                                    // Brigadier takes the returned int as the command result;
                                    // every branch in this tree returns 1.
                                    return 1;
                                })

                                // /camerablur toggle → on/off
                                .then(ClientCommandManager.literal("toggle")
                                        .executes(context -> {
                                            MotionBlurConfig config = MotionBlurConfig.getInstance();
                                            // Flips the stored flag; the message below reads the
                                            // state after the flip, so it reports the new value.
                                            config.toggleEnabled();
                                            if (!config.isEnabled()) {
                                                // Clearing the renderer's hasData makes the first
                                                // frame after re-enabling a plain copy into the
                                                // accumulation buffer rather than a blend with an
                                                // image from before the blur was switched off.
                                                MotionBlurRenderer.reset();
                                            }
                                            context.getSource().sendFeedback(
                                                    class_2561.method_43470("Motion Blur: " +
                                                            (config.isEnabled() ? "§aEnabled" : "§cDisabled"))
                                            );
                                            return 1;
                                        })
                                )

                                // /camerablur strength <0.0-1.0>
                                .then(ClientCommandManager.literal("strength")
                                        .then(ClientCommandManager.argument("value", FloatArgumentType.floatArg(0.0f, 1.0f))
                                                .executes(context -> {
                                                    // The floatArg(0.0f, 1.0f) bound guarantees value is
                                                    // within [0, 1] here.
                                                    float value = FloatArgumentType.getFloat(context, "value");
                                                    MotionBlurConfig.getInstance().setStrength(value);
                                                    // The percentage is truncated, not rounded: 0.555 is
                                                    // shown as 55%.
                                                    context.getSource().sendFeedback(
                                                            class_2561.method_43470("Strength: §e" + (int)(value * 100) + "%")
                                                    );
                                                    return 1;
                                                })
                                        )
                                )

                                // /camerablur mode <mode>
                                .then(ClientCommandManager.literal("mode")
                                        .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                                .suggests(MODE_SUGGESTIONS)
                                                .executes(context -> {
                                                    // Input is upper-cased so that lower-case words such
                                                    // as the suggested ones match enum constant names.
                                                    String modeName = StringArgumentType.getString(context, "name").toUpperCase();
                                                    try {
                                                        MotionBlurConfig.ColorMode mode =
                                                                MotionBlurConfig.ColorMode.valueOf(modeName);
                                                        MotionBlurConfig.getInstance().setColorMode(mode);
                                                        context.getSource().sendFeedback(
                                                                class_2561.method_43470("Color mode: §e" + mode.name())
                                                        );
                                                    } catch (IllegalArgumentException e) {
                                                        context.getSource().sendError(
                                                                class_2561.method_43470("§cInvalid mode. Use: normal, tinted, rainbow")
                                                        );
                                                    }
                                                    return 1;
                                                })
                                        )
                                )

                                // /camerablur color <r> <g> <b> (0.0-1.0)
                                .then(ClientCommandManager.literal("color")
                                        .then(ClientCommandManager.argument("r", FloatArgumentType.floatArg(0.0f, 1.0f))
                                                .then(ClientCommandManager.argument("g", FloatArgumentType.floatArg(0.0f, 1.0f))
                                                        .then(ClientCommandManager.argument("b", FloatArgumentType.floatArg(0.0f, 1.0f))
                                                                .executes(context -> {
                                                                    // Each channel has already been range-checked to [0,
                                                                    // 1] by its own floatArg bound.
                                                                    float r = FloatArgumentType.getFloat(context, "r");
                                                                    float g = FloatArgumentType.getFloat(context, "g");
                                                                    float b = FloatArgumentType.getFloat(context, "b");
                                                                    MotionBlurConfig config = MotionBlurConfig.getInstance();
                                                                    // The three channels are stored through separate
                                                                    // setters, one after another.
                                                                    config.setTintRed(r);
                                                                    config.setTintGreen(g);
                                                                    config.setTintBlue(b);
                                                                    // The echo scales each channel to 0–255 with
                                                                    // truncation, so 0.5 is shown as 127 (0.5 × 255 =
                                                                    // 127.5).
                                                                    context.getSource().sendFeedback(
                                                                            class_2561.method_43470("Tint color: §c" +
                                                                                    (int)(r*255) + " §a" + (int)(g*255) + " §9" + (int)(b*255))
                                                                    );
                                                                    return 1;
                                                                })
                                                        )
                                                )
                                        )
                                )

                                // /camerablur tint <intensity> (0.0-1.0)
                                .then(ClientCommandManager.literal("tint")
                                        .then(ClientCommandManager.argument("intensity", FloatArgumentType.floatArg(0.0f, 1.0f))
                                                .executes(context -> {
                                                    // Bounded to [0, 1]; the renderer passes the
                                                    // config's effective intensity to the shader's mix
                                                    // factor.
                                                    float v = FloatArgumentType.getFloat(context, "intensity");
                                                    MotionBlurConfig.getInstance().setTintIntensity(v);
                                                    context.getSource().sendFeedback(
                                                            class_2561.method_43470("Tint intensity: §e" + (int)(v * 100) + "%")
                                                    );
                                                    return 1;
                                                })
                                        )
                                )
                )
        );
    }
}
