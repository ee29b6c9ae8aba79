/*
 * Drives the camerablur client commands through a Brigadier dispatcher and checks both the config
 * singleton and the chat lines each command sends back. Once before all tests, the mod is
 * initialised and the command registration event is fired, so the mod's commands land in
 * DISPATCHER. Each test instance gets a new chat list through its own source, but the config is
 * one shared singleton. The source keeps feedback as plain text and prefixes errors with "error:
 * ", so assertions compare exact strings, formatting codes included.
 */
package com.alvivel.blur;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvivel.blur.config.MotionBlurConfig;
import com.alvivel.blur.screen.MotionBlurScreen;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MotionBlurCommandTest {
    /**
     * Created once for the class, so the last test can watch CLIENT.screen change when the
     * client's queued tasks run.
     */
    private static final class_310 CLIENT = Main.createClient();
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();

    private final MotionBlurConfig config = MotionBlurConfig.getInstance();
    private final List<String> chat = new ArrayList<>();
    /**
     * Collects every message a command sends, in order, as the strings the assertions compare
     * against.
     */
    private final FabricClientCommandSource source = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            chat.add(message.getString());
        }

        @Override
        public void sendError(class_2561 message) {
            chat.add("error: " + message.getString());
        }
    };

    @BeforeAll
    static void initialiseClient() {
        new MotionBlurClient().onInitializeClient();
        // The invoker hands DISPATCHER to every listener on the event, including those added in
        // onInitializeClient, so this must follow the line above or the dispatcher stays empty.
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
    }

    private void run(String command) throws CommandSyntaxException {
        DISPATCHER.execute(command, source);
    }

    @Test
    void toggleSwitchesBlurOffAndOn() throws CommandSyntaxException {
        run("camerablur toggle");
        assertFalse(config.isEnabled());
        run("camerablur toggle");
        assertTrue(config.isEnabled());
        // Two toggles from enabled return to enabled, one chat line each; §c and §a are
        // Minecraft's red and green formatting codes.
        assertEquals(List.of("Motion Blur: §cDisabled", "Motion Blur: §aEnabled"), chat);
    }

    @Test
    void strengthSetsTheConfig() throws CommandSyntaxException {
        config.setStrength(0.0f);
        run("camerablur strength 0.5");
        assertEquals(0.5f, config.getStrength());
        // The handler reports the value as a percentage: 0.5 × 100 = 50.
        assertEquals(List.of("Strength: §e50%"), chat);
    }

    @Test
    void modeTakesSuggestedNamesAndAnswersOtherWordsWithAnError() throws CommandSyntaxException {
        // The mode argument suggests the three names in this order, while the argument itself
        // still accepts any word.
        assertEquals(List.of("normal", "tinted", "rainbow"), DISPATCHER.suggest("camerablur mode ", source).getList());
        run("camerablur mode tinted");
        // The parser takes "purple", but the handler answers with sendError and leaves the mode at
        // TINTED from the line above.
        run("camerablur mode purple");
        assertEquals(MotionBlurConfig.ColorMode.TINTED, config.getColorMode());
        assertEquals(List.of("Color mode: §eTINTED", "error: §cInvalid mode. Use: normal, tinted, rainbow"), chat);
    }

    @Test
    void colorSetsTheTintColour() throws CommandSyntaxException {
        run("camerablur color 1 0.5 0");
        assertArrayEquals(new float[] {1.0f, 0.5f, 0.0f},
                new float[] {config.getTintRed(), config.getTintGreen(), config.getTintBlue()});
        // The 0..1 channels are shown as 0..255 and truncated, not rounded: 0.5 × 255 = 127.5
        // shows as 127. §c, §a and §9 colour each number red, green and blue.
        assertEquals(List.of("Tint color: §c255 §a127 §90"), chat);
    }

    @Test
    void tintSetsTheIntensity() throws CommandSyntaxException {
        run("camerablur tint 0.25");
        assertEquals(0.25f, config.getTintIntensity());
        assertEquals(List.of("Tint intensity: §e25%"), chat);
    }

    @Test
    void outOfRangeMissingOrUnknownArgumentsAreRefusedBeforeAnyHandler() {
        config.setStrength(0.5f);
        CommandSyntaxException error = assertThrows(CommandSyntaxException.class, () -> run("camerablur strength 1.5"));
        // The message is Brigadier's own range error, so the 0..1 bound is enforced by the
        // argument type before any handler runs, which is why strength stays 0.5 and chat stays
        // empty.
        assertEquals("Float must not be more than 1.0, found 1.5", error.getMessage());
        assertThrows(CommandSyntaxException.class, () -> run("camerablur tint -0.1"));
        assertThrows(CommandSyntaxException.class, () -> run("camerablur color 1 0.5"));
        // "blur" is no child of camerablur, so dispatch fails as an unknown command.
        assertThrows(CommandSyntaxException.class, () -> run("camerablur blur"));
        assertEquals(0.5f, config.getStrength());
        assertEquals(List.of(), chat);
    }

    @Test
    void bareCommandOpensTheSettingsScreenWhenTheQueuedTasksRun() throws CommandSyntaxException {
        run("camerablur");
        // The bare command queues the screen change on the client instead of setting it at once,
        // so nothing is open until runTasks.
        assertNull(CLIENT.screen);
        CLIENT.runTasks();
        assertInstanceOf(MotionBlurScreen.class, CLIENT.screen);
    }
}
