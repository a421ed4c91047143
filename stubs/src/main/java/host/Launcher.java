package host;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Host stand-in: the launcher. It boots Mixin with the mods' mixin configs, loads the game and the
 * mods through the {@link GameClassLoader}, prints what was loaded and, given a class name, runs
 * that class's main inside the booted game.
 */
public final class Launcher {
    private static GameClassLoader game;

    private Launcher() { }

    /** Boots the game once and returns the class loader it runs in. */
    @SuppressWarnings("unchecked")
    public static synchronized ClassLoader boot() throws Exception {
        if (game != null) return game;
        GameClassLoader loader = new GameClassLoader(Launcher.class.getClassLoader());
        HostMixinService.loader = loader;
        // Mod discovery touches no mixin target, so it can run before the transformer exists.
        List<String> configs = (List<String>) call(loader, "net.neoforged.fml.loading.FMLLoader", "getMixinConfigs");

        MixinBootstrap.init();
        for (String config : configs) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        loader.setTransformer(HostMixinService.transformerFactory.createTransformer());

        Thread.currentThread().setContextClassLoader(loader);
        call(loader, "net.neoforged.fml.ModLoader", "loadMods");
        game = loader;
        return loader;
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Throwable {
        ClassLoader loader = boot();
        Class.forName("net.neoforged.fml.ModLoader", true, loader).getMethod("printReport", PrintStream.class).invoke(null, System.out);
        printMixins(loader, (List<String>) call(loader, "net.neoforged.fml.loading.FMLLoader", "getMixinConfigs"), System.out);
        if (args.length > 0) {
            Method main = Class.forName(args[0], true, loader).getMethod("main", String[].class);
            try {
                main.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    /** Loads the target of every mixin the configs list, so its mixins are applied, and prints them. */
    @SuppressWarnings("unchecked")
    private static void printMixins(ClassLoader loader, List<String> configs, PrintStream out) throws Exception {
        out.println("Applied mixins:");
        for (String config : configs) {
            JsonObject json;
            try (Reader reader = new InputStreamReader(loader.getResourceAsStream(config), StandardCharsets.UTF_8)) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            }
            List<String> mixins = new ArrayList<>();
            for (String list : List.of("mixins", "client")) {
                if (json.has(list)) json.getAsJsonArray(list).forEach(e -> mixins.add(json.get("package").getAsString() + "." + e.getAsString()));
            }
            for (String mixin : mixins) {
                ClassNode node = new ClassNode();
                new ClassReader(game.readClass(mixin)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.invisibleAnnotations) {
                    if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                    for (int i = 0; i < annotation.values.size(); i += 2) {
                        if (!annotation.values.get(i).equals("value")) continue;
                        for (Type target : (List<Type>) annotation.values.get(i + 1)) {
                            boolean applied = isApplied(mixin, Class.forName(target.getClassName(), false, loader));
                            out.println("  " + mixin + " -> " + target.getClassName() + (applied ? "" : " (not applied)"));
                        }
                    }
                }
            }
        }
    }

    /** Mixin marks the methods it merges into a target; an accessor becomes one of its interfaces. */
    private static boolean isApplied(String mixin, Class<?> target) {
        for (Method method : target.getDeclaredMethods()) {
            MixinMerged merged = method.getAnnotation(MixinMerged.class);
            if (merged != null && merged.mixin().equals(mixin)) return true;
        }
        return Arrays.stream(target.getInterfaces()).anyMatch(type -> type.getName().equals(mixin));
    }

    private static Object call(ClassLoader loader, String className, String method) throws Exception {
        try {
            return Class.forName(className, true, loader).getMethod(method).invoke(null);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception ex) throw ex;
            throw e;
        }
    }
}
