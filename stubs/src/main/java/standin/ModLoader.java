// Stand-in for the game's launcher (the mod loader: classpath scan, registration and setup events, configs). Not the real game code.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Loads the one mod found on the classpath the way FML does, in FML's order. */
public final class ModLoader {
    private ModLoader() {}

    public static String modId;
    public static Object modInstance;

    private static final String[] SKIP = {"net.minecraft", "com.mojang", "software.bernie", "org.", "com.google",
            "standin", "com.electronwill", "kotlin", "javax.", "sun.", "jdk.", "META-INF", "module-info"};

    static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ModLoader.class.getClassLoader();
    }

    /** Directories and jars of the classpath, plus the roots holding META-INF/mods.toml (exec:java runs in its own loader). */
    static List<Path> roots() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!e.isEmpty()) roots.add(Paths.get(e).toAbsolutePath().normalize());
        }
        for (ClassLoader cl = loader(); cl != null; cl = cl.getParent()) {
            if (cl instanceof URLClassLoader u) {
                for (URL url : u.getURLs()) addUrl(roots, url);
            }
        }
        try {
            Enumeration<URL> mt = loader().getResources("META-INF/mods.toml");
            while (mt.hasMoreElements()) {
                String s = mt.nextElement().toString();
                if (s.startsWith("jar:file:")) s = s.substring(4, s.indexOf("!/"));
                else s = s.substring(0, s.length() - "META-INF/mods.toml".length());
                addUrl(roots, new URL(s));
            }
        } catch (IOException ignored) { }
        List<Path> out = new ArrayList<>();
        for (Path p : roots) if (Files.exists(p)) out.add(p);
        return out;
    }

    private static void addUrl(Set<Path> roots, URL url) {
        try {
            if ("file".equals(url.getProtocol())) roots.add(Paths.get(url.toURI()).toAbsolutePath().normalize());
        } catch (Exception ignored) { }
    }

    /** Calls {@code visit(entryName, root)} for every file entry ('/'-separated) of every classpath root. */
    static void forEachEntry(BiConsumer<String, Path> visit) {
        for (Path root : roots()) {
            if (Files.isDirectory(root)) {
                try (Stream<Path> s = Files.walk(root)) {
                    s.filter(Files::isRegularFile).forEach(f -> visit.accept(root.relativize(f).toString().replace(File.separatorChar, '/'), root));
                } catch (IOException ignored) { }
            } else if (root.toString().endsWith(".jar")) {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        JarEntry je = en.nextElement();
                        if (!je.isDirectory()) visit.accept(je.getName(), root);
                    }
                } catch (IOException ignored) { }
            }
        }
    }

    static List<Class<?>> scanClasses() {
        Set<String> names = new LinkedHashSet<>();
        forEachEntry((name, root) -> {
            if (!name.endsWith(".class")) return;
            String cn = name.substring(0, name.length() - 6).replace('/', '.');
            // Real FML finds mods through their mods.toml files and scans only those mod files.
            // Here every class on the classpath is loaded, except those whose name starts with one
            // of these prefixes.
            for (String s : SKIP) if (cn.startsWith(s)) return;
            names.add(cn);
        });
        List<Class<?>> out = new ArrayList<>();
        for (String cn : names) {
            try {
                out.add(Class.forName(cn, false, loader()));
            } catch (Throwable ignored) { }
        }
        return out;
    }

    /** Construct the mod, subscribe its handlers, fire registration and setup events, load configs. */
    public static void loadMod(Path gameDir) {
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (Class<?> c : scanClasses()) {
            try {
                if (c.isAnnotationPresent(Mod.class)) {
                    // Real FML loads any number of mods side by side. This accepts exactly one
                    // @Mod class and throws if it finds a second.
                    if (modClass != null) throw new IllegalStateException("two @Mod classes: " + modClass.getName() + ", " + c.getName());
                    modClass = c;
                }
                if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
            } catch (Throwable ignored) { }
        }
        if (modClass == null) throw new IllegalStateException("no @Mod class found on the classpath");
        modId = modClass.getAnnotation(Mod.class).value();

        ModLoadingContext.get().setActiveMod(modId);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            modInstance = modClass.getConstructor().newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException("constructing " + modClass.getName() + " failed: " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + modClass.getName() + ": " + e, e);
        }

        // @EventBusSubscriber classes: this host is a client, so value must include CLIENT
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber a = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (!a.modid().isEmpty() && !a.modid().equals(modId)) continue;
            if (!List.of(a.value()).contains(Dist.CLIENT)) continue;
            (a.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }

        // registries, in the game's order
        for (ResourceKey<? extends Registry<?>> key : registryOrder()) modBus.post(new RegisterEvent(key));

        EntityAttributeModificationEvent attrs = new EntityAttributeModificationEvent();
        modBus.post(attrs);
        // Forge applies added attributes to every entity type named in the event. Here only the
        // additions for this one entity type are kept, and they go into Player.EXTRA_ATTRIBUTES.
        for (var at : attrs.getAdded(EntityType.f_20532_)) {
            if (!Player.EXTRA_ATTRIBUTES.contains(at)) Player.EXTRA_ATTRIBUTES.add(at);
        }

        loadConfigs(gameDir.resolve("config"));

        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runQueued();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runQueued();
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterGuiOverlaysEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        ModLoadingContext.get().setActiveMod(null);
    }

    private static List<ResourceKey<? extends Registry<?>>> registryOrder() {
        // Forge posts RegisterEvent for every registry. Here it is posted only for these eight
        // keys, so a mod's registrations to any other registry never run.
        return List.of(ForgeRegistries.Keys.BLOCKS, ForgeRegistries.Keys.ITEMS, ForgeRegistries.Keys.MOB_EFFECTS,
                ForgeRegistries.Keys.SOUND_EVENTS, ForgeRegistries.Keys.ATTRIBUTES, ForgeRegistries.Keys.MENU_TYPES,
                ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, ForgeRegistries.Keys.CREATIVE_MODE_TABS);
    }

    /** Every config registered through ModLoadingContext.registerConfig → config/<modid>-<type>.toml. */
    static void loadConfigs(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new IllegalStateException("cannot create " + configDir + ": " + e);
        }
        ModLoadingContext.loadAll(configDir);
    }
}
