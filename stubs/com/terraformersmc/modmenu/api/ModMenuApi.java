package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint type, named under "modmenu" in fabric.mod.json. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
