/*
 * Holds all persisted state in one shared instance, INSTANCE, stored as pretty-printed JSON at
 * config/ticktally.json relative to the working directory. load replaces INSTANCE from the file,
 * falling back to defaults and moving an unreadable file aside. save writes the whole instance
 * back over the file.
 */
package com.draravan.ticktally;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public class TickTallyStorage {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = Path.of("config", "ticktally.json");

    public long totalMilliseconds = 0;
    public Set<String> importedWorlds = new HashSet<>();

    public boolean showTitleScreenText = true;
    public boolean showMultiplayerNotice = true;
    public boolean titleTextRightAligned = false;

    public boolean firstLaunchMessageShown = false;

    public String version = "1.6.0";

    public static TickTallyStorage INSTANCE;

    public static void load() {
        try {
            if (!Files.exists(CONFIG_PATH)) {
                INSTANCE = new TickTallyStorage();
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // Gson returns null for an empty file, which the next line sends down the
                // corrupt-file path.
                INSTANCE = GSON.fromJson(reader, TickTallyStorage.class);
            }

            if (INSTANCE == null) throw new RuntimeException("Parsed JSON is null");
            if (INSTANCE.importedWorlds == null) INSTANCE.importedWorlds = new HashSet<>();

        } catch (Exception e) {
            System.out.println("[TickTally] Corrupt config detected, backing up...");
            try {
                Path backup = CONFIG_PATH.resolveSibling("ticktally_corrupt_" + System.currentTimeMillis() + ".json");
                // If the move fails, the save below overwrites the unreadable file with defaults.
                Files.move(CONFIG_PATH, backup);
            } catch (Exception ignored) {}

            INSTANCE = new TickTallyStorage();
            save();
        }
    }

    public static void save() {
        try {
            // Failures are only printed, so callers carry on with the in-memory state even when
            // nothing was written.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
