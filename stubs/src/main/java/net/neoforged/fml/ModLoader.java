package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.neoforge.client.loading.ClientModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Host stand-in for NeoForge's mod loading, in its order: construct each {@code @Mod} class with
 * its own mod bus and container, register the mod's {@code @EventBusSubscriber} classes on their
 * bus and side, load the configs, post the registration events (every registry, then payloads),
 * common setup, the client events and client setup, then build the creative tabs.
 */
public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final List<ModContainer> CONTAINERS = new ArrayList<>();

    private ModLoader() { }

    public static void loadMods() throws Exception {
        Bootstrap.bootStrap();
        for (ModFileInfo file : FMLLoader.getLoadingModList().getModFiles()) {
            if (file.getRoot() != null) constructMods(file);
        }
        for (ModContainer container : CONTAINERS) loadConfigs(container);
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) postModBusEvent(new RegisterEvent(registry.key(), registry));
        postModBusEvent(new RegisterPayloadHandlersEvent());
        postModBusEvent(new FMLCommonSetupEvent());
        if (FMLLoader.getDist().isClient()) ClientModLoader.begin();
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(false);
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) tab.buildContents(parameters);
    }

    /** Posts an event on every mod's bus, then runs the work it queued. */
    public static <T extends Event & IModBusEvent> T postModBusEvent(T event) {
        // Buses get the event one after another, in construction order, on the calling thread,
        // where NeoForge dispatches setup events to mods in parallel.
        for (ModContainer container : CONTAINERS) container.getEventBus().post(event);
        if (event instanceof ParallelDispatchEvent setup) setup.runEnqueuedWork();
        return event;
    }

    private static void constructMods(ModFileInfo file) throws Exception {
        List<ClassNode> annotated = scan(file.getRoot());
        for (String modId : file.getModIds()) {
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer(modId, bus);
            ModList.get().add(container);
            CONTAINERS.add(container);
            for (ClassNode node : annotated) {
                Map<String, Object> mod = values(node, MOD);
                // The @Mod dist values are never checked here, so the class is built on either
                // side; NeoForge leaves it unbuilt on a side it does not list.
                if (mod != null && modId.equals(mod.get("value"))) construct(load(node), bus, container);
            }
            for (ClassNode node : annotated) {
                Map<String, Object> subscriber = values(node, SUBSCRIBER);
                if (subscriber == null) continue;
                String owner = (String) subscriber.getOrDefault("modid", "");
                if (!(owner.isEmpty() ? file.getModIds().get(0) : owner).equals(modId)) continue;
                if (!subscriber.containsKey("value") || enumValues(subscriber.get("value")).contains(FMLLoader.getDist().name())) {
                    boolean modBus = enumValues(subscriber.get("bus")).contains("MOD");
                    (modBus ? bus : NeoForge.EVENT_BUS).register(load(node));
                }
            }
        }
    }

    private static void construct(Class<?> modClass, IEventBus bus, ModContainer container) throws Exception {
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        Class<?>[] types = constructor.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            if (types[i] == IEventBus.class) args[i] = bus;
            else if (types[i] == ModContainer.class) args[i] = container;
            else if (types[i] == Dist.class) args[i] = FMLLoader.getDist();
            else throw new IllegalStateException("Unsupported mod constructor argument " + types[i] + " in " + modClass);
        }
        constructor.newInstance(args);
    }

    private static void loadConfigs(ModContainer container) throws IOException {
        Path dir = Path.of(System.getProperty("host.gameDir", ".")).resolve("config");
        for (ModConfig config : container.getConfigs()) {
            if (config.getType() == ModConfig.Type.CLIENT && !FMLLoader.getDist().isClient()) continue;
            Path file = dir.resolve(config.getFileName());
            // A missing file is skipped and no file is written, where NeoForge writes one with the
            // defaults; server configs are also read once from this same config folder, not per
            // world.
            if (!Files.isRegularFile(file)) continue;
            try (Reader reader = Files.newBufferedReader(file)) {
                config.getSpec().acceptConfig(new TomlParser().parse(reader));
            }
        }
    }

    private static List<ClassNode> scan(Path root) throws IOException {
        List<ClassNode> annotated = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                }
                if (values(node, MOD) != null || values(node, SUBSCRIBER) != null) annotated.add(node);
            }
        }
        return annotated;
    }

    private static Map<String, Object> values(ClassNode node, String descriptor) {
        if (node.visibleAnnotations == null) return null;
        for (AnnotationNode annotation : node.visibleAnnotations) {
            if (!annotation.desc.equals(descriptor)) continue;
            Map<String, Object> values = new TreeMap<>();
            if (annotation.values != null) {
                for (int i = 0; i < annotation.values.size(); i += 2) values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
            }
            return values;
        }
        return null;
    }

    /** The constant names of an enum annotation value, or of an array of them. */
    private static List<String> enumValues(Object value) {
        List<String> names = new ArrayList<>();
        if (value instanceof String[] single) names.add(single[1]);
        else if (value instanceof List<?> list) list.forEach(v -> names.add(((String[]) v)[1]));
        return names;
    }

    private static Class<?> load(ClassNode node) throws ClassNotFoundException {
        return Class.forName(node.name.replace('/', '.'), true, ModLoader.class.getClassLoader());
    }

    /** Host stand-in: prints the loaded mods, every registered entry of the loaded mods by registry, and their creative tabs. */
    public static void printReport(PrintStream out) {
        out.println("Loaded mods:");
        for (ModFileInfo file : FMLLoader.getLoadingModList().getModFiles()) out.println("  " + String.join(", ", file.getModIds()));
        List<String> modIds = CONTAINERS.stream().map(ModContainer::getModId).toList();
        out.println("Registered entries of " + String.join(", ", modIds) + ":");
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            List<String> ids = registry.keySet().stream().filter(id -> modIds.contains(id.getNamespace())).map(ResourceLocation::toString).toList();
            if (!ids.isEmpty()) out.println("  " + registry.key().location() + ": " + String.join(", ", ids));
        }
        for (Map.Entry<net.minecraft.resources.ResourceKey<CreativeModeTab>, CreativeModeTab> tab : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
            if (!modIds.contains(tab.getKey().location().getNamespace())) continue;
            List<String> items = tab.getValue().getDisplayItems().stream().map(ItemStack::getItem).map(item -> BuiltInRegistries.ITEM.getKey(item).toString()).toList();
            out.println("Creative tab " + tab.getKey().location() + ": " + String.join(", ", items));
        }
    }
}
