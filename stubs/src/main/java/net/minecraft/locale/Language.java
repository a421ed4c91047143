package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for Minecraft's language table: the en_us.json files of every namespace on the class
 * path that the host knows (the mod's own and Minecraft's stand-in).
 */
public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                for (String namespace : namespaces(root)) load(Language.class.getClassLoader().getResource("assets/" + namespace + "/lang/en_us.json"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String[] namespaces(URL root) {
        try {
            java.nio.file.Path dir = java.nio.file.Path.of(root.toURI());
            try (var list = java.nio.file.Files.list(dir)) {
                return list.map(p -> p.getFileName().toString()).toArray(String[]::new);
            }
        } catch (Exception e) {
            return new String[] {"lititup", "minecraft"};
        }
    }

    private void load(URL url) throws IOException {
        if (url == null) return;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }

    public boolean has(String key) { return entries.containsKey(key); }
}
