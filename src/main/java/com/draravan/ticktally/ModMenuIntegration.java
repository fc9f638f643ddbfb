/*
 * Supplies a settings screen through the Mod Menu API, built with Cloth Config. It has one
 * category with three on/off toggles that read and write fields of the shared TickTallyStorage
 * instance. Toggle values are taken when the screen is created, and each save consumer copies the
 * chosen value back into its field. The saving runnable then writes the whole instance to disk.
 */
package com.draravan.ticktally;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // A new builder is made each time the factory is called, so every opening shows the values
        // currently held in storage.
        return parent -> {
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(class_2561.method_43470("TickTally Settings"));

            ConfigEntryBuilder entryBuilder = builder.entryBuilder();
            ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));

            // These default values match the field initializers in TickTallyStorage, so a reset
            // gives the same state as a fresh config.
            general.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Show Title Screen Text"), TickTallyStorage.INSTANCE.showTitleScreenText)
                    .setDefaultValue(true)
                    .setSaveConsumer(newValue -> TickTallyStorage.INSTANCE.showTitleScreenText = newValue)
                    .build());

            general.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Align Title Text to Right"), TickTallyStorage.INSTANCE.titleTextRightAligned)
                    .setDefaultValue(false)
                    .setSaveConsumer(newValue -> TickTallyStorage.INSTANCE.titleTextRightAligned = newValue)
                    .build());

            general.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Show Multiplayer Notice"), TickTallyStorage.INSTANCE.showMultiplayerNotice)
                    .setDefaultValue(true)
                    .setSaveConsumer(newValue -> TickTallyStorage.INSTANCE.showMultiplayerNotice = newValue)
                    .build());

            // Without this, toggle changes stay in memory until some other save call, such as the
            // shutdown hook, writes them.
            builder.setSavingRunnable(TickTallyStorage::save);

            return builder.build();
        };
    }
}
