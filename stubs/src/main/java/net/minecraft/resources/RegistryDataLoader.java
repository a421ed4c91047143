package net.minecraft.resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Stand-in for the loading of data-driven registry entries: the file
 * {@code data/<namespace>/<registry>/<path>.json} is the entry {@code <namespace>:<path>}, read by
 * its registry's codec when loaded or named by another entry; a tag merges its files of every data
 * pack on the class path. NeoForge's "neoforge:conditions" are decoded through the registered
 * condition codecs and tested first: an entry whose condition fails is left out.
 */
public final class RegistryDataLoader {
    private RegistryDataLoader() { }

    /** Every entry of a registry in the loaded mods' data, less those whose conditions fail. */
    public static <T> List<T> loadAll(String registry, MapCodec<T> codec) {
        return new ArrayList<>(loadAllById(registry, codec).values());
    }

    /** Every entry of a registry in the loaded mods' data by its id, less those whose conditions fail. */
    public static <T> Map<ResourceLocation, T> loadAllById(String registry, MapCodec<T> codec) {
        Map<ResourceLocation, T> entries = new LinkedHashMap<>();
        for (ModFileInfo file : FMLLoader.getLoadingModList().getModFiles()) {
            Path data = file.getRoot() == null ? null : file.getRoot().resolve("data");
            if (data == null || !Files.isDirectory(data)) continue;
            try (Stream<Path> paths = Files.walk(data)) {
                for (Path path : paths.filter(p -> p.toString().endsWith(".json")).toList()) {
                    String relative = data.relativize(path).toString().replace('\\', '/');
                    String namespace = relative.substring(0, relative.indexOf('/'));
                    if (!relative.startsWith(registry + "/", namespace.length() + 1)) continue;
                    JsonObject json = read(path.toUri().toURL());
                    String id = relative.substring(namespace.length() + registry.length() + 2, relative.length() - ".json".length());
                    if (conditionsMatch(json)) entries.put(ResourceLocation.fromNamespaceAndPath(namespace, id), codec.decode(json));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not read " + registry + " from " + data, e);
            }
        }
        return entries;
    }

    /** An entry named in another: a string is the id of an entry to read, an object is the entry itself. */
    public static <T> T reference(JsonElement json, String registry, MapCodec<T> codec) {
        return json.isJsonObject() ? codec.decode(json.getAsJsonObject()) : load(registry, ResourceLocation.parse(json.getAsString()), codec);
    }

    /** The entry of a registry with this id. */
    public static <T> T load(String registry, ResourceLocation id, MapCodec<T> codec) {
        List<JsonObject> files = files(registry, id);
        if (files.isEmpty() || !conditionsMatch(files.get(0))) throw new IllegalStateException("Missing " + registry + " entry " + id);
        return codec.decode(files.get(0));
    }

    /** The ids a set names: one id, a list of ids, or "#" and a tag. */
    public static List<ResourceLocation> ids(JsonElement json, String registry) {
        List<ResourceLocation> ids = new ArrayList<>();
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(id -> ids.add(ResourceLocation.parse(id.getAsString())));
        } else if (json.getAsString().startsWith("#")) {
            for (JsonObject tag : files("tags/" + registry, ResourceLocation.parse(json.getAsString().substring(1)))) {
                tag.getAsJsonArray("values").forEach(id -> ids.add(ResourceLocation.parse(id.getAsString())));
            }
        } else {
            ids.add(ResourceLocation.parse(json.getAsString()));
        }
        return ids;
    }

    private static boolean conditionsMatch(JsonObject json) {
        if (!json.has("neoforge:conditions")) return true;
        for (JsonElement element : json.getAsJsonArray("neoforge:conditions")) {
            ICondition condition = MapCodec.dispatch(element.getAsJsonObject(),
                    type -> NeoForgeRegistries.CONDITION_SERIALIZERS.get(ResourceLocation.parse(type)));
            if (!condition.test(ICondition.IContext.EMPTY)) return false;
        }
        return true;
    }

    private static List<JsonObject> files(String registry, ResourceLocation id) {
        String path = "data/" + id.getNamespace() + "/" + registry + "/" + id.getPath() + ".json";
        List<JsonObject> files = new ArrayList<>();
        try {
            for (URL url : Collections.list(RegistryDataLoader.class.getClassLoader().getResources(path))) files.add(read(url));
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + path, e);
        }
        return files;
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
