package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.event.Event;

/** Stand-in for the game's Screen, with the render event that the loader's API attaches to it. */
public class class_437 {
    public Event<ScreenEvents.AfterRender> afterRender;

    /** Init: as in the loader's API, each init starts the screen's render listeners anew. */
    public void method_25423(class_310 client, int width, int height) {
        afterRender = new Event<>(listeners -> (screen, context, mouseX, mouseY, delta) ->
                listeners.forEach(listener -> listener.afterRender(screen, context, mouseX, mouseY, delta)));
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    /** A console line typed while the screen is open; false when the screen has no use for it. */
    public boolean handleLine(String line) {
        return false;
    }
}
