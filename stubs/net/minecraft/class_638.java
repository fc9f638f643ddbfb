package net.minecraft;

/** Stand-in for the game's client world; the mod only checks that one is loaded. */
public class class_638 {
}
