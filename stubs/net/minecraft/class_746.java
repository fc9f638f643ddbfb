package net.minecraft;

/** Stand-in for the game's client player: chat messages go to the console. */
public class class_746 {
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message);
    }
}
