package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

/**
 * Stand-in for NeoForge's loader entry. Mods are found by their {@code META-INF/neoforge.mods.toml};
 * the host's stand-in mods (Minecraft, NeoForge and the other mods Lit It Up talks to) are listed
 * in {@code host/standin-mods.toml}. The system property {@code host.absentMods} (comma separated
 * mod ids) leaves stand-in mods out, so "mod absent" paths can be run.
 */
public final class FMLLoader {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static LoadingModList loadingModList;

    private FMLLoader() { }

    public static synchronized LoadingModList getLoadingModList() {
        if (loadingModList == null) loadingModList = new LoadingModList(discover());
        return loadingModList;
    }

    /**
     * Always the physical client here; NeoForge reports the side it actually runs on.
     */
    public static Dist getDist() { return Dist.CLIENT; }

    /**
     * Always false here, as in a development run; NeoForge gives true in a normal installed game.
     */
    public static boolean isProduction() { return false; }

    /** Host stand-in: the mixin configs the found mods name, for the launcher. */
    public static List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (ModFileInfo file : getLoadingModList().getModFiles()) configs.addAll(file.getMixinConfigs());
        return configs;
    }

    private static List<ModFileInfo> discover() {
        Set<String> absent = Arrays.stream(System.getProperty("host.absentMods", "").split(","))
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
        List<ModFileInfo> files = new ArrayList<>();
        ClassLoader loader = FMLLoader.class.getClassLoader();
        try {
            Enumeration<URL> found = loader.getResources(MODS_TOML);
            while (found.hasMoreElements()) {
                URL url = found.nextElement();
                files.add(read(url, rootOf(url), Set.of()));
            }
            URL standins = loader.getResource("host/standin-mods.toml");
            if (standins != null) files.add(read(standins, null, absent));
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the mods' " + MODS_TOML, e);
        }
        return files;
    }

    @SuppressWarnings("unchecked")
    private static ModFileInfo read(URL url, Path root, Set<String> absent) throws IOException {
        Config toml;
        try (InputStream in = url.openStream()) {
            toml = new TomlParser().parse(in);
        }
        List<String> modIds = new ArrayList<>();
        for (Config mod : (List<Config>) (List<?>) toml.getOrElse("mods", List.of())) {
            String id = mod.get("modId");
            if (!absent.contains(id)) modIds.add(id);
        }
        List<String> mixins = new ArrayList<>();
        for (Config mixin : (List<Config>) (List<?>) toml.getOrElse("mixins", List.of())) mixins.add(mixin.get("config"));
        return new ModFileInfo(Collections.unmodifiableList(modIds), root, mixins);
    }

    private static Path rootOf(URL url) throws IOException {
        try {
            if ("jar".equals(url.getProtocol())) {
                String jar = url.toString().substring(4, url.toString().indexOf("!/"));
                return FileSystems.newFileSystem(Path.of(new java.net.URI(jar)), Map.of()).getPath("/");
            }
            return Path.of(url.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
