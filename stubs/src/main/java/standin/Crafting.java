// Stand-in for the game's launcher (crafting from the classpath recipe JSON, as a crafting table would). Not the real game code.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** crafting_shaped / crafting_shapeless recipes from data/<ns>/recipes/*.json, made from the server inventory. */
final class Crafting {
    private Crafting() {}

    record Recipe(String id, Map<String, Integer> needs, String result, int count) {}

    private static Map<String, Recipe> recipes;

    static synchronized Map<String, Recipe> recipes() {
        if (recipes == null) {
            Map<String, Recipe> all = new TreeMap<>();
            ModLoader.forEachEntry((name, root) -> {
                String[] p = name.split("/");
                if (p.length != 4 || !p[0].equals("data") || !p[2].equals("recipes") || !p[3].endsWith(".json")) return;
                String id = p[1] + ":" + p[3].substring(0, p[3].length() - 5);
                if (all.containsKey(id)) return;
                try {
                    Recipe r = parse(id, read(root, name));
                    if (r != null) all.put(id, r);
                } catch (RuntimeException | IOException e) {
                    Host.print("[craft] bad recipe " + id + ": " + e.getMessage());
                }
            });
            recipes = all;
        }
        return recipes;
    }

    private static JsonObject read(Path root, String name) throws IOException {
        if (Files.isDirectory(root)) {
            try (InputStream in = Files.newInputStream(root.resolve(name))) { return parse(in); }
        }
        try (JarFile jar = new JarFile(root.toFile()); InputStream in = jar.getInputStream(jar.getEntry(name))) { return parse(in); }
    }

    private static JsonObject parse(InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** null for recipe types a crafting table doesn't make. */
    static Recipe parse(String id, JsonObject j) {
        String type = j.has("type") ? j.get("type").getAsString() : "";
        Map<String, Integer> needs = new LinkedHashMap<>();
        if (type.equals("minecraft:crafting_shaped") || type.equals("crafting_shaped")) {
            JsonObject key = j.getAsJsonObject("key");
            for (JsonElement row : j.getAsJsonArray("pattern")) {
                for (char c : row.getAsString().toCharArray()) {
                    if (c == ' ') continue;
                    JsonElement ing = key.get(String.valueOf(c));
                    if (ing == null) throw new IllegalArgumentException("pattern key '" + c + "' is not defined");
                    // Shaped patterns are reduced to a count per item, so layout and mirroring
                    // play no part, unlike a crafting table, which matches the grid shape.
                    needs.merge(ingredient(ing), 1, Integer::sum);
                }
            }
        } else if (type.equals("minecraft:crafting_shapeless") || type.equals("crafting_shapeless")) {
            for (JsonElement ing : j.getAsJsonArray("ingredients")) needs.merge(ingredient(ing), 1, Integer::sum);
        } else {
            return null;
        }
        JsonObject res = j.getAsJsonObject("result");
        int count = res.has("count") ? res.get("count").getAsInt() : 1;
        // The result keeps only item and count; any nbt given on the result is dropped.
        return new Recipe(id, needs, new ResourceLocation(res.get("item").getAsString()).toString(), count);
    }

    private static String ingredient(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray alts = e.getAsJsonArray();
            if (alts.size() == 0) throw new IllegalArgumentException("empty ingredient");
            // Only the first of a list of alternatives is kept, whereas the game accepts any of
            // them; tag ingredients are rejected below, though the game supports them.
            e = alts.get(0);
        }
        JsonObject o = e.getAsJsonObject();
        if (!o.has("item")) throw new IllegalArgumentException("only {\"item\": id} ingredients are supported: " + o);
        return new ResourceLocation(o.get("item").getAsString()).toString();
    }

    static void craft(String name) {
        Map<String, Recipe> all = recipes();
        if (name == null) {
            if (all.isEmpty()) Host.print("[craft] no recipes");
            for (Recipe r : all.values()) {
                List<String> parts = new ArrayList<>();
                r.needs.forEach((k, v) -> parts.add(v + " " + k));
                Host.print("[craft] " + r.id + ": " + String.join(" + ", parts) + " -> " + r.count + " " + r.result);
            }
            return;
        }
        Recipe r = all.get(name.contains(":") ? name : (ModLoader.modId == null ? "jing_hui2" : ModLoader.modId) + ":" + name);
        if (r == null) {
            for (Recipe x : all.values()) if (x.id.endsWith(":" + name)) { r = x; break; }
        }
        if (r == null) throw new CommandException("unknown recipe: " + name + " (craft lists them)");

        ServerPlayer sp = Commands.local();
        Inventory inv = sp.m_150109_();
        boolean missing = false;
        for (Map.Entry<String, Integer> e : r.needs.entrySet()) {
            int have = count(inv, e.getKey());
            if (have < e.getValue()) {
                Host.print("[craft] missing: " + (e.getValue() - have) + " " + e.getKey());
                missing = true;
            }
        }
        if (missing) return;
        // Ingredients are removed outright; container remainders such as an empty bucket are not
        // handed back, as the game would do.
        for (Map.Entry<String, Integer> e : r.needs.entrySet()) take(inv, e.getKey(), e.getValue());
        Item out = ForgeRegistries.ITEMS.getValue(new ResourceLocation(r.result));
        if (out == null) throw new CommandException("recipe " + r.id + " makes an unknown item: " + r.result);
        int left = r.count;
        while (left > 0) {
            ItemStack st = new ItemStack(out, Math.min(left, Math.max(1, out.m_41459_())));
            left -= st.m_41613_();
            inv.m_36054_(st);
            if (!st.m_41619_()) sp.m_36176_(st, false);
        }
        Host.print("[craft] " + r.count + " " + r.result);
    }

    private static boolean is(ItemStack st, String id) {
        if (st.m_41619_()) return false;
        ResourceLocation k = ForgeRegistries.ITEMS.getKey(st.m_41720_());
        return k != null && k.toString().equals(id);
    }

    /** Main inventory and hotbar only (0..35), as a crafting grid is filled from. */
    static int count(Inventory inv, String id) {
        int n = 0;
        for (int i = 0; i < 36; i++) if (is(inv.m_8020_(i), id)) n += inv.m_8020_(i).m_41613_();
        return n;
    }

    static void take(Inventory inv, String id, int n) {
        for (int i = 0; i < 36 && n > 0; i++) {
            ItemStack st = inv.m_8020_(i);
            if (!is(st, id)) continue;
            int k = Math.min(n, st.m_41613_());
            inv.m_7407_(i, k);
            n -= k;
        }
        inv.m_6596_();
    }
}
