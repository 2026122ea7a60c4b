// Stand-in for Minecraft 1.20.1 Language: the en_us translation table, read from every assets/<ns>/lang/en_us.json on the classpath. Not the real game code.
package net.minecraft.locale;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Language {
    private static Language instance;

    /** The few vanilla strings the host itself shows (the vanilla en_us.json is not on this classpath). */
    private static final Map<String, String> VANILLA = Map.of(
            "item.modifiers.mainhand", "When in Main Hand:",
            "item.modifiers.offhand", "When in Off Hand:",
            "item.modifiers.head", "When on Head:",
            "item.modifiers.chest", "When on Body:",
            "item.modifiers.legs", "When on Legs:",
            "item.modifiers.feet", "When on Feet:");

    private final Map<String, String> table;

    private Language(Map<String, String> table) { this.table = table; }

    /**
     * Built once, on first call, from every en_us.json found on the classpath, and never replaced
     * afterwards; the game loads its default language at class load and lets the client swap it
     * through inject.
     */
    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language(load());
        return instance;
    }

    /** Translation of key; vanilla ids get their English name; anything else the key itself. */
    public String getOrDefault(String key) {
        String v = table.get(key);
        if (v != null) return v;
        v = VANILLA.get(key);
        if (v != null) return v;
        // The game returns the key itself for any missing entry; this stub instead builds a
        // title-cased name for vanilla-style keys, e.g. effect.minecraft.night_vision gives Night
        // Vision.
        return vanillaName(key);
    }

    public boolean has(String key) { return table.containsKey(key); }

    /** item.minecraft.copper_ingot → "Copper Ingot", attribute.name.generic.attack_damage → "Attack Damage". */
    private static String vanillaName(String key) {
        String[] parts = key.split("\\.");
        boolean vanilla = parts.length >= 3 && (("minecraft".equals(parts[1])
                && Set.of("item", "block", "effect", "entity").contains(parts[0]))
                || (key.startsWith("attribute.name.") && parts.length >= 4));
        if (!vanilla) return key;
        StringBuilder sb = new StringBuilder();
        for (String w : parts[parts.length - 1].split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }

    private static Map<String, String> load() {
        Map<String, String> out = new HashMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = Language.class.getClassLoader();
        Set<String> namespaces = new LinkedHashSet<>();
        try {
            for (Enumeration<URL> en = cl.getResources("assets"); en.hasMoreElements(); ) namespacesAt(en.nextElement(), namespaces);
        } catch (IOException ignored) { }
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (e.isEmpty()) continue;
            Path p = Paths.get(e);
            try {
                if (Files.isDirectory(p.resolve("assets"))) namespacesInDir(p.resolve("assets"), namespaces);
                else if (e.endsWith(".jar") && Files.isRegularFile(p)) {
                    try (JarFile jar = new JarFile(p.toFile())) { namespacesInJar(jar, namespaces); }
                }
            } catch (IOException ignored) { }
        }
        for (String ns : namespaces) {
            try {
                for (Enumeration<URL> en = cl.getResources("assets/" + ns + "/lang/en_us.json"); en.hasMoreElements(); ) {
                    URL url = en.nextElement();
                    try (InputStream in = url.openStream(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> kv : o.entrySet()) out.put(kv.getKey(), kv.getValue().getAsString());
                    } catch (RuntimeException ex) {
                        System.err.println("[lang] cannot read " + url + ": " + ex);
                    }
                }
            } catch (IOException ignored) { }
        }
        return out;
    }

    private static void namespacesAt(URL url, Set<String> out) throws IOException {
        if ("file".equals(url.getProtocol())) {
            try {
                namespacesInDir(Paths.get(url.toURI()), out);
            } catch (java.net.URISyntaxException ignored) { }
        } else if ("jar".equals(url.getProtocol())) {
            URLConnection c = url.openConnection();
            if (c instanceof JarURLConnection jc) namespacesInJar(jc.getJarFile(), out);
        }
    }

    private static void namespacesInDir(Path assets, Set<String> out) throws IOException {
        try (Stream<Path> s = Files.list(assets)) {
            s.filter(Files::isDirectory).forEach(d -> out.add(d.getFileName().toString()));
        }
    }

    private static void namespacesInJar(JarFile jar, Set<String> out) {
        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
            String n = en.nextElement().getName();
            if (n.startsWith("assets/") && n.indexOf('/', 7) > 7) out.add(n.substring(7, n.indexOf('/', 7)));
        }
    }
}
