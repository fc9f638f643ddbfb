package net.minecraft;

/** Stand-in for the game's Formatting: the colours the mod uses. */
public enum class_124 {
    field_1065, field_1061;

    @Override
    public String toString() {
        return this == field_1065 ? "gold" : "red";
    }
}
