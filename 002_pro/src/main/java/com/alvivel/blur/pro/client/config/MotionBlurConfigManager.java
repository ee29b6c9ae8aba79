package com.alvivel.blur.pro.client.config;

import com.alvivel.blur.pro.MotionBlurPro;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Holds the config and keeps it in config/motion-blur-pro.json under Fabric's config directory.
 */
public final class MotionBlurConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = MotionBlurPro.MOD_ID + ".json";

    private static MotionBlurConfig config = new MotionBlurConfig();

    private MotionBlurConfigManager() {
    }

    public static MotionBlurConfig get() {
        return config;
    }

    /**
     * Reads the file and clamps what it holds. A missing file gets the defaults written to it; an
     * unreadable one is logged and the defaults are kept.
     */
    public static void load() {
        Path path = path();
        config = new MotionBlurConfig();
        if (!Files.exists(path)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            MotionBlurConfig loaded = GSON.fromJson(reader, MotionBlurConfig.class);
            if (loaded != null) {
                loaded.clamp();
                config = loaded;
            }
        } catch (IOException | JsonParseException e) {
            MotionBlurPro.LOGGER.error("Could not read {}", path, e);
        }
    }

    public static void save() {
        Path path = path();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            MotionBlurPro.LOGGER.error("Could not write {}", path, e);
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }
}
