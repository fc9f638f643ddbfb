package net.minecraft;

/** Stand-in for the game's command registry access, handed to command registration. */
public class class_7157 {
}
