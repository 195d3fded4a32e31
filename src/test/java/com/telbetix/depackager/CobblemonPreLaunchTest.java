/*
 * Tests the pre-launch patching of disabled Cobblemon jars. Each test builds a mods folder in a
 * temporary game directory, runs the stub loader's main with that directory so every preLaunch
 * entrypoint on the classpath runs, and then checks the files left behind and the result of
 * calling CobblemonJarPatcher directly.
 */
package com.telbetix.depackager;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CobblemonPreLaunchTest {

    @TempDir Path game;

    Path mods(String jar, String... names) throws Exception {
        Path mods = Files.createDirectories(game.resolve("mods"));
        try (var out = new JarOutputStream(Files.newOutputStream(mods.resolve(jar + ".disabled")))) {
            for (String name : names) {
                out.putNextEntry(new JarEntry(name));
                out.write(name.getBytes());
            }
        }
        return mods;
    }

    @Test
    void firstLaunch() throws Exception {
        String kept = "META-INF/MANIFEST.MF";
        // Both names are expected to yield a patched jar beside their ".disabled" source.
        List<String> jars = List.of("Cobblemon-fabric.jar", "x-Cobblemon-fabric-2.jar");
        for (String jar : jars) {
            mods(jar, kept, "kotlin/A", "kotlinx/B", "org/jetbrains/C");
        }
        FabricLoader.main(new String[] {game.toString()});
        for (String jar : jars) {
            try (var patched = new JarFile(game.resolve("mods/" + jar).toFile())) {
                // Only the manifest remains, so the kotlin, kotlinx and org/jetbrains entries must
                // have been dropped.
                assertEquals(List.of(kept), patched.stream().map(JarEntry::getName).toList());
                assertEquals(kept, new String(patched.getInputStream(patched.getEntry(kept)).readAllBytes()));
            }
        }
    }

    @Test
    void laterLaunch() throws Exception {
        Path mods = mods("Cobblemon-fabric.jar", "kotlin/A");
        // A jar already at the patched name must be left as it is and make the patcher report
        // false.
        Path patched = Files.writeString(mods.resolve("Cobblemon-fabric.jar"), "old");
        FabricLoader.main(new String[] {game.toString()});
        assertEquals("old", Files.readString(patched));
        assertFalse(CobblemonJarPatcher.patchCobblemon(mods));
    }

    @Test
    void missingModsFolder() throws Exception {
        FabricLoader.main(new String[] {game.toString()});
        // The game folder stays empty, so the launch must not create a mods folder.
        assertEquals(0, game.toFile().list().length);
        assertThrows(NoSuchFileException.class, () -> CobblemonJarPatcher.patchCobblemon(game.resolve("mods")));
    }
}
