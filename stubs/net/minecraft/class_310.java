package net.minecraft;

import java.io.File;

/** Stand-in for the game's client (MinecraftClient): the one instance, its folder, world and screen. */
public class class_310 {
    private static class_310 instance;

    /** The game folder: the folder the client was started in. */
    public final File field_1697 = new File(System.getProperty("user.dir"));
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public boolean singleplayer;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public boolean method_1542() {
        return singleplayer;
    }

    /** Opens a screen in the default window (854x480 at GUI scale 2) and renders one frame of it. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        // Null stays null here; outside a world the game opens its title screen instead.
        if (screen == null) return;
        screen.method_25423(this, 427, 240);
        class_332 context = new class_332(427);
        screen.afterRender.invoker().afterRender(screen, context, 0, 0, 0f);
    }
}
