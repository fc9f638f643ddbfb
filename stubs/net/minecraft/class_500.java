package net.minecraft;

/** Stand-in for the game's multiplayer server list screen. */
public class class_500 extends class_437 {
}
