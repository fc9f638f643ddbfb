package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.class_2561;

import java.util.function.Consumer;

/** Stand-in for Cloth Config's boolean toggle, which here is its own builder too. */
public class BooleanListEntry {
    private final class_2561 text;
    private boolean value;
    private boolean defaultValue;
    private Consumer<Boolean> saveConsumer = value -> {};

    public BooleanListEntry(class_2561 text, boolean value) {
        this.text = text;
        this.value = value;
    }

    public BooleanListEntry setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public BooleanListEntry setSaveConsumer(Consumer<Boolean> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public BooleanListEntry build() {
        return this;
    }

    public void toggle() {
        value = !value;
    }

    public void reset() {
        value = defaultValue;
    }

    public void save() {
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return text.getString() + ": " + value;
    }
}
