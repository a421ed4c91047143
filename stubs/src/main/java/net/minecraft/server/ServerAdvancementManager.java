package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jetbrains.annotations.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

/** Stand-in for the server's advancements, read from the {@code data/<namespace>/advancement} files of the loaded mods. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        for (ModFileInfo file : FMLLoader.getLoadingModList().getModFiles()) {
            if (file.getRoot() != null) load(file.getRoot().resolve("data"));
        }
    }

    private void load(Path data) {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path namespace : (Iterable<Path>) namespaces::iterator) {
                Path dir = namespace.resolve("advancement");
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                        String path = dir.relativize(file).toString().replace('\\', '/').replaceAll("\\.json$", "");
                        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""), path);
                        advancements.put(id, new AdvancementHolder(id, read(file)));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read advancements from " + data, e);
        }
    }

    private static Advancement read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Only the parent and the criterion names are kept; display, rewards, requirements and
            // triggers are ignored, and so are NeoForge conditions, which in the game can leave an
            // advancement out.
            Optional<ResourceLocation> parent = json.has("parent") ? Optional.of(ResourceLocation.parse(json.get("parent").getAsString())) : Optional.empty();
            List<String> criteria = new ArrayList<>(json.getAsJsonObject("criteria").keySet());
            return new Advancement(parent, criteria);
        }
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    public Collection<AdvancementHolder> getAllAdvancements() { return advancements.values(); }
}
