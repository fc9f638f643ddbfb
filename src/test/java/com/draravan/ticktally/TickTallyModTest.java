/*
 * Drives the mod through the Main stub in the same JVM: before each test the config and saves
 * folders are deleted and System.out is pointed at a buffer. Each test then calls Main.start,
 * Main.handle and Main.tick directly and checks the printed lines and the JSON in
 * config/ticktally.json. Main's 50 ms tick loop never runs here, so game time passes only across
 * explicit Main.tick calls. Each Main.start clears the listeners and runs the client entrypoints
 * again, as a fresh game would.
 */
package com.draravan.ticktally;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each job on the stand-in client, in the game folder target/game, as its console runs it. */
class TickTallyModTest {
    private static final Path CONFIG = Path.of("config", "ticktally.json");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void emptyGameFolder() throws IOException {
        delete(Path.of("config"));
        delete(Path.of("saves"));
        System.setOut(new PrintStream(out, true));
    }

    private static void delete(Path folder) throws IOException {
        if (!Files.exists(folder)) return;
        try (Stream<Path> paths = Files.walk(folder)) {
            // Reverse order lists each path after all paths beneath it, so files are deleted
            // before their folders; failed deletes are ignored.
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    /** Runs the lines and returns what they printed. */
    private String console(String... lines) throws Exception {
        // Drops earlier output so only these lines' prints remain; an empty result means nothing
        // was printed.
        out.reset();
        for (String line : lines) Main.handle(line);
        return out.toString().trim();
    }

    private static JsonElement config(String key) throws IOException {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().get(key);
    }

    private static long total() throws IOException {
        return config("totalMilliseconds").getAsLong();
    }

    private static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    @Test
    void startWritesDefaultsSetsACorruptFileAsideAndReadsAnOlderOne() throws Exception {
        Main.start();
        assertEquals(0, total());

        write(CONFIG, "{ not json");
        Main.start();
        assertEquals(2, new File("config").list().length, "the corrupt file is kept beside the new one");
        assertEquals(0, total());

        // A file with only the total keeps that value, and the empty world folder A is listed as
        // imported while adding no time.
        write(CONFIG, "{\"totalMilliseconds\": 60000}");
        Files.createDirectories(Path.of("saves", "A"));
        Main.start();
        assertEquals(60000, total());
        assertEquals("[\"A\"]", config("importedWorlds").toString());
    }

    @Test
    void importCountsEachLocalWorldOnceAndForgetsDeletedOnes() throws Exception {
        String stats = "{\"stats\": {\"minecraft:custom\": {\"minecraft:play_time\": %d}}}";
        write(Path.of("saves", "A", "stats", "one.json"), String.format(stats, 72000));
        write(Path.of("saves", "A", "stats", "two.json"), String.format(stats, 36000));
        write(Path.of("saves", "B", "stats", "three.json"), "{\"stats\": [");
        Main.start();
        // play_time counts ticks: (72,000 + 36,000) ticks × 50 ms = 5,400,000 ms, and B's cut-off
        // JSON adds nothing without making start fail.
        assertEquals(5_400_000, total());
        Main.start();
        assertEquals(5_400_000, total());

        delete(Path.of("saves", "B"));
        Main.start();
        assertEquals("[\"A\"]", config("importedWorlds").toString());

        Files.createDirectories(Path.of("saves", "C"));
        // C exists when the singleplayer world is joined, so it is counted live and the stats
        // written afterwards are not imported.
        console("join singleplayer");
        write(Path.of("saves", "C", "stats", "four.json"), String.format(stats, 72000));
        Main.start();
        assertEquals(5_400_000, total(), "C was counted live");
    }

    @Test
    void tracksTimeInAWorldAndNotInTheMenus() throws Exception {
        Main.start();
        console("join multiplayer");
        Main.tick();
        Thread.sleep(5_000);
        Main.tick();
        console("leave");
        Main.tick();
        Thread.sleep(5_100);
        console("join multiplayer");
        // Two ticks right after rejoining. By the assertion's message, counting the 5.1 s menu gap
        // would push the time past 10 s and get it written, so a total of 0 shows the gap was
        // skipped.
        Main.tick();
        Main.tick();
        assertEquals(0, total(), "menu time would have made it 10 s and flushed");
        Thread.sleep(5_000);
        Main.tick();
        // About 5 s before leaving plus 5 s after rejoining is about 10 s; the 11 s upper bound
        // leaves room for sleep overshoot yet excludes the 5.1 s gap.
        assertTrue(total() >= 10_000 && total() < 11_000, "total " + total());
    }

    @Test
    void firstJoinMessageShowsOnceForGood() throws Exception {
        Main.start();
        assertEquals("[chat] TickTally 1.6.0 installed. Tracking begins now.", console("join multiplayer"));
        assertTrue(config("firstLaunchMessageShown").getAsBoolean());
        Main.start();
        assertEquals("", console("join multiplayer"));
    }

    @Test
    void helpListsTheCommandsAndViewTruncatesToMinutes() throws Exception {
        // 5,459,000 ms is 90 min 59 s, which view must show as 1h 30m, dropping the seconds rather
        // than rounding up.
        write(CONFIG, "{\"totalMilliseconds\": 5459000, \"firstLaunchMessageShown\": true}");
        Main.start();
        console("join multiplayer");
        assertTrue(console("/ticktally help").contains("/ticktally remove <minutes> (multiplayer only)"));
        assertEquals("(gold) Total Time: 1h 30m", console("/ticktally view"));
    }

    @Test
    void addAndRemoveChangeTheTotalInMultiplayerOnly() throws Exception {
        Main.start();
        console("join multiplayer");
        assertEquals("(gold) Added 90 minutes.", console("/ticktally add 90"));
        assertEquals("(gold) Removed 30 minutes.", console("/ticktally remove 30"));
        // 90 − 30 = 60 minutes = 3,600,000 ms, so removing 61 minutes would go below zero and is
        // refused.
        assertEquals(3_600_000, total());
        assertEquals("[error] (red) Not enough time to remove.", console("/ticktally remove 61"));
        assertTrue(console("/ticktally add 0").startsWith("[error]"));
        console("leave", "join singleplayer");
        assertEquals("[error] (red) Manual adjustments are multiplayer-only.", console("/ticktally add 90"));
        assertEquals(3_600_000, total());
    }

    @Test
    void titleScreenShowsTheTotalLeftOrRightOrNotAtAll() throws Exception {
        Main.start();
        assertEquals("[draw] x=3 y=3 colour=#ffffffff shadow=true Total Time: 0h 0m", console("screen title"));
        TickTallyStorage.INSTANCE.titleTextRightAligned = true;
        // Right-aligned x is 427 − 17 characters × 6 px − 3 = 322, from the stub's 427-pixel-wide
        // screen and 6-pixel characters, keeping the same 3-pixel margin as the left-aligned text.
        assertTrue(console("screen title").startsWith("[draw] x=322 y=3 "));
        TickTallyStorage.INSTANCE.showTitleScreenText = false;
        assertEquals("", console("screen title"));
    }

    @Test
    void multiplayerScreenShowsTheNoticeUnlessTurnedOff() throws Exception {
        Main.start();
        assertTrue(console("screen multiplayer").matches("\\[draw] x=5 y=5 colour=#ffffaa00 .*\n\\[draw] x=5 y=17 colour=#ffaaaaaa .*"));
        TickTallyStorage.INSTANCE.showMultiplayerNotice = false;
        assertEquals("", console("screen multiplayer"));
    }

    @Test
    void settingsScreenAppliesItsTogglesOnSaveOnly() throws Exception {
        Main.start();
        // Toggle 1 turns the title text off and toggle 2 turns right alignment on; save applies
        // both and reopens the title screen, which then draws nothing.
        console("screen title", "screen modmenu", "toggle 1", "toggle 2");
        assertEquals("", console("save"), "back on the title screen, with its text turned off");
        assertEquals("false true", config("showTitleScreenText") + " " + config("titleTextRightAligned"));

        assertTrue(console("screen modmenu").contains("1. Show Title Screen Text: false"));
        assertTrue(console("reset 1").contains("1. Show Title Screen Text: true"));
        assertEquals("", console("screen title"), "left without save: the text stays off");
    }
}
