package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stand-in for Fabric Loader. launch() starts every mod whose fabric.mod.json is on the class
 * path. Mixins are not woven into the game's classes: the stand-in game calls injectTail at the
 * end of a method, which runs the @Inject handlers aimed there by reflection.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<Injection> injections = new ArrayList<>();

    private record Injection(Class<?> target, String method, String at, Object mixin, Method handler) {
    }

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ under the working directory. */
    public Path getConfigDir() {
        // Does not create the folder, which Fabric Loader's getConfigDir does when it is missing.
        return Path.of("config").toAbsolutePath();
    }

    /** Runs the main, then the client entry points, then loads the classes in the mixin configs. */
    public void launch() throws IOException, ReflectiveOperationException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            mods.add(read(url.openStream()));
        }
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                for (JsonElement name : entrypoints(mod, kind)) {
                    // Only plain class-name strings work; Fabric Loader also accepts object
                    // entries and Class::member references.
                    Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    if (entrypoint instanceof ModInitializer main) {
                        main.onInitialize();
                    } else {
                        ((ClientModInitializer) entrypoint).onInitializeClient();
                    }
                }
            }
        }
        for (JsonObject mod : mods) {
            // A mod without a mixins list, or one listing objects, fails here; Fabric Loader
            // accepts both.
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                loadMixins(read(FabricLoader.class.getClassLoader().getResourceAsStream(config.getAsString())));
            }
        }
    }

    private static Iterable<JsonElement> entrypoints(JsonObject mod, String kind) {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        return entrypoints.has(kind) ? entrypoints.getAsJsonArray(kind) : List.of();
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void loadMixins(JsonObject config) throws IOException, ReflectiveOperationException {
        for (String side : List.of("mixins", "client")) {
            if (!config.has(side)) {
                continue;
            }
            for (JsonElement name : config.getAsJsonArray(side)) {
                Class<?> mixinClass = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
                // Handlers run on this separate instance, whereas woven Mixin code runs with the
                // target object as this.
                Object mixin = mixinClass.getDeclaredConstructor().newInstance();
                for (String target : mixinTargets(mixinClass)) {
                    Class<?> targetClass = Class.forName(target);
                    for (Method handler : mixinClass.getDeclaredMethods()) {
                        Inject inject = handler.getAnnotation(Inject.class);
                        if (inject == null) {
                            continue;
                        }
                        handler.setAccessible(true);
                        for (String method : inject.method()) {
                            for (At at : inject.at()) {
                                injections.add(new Injection(targetClass, method, at.value(), mixin, handler));
                            }
                        }
                    }
                }
            }
        }
    }

    /** @Mixin is kept only in the class file, so its targets are read with ASM. */
    private static List<String> mixinTargets(Class<?> mixinClass) throws IOException {
        List<String> targets = new ArrayList<>();
        try (InputStream in = mixinClass.getResourceAsStream(mixinClass.getSimpleName() + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    return !descriptor.equals(Type.getDescriptor(Mixin.class)) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            // Targets named as strings in the targets element are not read, though
                            // Mixin accepts them.
                            return name.equals("value") ? this : null;
                        }

                        @Override
                        public void visit(String name, Object value) {
                            targets.add(((Type) value).getClassName());
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return targets;
    }

    /** Runs the handlers injected at the TAIL of target's method, with the method's arguments. */
    public void injectTail(Object target, String method, Object... args) {
        for (Injection injection : injections) {
            if (injection.at().equals("TAIL") && injection.method().equals(method) && injection.target().isInstance(target)) {
                Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                handlerArgs[args.length] = new CallbackInfo(method, false);
                try {
                    injection.handler().invoke(injection.mixin(), handlerArgs);
                } catch (ReflectiveOperationException e) {
                    // A handler's own exception arrives wrapped here, whereas woven code throws it
                    // straight from the target method.
                    throw new IllegalStateException("Mixin handler " + injection.handler() + " failed", e);
                }
            }
        }
    }
}
