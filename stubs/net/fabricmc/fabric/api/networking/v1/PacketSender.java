package net.fabricmc.fabric.api.networking.v1;

/** Stand-in for the loader API's packet sender, handed to join listeners. */
public interface PacketSender {
}
