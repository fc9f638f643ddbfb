package net.minecraft;

/** Stand-in for the game's chat Text: a literal string with an optional colour. */
public class class_2561 {
    private final String text;
    private class_124 formatting;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return formatting == null ? text : "(" + formatting + ") " + text;
    }
}
