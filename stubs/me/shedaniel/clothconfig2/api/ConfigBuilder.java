package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Cloth Config's screen builder; the screen it builds is driven by console lines. */
public class ConfigBuilder {
    private class_437 parent;
    private class_2561 title;
    private Runnable savingRunnable = () -> {};
    /** Every category's entries, in the order added. */
    private final List<BooleanListEntry> entries = new ArrayList<>();

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    /**
     * The name is ignored and every category adds to one shared list, whereas Cloth Config returns
     * the existing category of that name and keeps categories apart.
     */
    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return new ConfigCategory(entries);
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public class_437 build() {
        return new SettingsScreen();
    }

    /** Lists its entries; `toggle N` and `reset N` change them on the screen only, `save` applies them. */
    private class SettingsScreen extends class_437 {
        @Override
        public void method_25423(class_310 client, int width, int height) {
            super.method_25423(client, width, height);
            show();
        }

        private void show() {
            System.out.println(title.getString());
            for (int i = 0; i < entries.size(); i++) {
                System.out.println("  " + (i + 1) + ". " + entries.get(i));
            }
        }

        @Override
        public boolean handleLine(String line) {
            if (line.equals("save")) {
                entries.forEach(BooleanListEntry::save);
                savingRunnable.run();
                class_310.method_1551().method_1507(parent);
            } else if (line.matches("(toggle|reset) [0-9]+")) {
                BooleanListEntry entry = entries.get(Integer.parseInt(line.substring(line.indexOf(" ") + 1)) - 1);
                if (line.startsWith("toggle")) entry.toggle(); else entry.reset();
                show();
            } else {
                return false;
            }
            return true;
        }
    }
}
