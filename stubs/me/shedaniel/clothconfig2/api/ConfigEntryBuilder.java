package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.minecraft.class_2561;

/** Stand-in for Cloth Config's entry builder. */
public class ConfigEntryBuilder {
    public BooleanListEntry startBooleanToggle(class_2561 text, boolean value) {
        return new BooleanListEntry(text, value);
    }
}
