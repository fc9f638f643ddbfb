package net.minecraft;

/** Stand-in for the game's DrawContext: prints each text drawn instead of rendering it. */
public class class_332 {
    private final int width;

    public class_332(int width) {
        this.width = width;
    }

    public int method_51421() {
        return width;
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        System.out.printf("[draw] x=%d y=%d colour=#%08x shadow=%b %s%n", x, y, color, shadow, text.getString());
    }
}
