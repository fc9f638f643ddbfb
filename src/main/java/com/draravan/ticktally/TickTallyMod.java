/*
 * Client entry point that keeps a running play-time total. It loads storage, imports singleplayer
 * world time, then counts wall-clock time on each client tick while field_1687 is set. Counted
 * time builds up in accumulatedSessionTime and is moved into
 * TickTallyStorage.INSTANCE.totalMilliseconds and saved in blocks of at least ten seconds. Client
 * commands show or adjust the total. Render listeners draw the total on class_442 screens and a
 * notice on class_500 screens, each behind its storage toggle.
 */
package com.draravan.ticktally;

import com.mojang.brigadier.arguments.LongArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;
import net.minecraft.class_500;

public class TickTallyMod implements ClientModInitializer {

    /**
     * Wall-clock time of the previous counted tick. 0 means there is no baseline yet, so the next
     * tick only sets one.
     */
    private long lastTickTime = 0L;
    /**
     * Counted time not yet added to the stored total. Only a flush resets it, so any remainder
     * carries across leaving and rejoining worlds.
     */
    private long accumulatedSessionTime = 0L;

    @Override
    public void onInitializeClient() {
        // This must come first: the importer and every handler below read
        // TickTallyStorage.INSTANCE, which is null until load runs.
        TickTallyStorage.load();
        SingleplayerBulkImporter.runImport();
        // A world created since start is marked on joining, so its live-counted time is not
        // imported again later.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            if (client.method_1542()) SingleplayerBulkImporter.runImport();
        });

        // Writes the stored total when the JVM exits. Time still held in accumulatedSessionTime is
        // not part of what it writes.
        Runtime.getRuntime().addShutdownHook(new Thread(TickTallyStorage::save));

        registerFirstLaunchMessage();
        registerTickTracking();
        registerCommands();
        registerScreens();
    }

    private void registerFirstLaunchMessage() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // The flag is saved right away, so the message appears on one join only, even across
            // restarts. The null check skips a join where field_1724 is not yet set.
            if (!TickTallyStorage.INSTANCE.firstLaunchMessageShown && client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("TickTally 1.6.0 installed. Tracking begins now."), false);
                TickTallyStorage.INSTANCE.firstLaunchMessageShown = true;
                TickTallyStorage.save();
            }
        });
    }

    private void registerTickTracking() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Resetting the baseline here means time with field_1687 unset is never counted. The
            // first tick after it is set again only starts a new baseline.
            if (client.field_1687 == null) {
                lastTickTime = 0L;
                return;
            }

            long now = System.currentTimeMillis();
            if (lastTickTime == 0L) {
                lastTickTime = now;
                return;
            }

            // Example: ticks at 1,000 and 1,050 ms add 50. Gaps between ticks are counted in full,
            // since this is wall-clock time.
            long diff = now - lastTickTime;
            lastTickTime = now;

            accumulatedSessionTime += diff;

            // Flush accumulated time to storage every 10 seconds
            if (accumulatedSessionTime >= 10_000L) {
                // The whole buffer is moved, not just ten seconds: with 10,020 ms buffered, 10,020
                // is added and the buffer drops to 0.
                TickTallyStorage.INSTANCE.totalMilliseconds += accumulatedSessionTime;
                TickTallyStorage.save();
                accumulatedSessionTime = 0L;
            }
        });
    }

    private void registerCommands() {
        // Builds one /ticktally tree with help, view, add and remove. Each handler returns 1 on
        // success and 0 when it refuses.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommandManager.literal("ticktally")

                        .then(ClientCommandManager.literal("help")
                                .executes(context -> {
                                    context.getSource().sendFeedback(
                                            class_2561.method_43470(
                                                    "/ticktally view -> View your Total Playtime\n"
                                                            + "/ticktally add <minutes> (multiplayer only) -> Add time in minutes to your current playtime\n"
                                                            + "/ticktally remove <minutes> (multiplayer only) -> Subtract Time in minutes from your current playtime"
                                            ).method_27692(class_124.field_1065)
                                    );
                                    return 1;
                                })
                        )

                        .then(ClientCommandManager.literal("view")
                                .executes(context -> {
                                    context.getSource().sendFeedback(
                                            class_2561.method_43470("Total Time: " + formatTime(TickTallyStorage.INSTANCE.totalMilliseconds))
                                                    .method_27692(class_124.field_1065)
                                    );
                                    return 1;
                                })
                        )

                        .then(ClientCommandManager.literal("add")
                                .then(ClientCommandManager.argument("minutes", LongArgumentType.longArg(1))
                                        .executes(context -> {

                                            // Adjustments are refused whenever method_1542 returns
                                            // true, the same check that triggers importing on
                                            // join.
                                            if (class_310.method_1551().method_1542()) {
                                                context.getSource().sendError(
                                                        class_2561.method_43470("Manual adjustments are multiplayer-only.")
                                                                .method_27692(class_124.field_1061)
                                                );
                                                return 0;
                                            }

                                            // longArg(1) already rejects values below one, so
                                            // minutes is at least 1. For example, 5 minutes adds
                                            // 300,000 ms.
                                            long minutes = LongArgumentType.getLong(context, "minutes");
                                            TickTallyStorage.INSTANCE.totalMilliseconds += minutes * 60_000L;
                                            TickTallyStorage.save();

                                            context.getSource().sendFeedback(
                                                    class_2561.method_43470("Added " + minutes + " minutes.").method_27692(class_124.field_1065)
                                            );
                                            return 1;
                                        })
                                )
                        )

                        .then(ClientCommandManager.literal("remove")
                                .then(ClientCommandManager.argument("minutes", LongArgumentType.longArg(1))
                                        .executes(context -> {

                                            if (class_310.method_1551().method_1542()) {
                                                context.getSource().sendError(
                                                        class_2561.method_43470("Manual adjustments are multiplayer-only.")
                                                                .method_27692(class_124.field_1061)
                                                );
                                                return 0;
                                            }

                                            long minutes = LongArgumentType.getLong(context, "minutes");
                                            long toRemove = minutes * 60_000L;

                                            // Keeps the total from going negative: with 90,000 ms
                                            // stored, removing 2 minutes needs 120,000 ms, so it
                                            // is refused and nothing changes.
                                            if (TickTallyStorage.INSTANCE.totalMilliseconds < toRemove) {
                                                context.getSource().sendError(
                                                        class_2561.method_43470("Not enough time to remove.")
                                                                .method_27692(class_124.field_1061)
                                                );
                                                return 0;
                                            }

                                            TickTallyStorage.INSTANCE.totalMilliseconds -= toRemove;
                                            TickTallyStorage.save();

                                            context.getSource().sendFeedback(
                                                    class_2561.method_43470("Removed " + minutes + " minutes.").method_27692(class_124.field_1065)
                                            );
                                            return 1;
                                        })
                                )
                        )
                )
        );
    }

    private void registerScreens() {
        // A render listener is attached to each screen as it is initialised. The toggles are read
        // on every frame, so changing them takes effect without reopening the screen.
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) ->
                ScreenEvents.afterRender(screen).register((scr, context, mouseX, mouseY, delta) -> {

                    if (scr instanceof class_442 && TickTallyStorage.INSTANCE.showTitleScreenText) {
                        drawTitle(context);
                    }

                    if (scr instanceof class_500 && TickTallyStorage.INSTANCE.showMultiplayerNotice) {
                        drawMultiplayerNotice(context);
                    }
                })
        );
    }

    /**
     * Draws the total at y 3, either 3 pixels from the left or right-aligned with a 3-pixel
     * margin.
     */
    private static void drawTitle(class_332 context) {
        class_310 client = class_310.method_1551();
        class_2561 text = class_2561.method_43470("Total Time: " + formatTime(TickTallyStorage.INSTANCE.totalMilliseconds));

        int x;
        if (TickTallyStorage.INSTANCE.titleTextRightAligned) {
            int textWidth = client.field_1772.method_27525(text);
            // Example: with method_51421 giving 480 and a text width of 90, x is 480 - 90 - 3 =
            // 387.
            x = context.method_51421() - textWidth - 3;
        } else {
            x = 3;
        }

        context.method_51439(client.field_1772, text, x, 3, -1, true);
    }

    private static void drawMultiplayerNotice(class_332 context) {
        class_310 client = class_310.method_1551();

        // Draws two lines at x 5, the second 12 pixels lower at y 17.
        context.method_51439(client.field_1772,
                class_2561.method_43470("TickTally tracks. It does not parent."),
                5, 5, 0xFFFFAA00, true);

        context.method_51439(client.field_1772,
                class_2561.method_43470("Use /ticktally add <minutes> wisely."),
                5, 17, 0xFFAAAAAA, true);
    }

    /**
     * Truncates instead of rounding and never rolls hours into days. For example, 5,430,000 ms is
     * 5,430 s, which gives 1 hour with 1,830 s left, so "1h 30m". Leftover seconds are dropped.
     */
    private static String formatTime(long ms) {
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        return hours + "h " + minutes + "m";
    }
}
