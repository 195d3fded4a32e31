// Stand-in for Fabric Loader: the game folder, and the host's pre-launch step for each fabric.mod.json.
package net.fabricmc.loader.api;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

public class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();
    /**
     * The stub takes preLaunch entries only as a flat array of quoted class names found by regex,
     * while Fabric Loader parses the JSON and also accepts object entries naming a language
     * adapter.
     */
    private static final Pattern PRE_LAUNCH = Pattern.compile("\"preLaunch\"\\s*:\\s*\\[([^\\]]*)]");
    private static final Pattern CLASS_NAME = Pattern.compile("\"([^\"]+)\"");

    private Path gameDir = Path.of("").toAbsolutePath();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            INSTANCE.gameDir = Path.of(args[0]).toAbsolutePath();
        }
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            String json;
            try (InputStream in = url.openStream()) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher entrypoints = PRE_LAUNCH.matcher(json);
            while (entrypoints.find()) {
                Matcher className = CLASS_NAME.matcher(entrypoints.group(1));
                while (className.find()) {
                    Class<?> type = Class.forName(className.group(1));
                    ((PreLaunchEntrypoint) type.getDeclaredConstructor().newInstance()).onPreLaunch();
                }
            }
        }
    }
}
