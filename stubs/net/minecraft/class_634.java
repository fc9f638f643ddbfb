package net.minecraft;

/** Stand-in for the game's play network handler, handed to join listeners. */
public class class_634 {
}
