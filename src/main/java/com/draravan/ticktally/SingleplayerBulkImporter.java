/*
 * Adds the recorded play time of each singleplayer world to the stored total, once per world
 * folder name. runImport lists the world folders, skips names already in importedWorlds, and sums
 * the play time from every JSON file in a new world's stats folder. It then prunes names whose
 * folders are gone and saves. TickTallyStorage.load must have run first, since every step goes
 * through its INSTANCE.
 */
package com.draravan.ticktally;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_310;

public class SingleplayerBulkImporter {

    public static void runImport() {
        File savesFolder = class_310.method_1551().field_1697.toPath().resolve("saves").toFile();
        if (!savesFolder.exists()) return;

        File[] worlds = savesFolder.listFiles(File::isDirectory);
        if (worlds == null) return;

        Set<String> currentWorldNames = new HashSet<>();

        for (File world : worlds) {
            String worldName = world.getName();
            currentWorldNames.add(worldName);

            // Worlds are keyed only by folder name, so a renamed world counts as new and its full
            // play time is added again.
            if (!TickTallyStorage.INSTANCE.importedWorlds.contains(worldName)) {
                long worldMs = readWorldPlaytime(world);
                TickTallyStorage.INSTANCE.totalMilliseconds += worldMs;
                TickTallyStorage.INSTANCE.importedWorlds.add(worldName);
            }
        }

        // Forget worlds that no longer exist in the saves folder
        TickTallyStorage.INSTANCE.importedWorlds.retainAll(currentWorldNames);

        TickTallyStorage.save();
    }

    private static long readWorldPlaytime(File worldFolder) {
        File statsFolder = new File(worldFolder, "stats");
        if (!statsFolder.exists()) return 0;

        File[] statFiles = statsFolder.listFiles((dir, name) -> name.endsWith(".json"));
        if (statFiles == null) return 0;

        long totalMs = 0;

        for (File statFile : statFiles) {
            totalMs += readPlaytimeFromStatFile(statFile);
        }

        return totalMs;
    }

    /**
     * A missing key gives 0, and any read or parse failure is caught, so one bad file drops only
     * its own time instead of stopping the whole import.
     */
    private static long readPlaytimeFromStatFile(File statFile) {
        try (FileReader reader = new FileReader(statFile)) {
            JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();

            if (!obj.has("stats")) return 0;
            JsonObject stats = obj.getAsJsonObject("stats");

            if (!stats.has("minecraft:custom")) return 0;
            JsonObject custom = stats.getAsJsonObject("minecraft:custom");

            if (!custom.has("minecraft:play_time")) return 0;

            // Play time is stored in ticks; one tick is 50 ms
            long ticks = custom.get("minecraft:play_time").getAsLong();
            // Example: 72,000 ticks becomes 3,600,000 ms, which is one hour.
            return ticks * 50L;

        } catch (Exception ignored) {
            return 0;
        }
    }
}
