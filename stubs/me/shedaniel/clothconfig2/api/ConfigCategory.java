package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import java.util.List;

/** Stand-in for Cloth Config's category: adds its entries to the screen's list. */
public class ConfigCategory {
    private final List<BooleanListEntry> entries;

    ConfigCategory(List<BooleanListEntry> entries) {
        this.entries = entries;
    }

    public ConfigCategory addEntry(BooleanListEntry entry) {
        entries.add(entry);
        return this;
    }
}
