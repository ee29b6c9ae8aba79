package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_2561;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in game client: does the game's and Fabric Loader's part and no more. It opens the
 * window, joins a world, starts the mods on the class path, and then plays one tick and one frame
 * for each line read from standard input:
 * "/..." runs a chat command, "suggest /..." prints suggestions, "click X Y" clicks the open
 * screen, "esc" closes it, "world R G B" sets the colour (0-255) the world is drawn in.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        class_310 client = createClient();
        FabricLoader.getInstance().launch();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        FabricClientCommandSource chat = new FabricClientCommandSource() {
            @Override
            public void sendFeedback(class_2561 message) {
                System.out.println("[chat] " + message.getString());
            }

            @Override
            public void sendError(class_2561 message) {
                System.out.println("[chat error] " + message.getString());
            }
        };
        int[] world = {60, 120, 180};
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            try {
                if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1), chat);
                } else if (line.startsWith("suggest /")) {
                    System.out.println("[suggestions] " + dispatcher.suggest(line.substring(9), chat).getList());
                } else if (words[0].equals("click") && client.screen != null) {
                    client.screen.mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                } else if (words[0].equals("esc") && client.screen != null) {
                    client.screen.onClose();
                } else if (words[0].equals("world")) {
                    for (int i = 0; i < 3; i++) {
                        world[i] = Integer.parseInt(words[i + 1]);
                    }
                }
            } catch (CommandSyntaxException e) {
                chat.sendError(class_2561.method_43470(e.getMessage()));
            }
            tick(client);
            int[] pixel = frame(client, world[0], world[1], world[2]);
            System.out.println("[frame] centre pixel " + pixel[0] + " " + pixel[1] + " " + pixel[2]);
        }
        GLFW.glfwTerminate();
    }

    /** Opens the 854x480 window and its main render target; the client that holds them joins a world. */
    public static class_310 createClient() {
        class_1041 window = new class_1041(854, 480);
        class_310 client = new class_310(window, new class_276(window.getWidth(), window.getHeight()));
        client.level = client.field_1687 = new Object();
        client.player = client.field_1724 = new Object();
        return client;
    }

    /** One tick: window events, the end-of-tick listeners, then the queued tasks. */
    public static void tick(class_310 client) {
        GLFW.glfwPollEvents();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        client.runTasks();
    }

    /** One frame: the world in one colour, the open screen, the game renderer; returns the centre pixel. */
    public static int[] frame(class_310 client, int red, int green, int blue) {
        class_276 target = client.method_1522();
        target.clear(red, green, blue);
        if (client.screen != null) {
            client.screen.render(new class_332(), 0, 0, 0f);
        }
        client.gameRenderer.render(new class_9779(), true);
        return target.readPixel(target.width / 2, target.height / 2);
    }
}
