/*
 * Writes a copy of each disabled Cobblemon Fabric jar in a mods directory under the plain .jar
 * name, leaving out the bundled Kotlin and JetBrains classes. The disabled original stays where it
 * is. A copy is made only when no file with the target name exists, so later runs find it and skip
 * that jar.
 */
package com.telbetix.depackager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CobblemonJarPatcher {

    /**
     * Returns true only if at least one new jar was written in this call; when nothing matches or
     * every target already exists, it returns false.
     */
    public static boolean patchCobblemon(Path modsDir) throws IOException {
        boolean createdPatchedJar = false;

        try (DirectoryStream<Path> stream = Files.newDirectoryStream(modsDir, "*Cobblemon-fabric*.jar.disabled")) {
            for (Path disabled : stream) {
                // For example, Cobblemon-fabric-x.jar.disabled maps to Cobblemon-fabric-x.jar in
                // the same directory.
                Path patchedJar = modsDir.resolve(
                        disabled.getFileName().toString().replace(".jar.disabled", ".jar")
                );

                if (Files.exists(patchedJar)) {
                    System.out.println("[Cobblemon Patcher] Patched jar already exists: " + patchedJar.getFileName());
                    continue;
                }

                System.out.println("[Cobblemon Patcher] Found disabled Cobblemon jar: " + disabled.getFileName());

                // Entries are streamed one at a time: transferTo copies only the bytes of the
                // entry that getNextEntry just opened, and only each entry's name is carried into
                // the new JarEntry.
                try (ZipInputStream zis = new ZipInputStream(new FileInputStream(disabled.toFile()));
                     JarOutputStream jos = new JarOutputStream(new FileOutputStream(patchedJar.toFile()))) {

                    ZipEntry entry;
                    while ((entry = zis.getNextEntry()) != null) {
                        String name = entry.getName();
                        // Leave out the bundled Kotlin and JetBrains classes
                        if (name.startsWith("kotlin/") || name.startsWith("kotlinx/") || name.startsWith("org/jetbrains/")) {
                            continue;
                        }
                        jos.putNextEntry(new JarEntry(name));
                        zis.transferTo(jos);
                        jos.closeEntry();
                    }
                } catch (IOException e) {
                    // A half-written jar would be skipped as already patched on later launches.
                    Files.deleteIfExists(patchedJar);
                    throw e;
                }

                System.out.println("[Cobblemon Patcher] Patched jar created: " + patchedJar.getFileName());
                createdPatchedJar = true;
            }
        }

        return createdPatchedJar;
    }
}
