package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

/** Stand-in for the loader API's client command builders. */
public final class ClientCommandManager {
    /**
     * One builder type, unlike Brigadier's separate literal and required builders.
     */
    public static ArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return ArgumentBuilder.literal(name);
    }

    public static <T> ArgumentBuilder<FabricClientCommandSource> argument(String name, ArgumentType<T> type) {
        return ArgumentBuilder.argument(name, type);
    }
}
