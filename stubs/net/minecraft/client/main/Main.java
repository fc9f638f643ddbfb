package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_746;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the game's main class and the loader: starts the mods named in fabric.mod.json, then
 * ticks 20 times a second while each console line does what a player would.
 */
public class Main {
    private static final FabricClientCommandSource CONSOLE = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            System.out.println(message);
        }

        @Override
        public void sendError(class_2561 message) {
            System.out.println("[error] " + message);
        }
    };

    /** Null in the menus. */
    private static CommandDispatcher<FabricClientCommandSource> commands;

    /**
     * Reads console lines on a daemon thread and ticks every 50 ms itself, where the game's Main
     * parses launch options and starts the full client.
     */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Started in " + class_310.method_1551().field_1697 + "; README lists the lines.");
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(Optional.of(line));
            } catch (Exception ignored) {}
            lines.add(Optional.empty());
        });
        console.setDaemon(true);
        console.start();
        // One game thread: a tick every 50 ms, and console lines run between ticks.
        for (long next = System.currentTimeMillis(); ; ) {
            Optional<String> line = lines.poll(Math.max(0, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (line == null) {
                tick();
                next += 50;
            } else if (line.isEmpty()) {
                return;
            } else if (!line.get().isBlank()) {
                try {
                    handle(line.get().trim());
                } catch (Exception e) {
                    System.out.println("[error] " + e);
                }
            }
        }
    }

    /** The loader's part: a new client, then each "client" entrypoint's onInitializeClient(). */
    public static void start() throws Exception {
        // A fresh game has no listeners, even when an earlier one ran in this JVM.
        ClientTickEvents.END_CLIENT_TICK.clear();
        ClientPlayConnectionEvents.JOIN.clear();
        ClientCommandRegistrationCallback.EVENT.clear();
        ScreenEvents.AFTER_INIT.clear();
        commands = null;
        new class_310();
        for (Object mod : entrypoints("client")) {
            ((ClientModInitializer) mod).onInitializeClient();
        }
    }

    public static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
    }

    public static void handle(String line) throws Exception {
        class_310 client = class_310.method_1551();
        switch (line) {
            case "join singleplayer", "join multiplayer" -> {
                client.field_1687 = new class_638();
                client.field_1724 = new class_746();
                client.singleplayer = line.endsWith("singleplayer");
                client.method_1507(null);
                commands = new CommandDispatcher<>();
                ClientCommandRegistrationCallback.EVENT.invoker().register(commands, new class_7157());
                ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), new PacketSender() {}, client);
            }
            // Opens no screen and fires no disconnect event, while the game shows a menu after
            // leaving and the loader's API fires DISCONNECT.
            case "leave" -> {
                client.field_1687 = null;
                client.field_1724 = null;
                commands = null;
            }
            case "screen title" -> client.method_1507(new class_442());
            case "screen multiplayer" -> client.method_1507(new class_500());
            case "screen modmenu" -> {
                for (Object api : entrypoints("modmenu")) {
                    client.method_1507(((ModMenuApi) api).getModConfigScreenFactory().create(client.field_1755));
                }
            }
            default -> {
                if (!line.startsWith("/")) {
                    if (client.field_1755 == null || !client.field_1755.handleLine(line)) {
                        System.out.println("[error] Unknown line: " + line);
                    }
                } else if (commands == null) {
                    System.out.println("[error] Client commands work in a world only.");
                } else try {
                    commands.execute(line.substring(1), CONSOLE);
                } catch (CommandSyntaxException e) {
                    System.out.println("[error] " + e.getMessage());
                }
            }
        }
    }

    /** A new instance of each class that a fabric.mod.json on the class path names under the key. */
    private static List<Object> entrypoints(String key) throws Exception {
        List<Object> instances = new ArrayList<>();
        for (URL file : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(key)) continue;
                // Takes each entry as a plain class name; the loader also accepts object entries
                // with an adapter and value, and :: references to fields or methods.
                for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                    // Makes a new instance on every call, whereas the loader creates each
                    // entrypoint instance once.
                    instances.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
                }
            }
        }
        return instances;
    }
}
