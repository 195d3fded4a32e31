/*
 * Runs before the game loads, patching jars in the game directory's mods folder and, when a new
 * jar was made, showing the restart prompt.
 */
package com.telbetix.depackager;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

public class CobblemonPreLaunch implements PreLaunchEntrypoint {

    @Override
    public void onPreLaunch() {
        try {
            Path modsDir = FabricLoader.getInstance().getGameDir().resolve("mods");
            boolean patched = CobblemonJarPatcher.patchCobblemon(modsDir);
            if (patched) {
                RestartPrompt.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
