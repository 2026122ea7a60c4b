// Stand-in for the game's launcher (the typed commands for items, blocks, players, ticks and combat). Not the real game code.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** The player's typed commands. Errors are thrown as {@link CommandException}. */
final class Commands {
    private Commands() {}

    /** The plain mob the player hits. */
    static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("minecraft:zombie");

    static void run(String[] a) {
        String cmd = a[0].toLowerCase(Locale.ROOT);
        switch (cmd) {
            case "help" -> Host.print(Launcher.HELP);
            case "quit", "exit" -> Launcher.quit = true;
            case "give" -> give(a);
            case "inv" -> inv();
            case "wear" -> wear(a);
            case "takeoff" -> takeoff(a);
            case "hold" -> hold(a);
            case "tooltip" -> tooltip(a);
            case "place" -> place(a);
            case "use" -> use(a);
            case "useitem" -> useItem();
            case "move" -> { need(a, 4, "move X Y Z"); for (Player p : bothSides()) p.setPos(dbl(a[1]), dbl(a[2]), dbl(a[3])); }
            case "vel" -> { need(a, 4, "vel X Y Z"); for (Player p : bothSides()) p.m_20334_(dbl(a[1]), dbl(a[2]), dbl(a[3])); }
            case "water", "lava", "sneak", "fire" -> flag(cmd, a);
            case "tick" -> tick(a.length > 1 ? integer(a[1]) : 1);
            case "hurt" -> hurt(a);
            case "hit" -> hit(a);
            case "mine" -> mine(a);
            case "attrs" -> attrs();
            case "join" -> { need(a, 2, "join NAME"); World.join(a[1]); Host.print(a[1] + " joined the game"); }
            case "respawn" -> { World.respawn(); Host.print(Host.LOCAL_NAME + " died and respawned"); }
            case "craft" -> Crafting.craft(a.length > 1 ? a[1] : null);
            case "creative" -> creative();
            default -> {
                if (!Input.run(cmd, a)) throw new CommandException("unknown command: " + a[0] + " (try help)");
            }
        }
    }

    // ---------------------------------------------------------------- argument helpers

    static void need(String[] a, int n, String usage) {
        if (a.length < n) throw new CommandException("usage: " + usage);
    }

    static int integer(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw new CommandException("not a whole number: " + s); }
    }

    static double dbl(String s) {
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { throw new CommandException("not a number: " + s); }
    }

    static boolean onOff(String[] a, String usage) {
        need(a, 2, usage);
        return switch (a[1].toLowerCase(Locale.ROOT)) {
            case "on", "true", "1" -> true;
            case "off", "false", "0" -> false;
            default -> throw new CommandException("usage: " + usage);
        };
    }

    /** "zx_helmet" → jing_hui2:zx_helmet; "minecraft:diamond" as is. */
    static ResourceLocation id(String s) {
        String ns = ModLoader.modId == null ? "jing_hui2" : ModLoader.modId;
        return s.contains(":") ? new ResourceLocation(s) : new ResourceLocation(ns, s);
    }

    static String idOf(Item item) {
        ResourceLocation k = ForgeRegistries.ITEMS.getKey(item);
        return k == null ? String.valueOf(item) : k.toString();
    }

    static String describe(ItemStack st) {
        String s = st.m_41613_() + " " + idOf(st.m_41720_()) + " " + Component.strip(st.m_41786_().getString());
        if (st.m_41783_() != null && !st.m_41783_().m_128456_()) s += " " + st.m_41783_();
        return s;
    }

    static Item item(String s) {
        ResourceLocation rl = id(s);
        Item it = ForgeRegistries.ITEMS.getValue(rl);
        if (it == null || new ItemStack(it).m_41619_()) throw new CommandException("unknown item: " + rl);
        return it;
    }

    /** Trailing "@NAME" picks another online player; otherwise the local one. Returns the args without it. */
    static String[] target(String[] a, ServerPlayer[] who) {
        if (a.length > 1 && a[a.length - 1].startsWith("@")) {
            String name = a[a.length - 1].substring(1);
            ServerPlayer sp = Host.serverPlayerOf(World.uuidOf(name));
            if (sp == null) throw new CommandException("no player named " + name);
            who[0] = sp;
            return Arrays.copyOf(a, a.length - 1);
        }
        who[0] = local();
        return a;
    }

    static ServerPlayer local() {
        ServerPlayer sp = Host.localServerPlayer();
        if (sp == null) throw new CommandException("no local player");
        return sp;
    }

    static LocalPlayer client() { return Minecraft.m_91087_().f_91074_; }

    static Level clientLevel() { return Minecraft.m_91087_().f_91073_; }

    static List<Player> bothSides() { return List.of(local(), client()); }

    static int slot(String s, int max) {
        int i = integer(s);
        if (i < 0 || i >= max) throw new CommandException("no slot " + i + " (0.." + (max - 1) + ")");
        return i;
    }

    static BlockPos pos(String[] a, int from) {
        return new BlockPos(integer(a[from]), integer(a[from + 1]), integer(a[from + 2]));
    }

    // ---------------------------------------------------------------- items

    static void give(String[] a) {
        ServerPlayer[] who = new ServerPlayer[1];
        a = target(a, who);
        need(a, 2, "give ID [N]");
        Item item = item(a[1]);
        int n = a.length > 2 ? integer(a[2]) : 1;
        if (n <= 0) throw new CommandException("count must be at least 1");
        Inventory inv = who[0].m_150109_();
        int left = n;
        while (left > 0) {
            ItemStack st = new ItemStack(item, Math.min(left, Math.max(1, item.m_41459_())));
            left -= st.m_41613_();
            inv.m_36054_(st);
            if (!st.m_41619_()) who[0].m_36176_(st, false);
        }
        Host.print("gave " + n + " " + idOf(item) + (who[0] == local() ? "" : " to " + name(who[0])));
    }

    static String name(Player p) { return p.m_7755_().getString(); }

    static void inv() {
        Inventory inv = client().m_150109_();
        boolean any = false;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack st = inv.m_8020_(i);
            if (st.m_41619_()) continue;
            any = true;
            Host.print("slot " + i + ": " + describe(st));
        }
        if (!any) Host.print("inventory is empty");
    }

    static void wear(String[] a) {
        ServerPlayer[] who = new ServerPlayer[1];
        a = target(a, who);
        need(a, 2, "wear SLOT");
        Inventory inv = who[0].m_150109_();
        int s = slot(a[1], 36);
        ItemStack st = inv.m_8020_(s);
        if (!(st.m_41720_() instanceof ArmorItem armor)) throw new CommandException("slot " + s + " holds no armour");
        EquipmentSlot es = armor.m_40402_();
        ItemStack old = who[0].m_6844_(es);
        who[0].m_8061_(es, st);
        inv.m_6836_(s, old);
        Host.print("wearing " + idOf(armor) + " (" + es.name().toLowerCase(Locale.ROOT) + ")"
                + (old.m_41619_() ? "" : ", " + idOf(old.m_41720_()) + " back to slot " + s));
    }

    static void takeoff(String[] a) {
        ServerPlayer[] who = new ServerPlayer[1];
        a = target(a, who);
        need(a, 2, "takeoff head|chest|legs|feet");
        EquipmentSlot es;
        try { es = EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT)); } catch (IllegalArgumentException e) { es = null; }
        if (es == null || es == EquipmentSlot.MAINHAND || es == EquipmentSlot.OFFHAND) throw new CommandException("usage: takeoff head|chest|legs|feet");
        ItemStack st = who[0].m_6844_(es);
        if (st.m_41619_()) throw new CommandException("nothing worn on " + a[1]);
        Inventory inv = who[0].m_150109_();
        int free = inv.m_36062_();
        if (free < 0) throw new CommandException("inventory is full");
        who[0].m_8061_(es, ItemStack.f_41583_);
        inv.m_6836_(free, st);
        Host.print("took off " + idOf(st.m_41720_()) + " into slot " + free);
    }

    static void hold(String[] a) {
        ServerPlayer[] who = new ServerPlayer[1];
        a = target(a, who);
        need(a, 2, "hold SLOT");
        Inventory inv = who[0].m_150109_();
        int s = slot(a[1], 36);
        if (s >= 9) {
            int sel = inv.f_35977_;
            ItemStack a1 = inv.m_8020_(s), b1 = inv.m_8020_(sel);
            inv.m_6836_(sel, a1);
            inv.m_6836_(s, b1);
        } else {
            inv.f_35977_ = s;
        }
        if (Host.isLocal(who[0])) client().m_150109_().f_35977_ = inv.f_35977_;
        ItemStack held = inv.m_8020_(inv.f_35977_);
        Host.print("holding " + (held.m_41619_() ? "nothing" : describe(held)) + " (hotbar slot " + inv.f_35977_ + ")");
    }

    static void tooltip(String[] a) {
        need(a, 2, "tooltip SLOT");
        Inventory inv = client().m_150109_();
        int s = slot(a[1], inv.m_6643_());
        ItemStack st = inv.m_8020_(s);
        if (st.m_41619_()) throw new CommandException("slot " + s + " is empty");
        for (Component c : st.m_41651_(client(), TooltipFlag.f_256752_)) Host.print(Component.strip(c.getString()));
    }

    static void creative() {
        boolean any = false;
        for (var e : ForgeRegistries.CREATIVE_TABS.getEntries()) {
            ResourceLocation key = e.getKey().m_135782_();
            if (ModLoader.modId != null && !ModLoader.modId.equals(key.m_135827_())) continue;
            any = true;
            CreativeModeTab tab = e.getValue();
            Host.print(Component.strip(tab.getDisplayName().getString()));
            int i = 1;
            for (ItemStack st : tab.buildContents()) {
                Host.print(i++ + ". " + idOf(st.m_41720_()) + " " + Component.strip(st.m_41786_().getString()));
            }
        }
        if (!any) Host.print("no creative tabs registered");
    }

    // ---------------------------------------------------------------- blocks

    static void place(String[] a) {
        need(a, 5, "place BLOCK X Y Z");
        ResourceLocation rl = id(a[1]);
        Block b = ForgeRegistries.BLOCKS.getValue(rl);
        if (b == null || b == Blocks.f_50016_) throw new CommandException("unknown block: " + rl);
        BlockPos pos = pos(a, 2);
        BlockState st = b.m_49966_();
        // The block is written straight into both levels with the state from m_49966_ and flag 3,
        // so none of the steps the game runs when a player places a block item (placement state,
        // the placed-by hook, using up the item) happen here.
        Host.serverLevel.m_7731_(pos, st, 3);
        clientLevel().m_7731_(pos, st, 3);
        Host.print("placed " + rl + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
    }

    static void use(String[] a) {
        need(a, 4, "use X Y Z");
        BlockPos pos = pos(a, 1);
        BlockState cs = clientLevel().m_8055_(pos);
        BlockState ss = Host.serverLevel.m_8055_(pos);
        if (ss.m_60734_() == Blocks.f_50016_) throw new CommandException("no block at " + a[1] + " " + a[2] + " " + a[3]);
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), pos);
        // The block's m_6227_ is called directly on each side, without the sneaking check, Forge's
        // item-first hook or the held item's use-on fallback that the game applies around a
        // right-click on a block.
        InteractionResult c = cs.m_60734_().m_6227_(cs, clientLevel(), pos, client(), InteractionHand.MAIN_HAND, hit);
        InteractionResult s = ss.m_60734_().m_6227_(ss, Host.serverLevel, pos, local(), InteractionHand.MAIN_HAND, hit);
        Host.print("use " + ForgeRegistries.BLOCKS.getKey(ss.m_60734_()) + ": client " + c + ", server " + s);
    }

    static void useItem() {
        LocalPlayer lp = client();
        ServerPlayer sp = local();
        ItemStack cst = lp.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack sst = sp.m_21120_(InteractionHand.MAIN_HAND);
        if (sst.m_41619_()) throw new CommandException("nothing in the main hand");
        InteractionResultHolder<ItemStack> c = cst.m_41720_().m_7203_(clientLevel(), lp, InteractionHand.MAIN_HAND);
        InteractionResultHolder<ItemStack> s = sst.m_41720_().m_7203_(Host.serverLevel, sp, InteractionHand.MAIN_HAND);
        // Only the server hand takes the returned stack; the client's result is printed but its
        // hand is left as it was, whereas the game also puts a changed result into the client
        // hand.
        if (s.m_19095_() != sst) sp.m_8061_(EquipmentSlot.MAINHAND, s.m_19095_());
        Host.print("useitem " + idOf(sst.m_41720_()) + ": client " + c.m_19089_() + ", server " + s.m_19089_());
    }

    // ---------------------------------------------------------------- player state

    static void flag(String cmd, String[] a) {
        boolean on = onOff(a, cmd + " on|off");
        for (Player p : bothSides()) {
            switch (cmd) {
                case "water" -> p.setInWater(on);
                case "lava" -> p.setInLava(on);
                case "sneak" -> p.setSneaking(on);
                default -> p.setOnFire(on);
            }
        }
        Host.print(cmd + " " + (on ? "on" : "off"));
    }

    static void tick(int n) {
        if (n < 0) throw new CommandException("tick count must not be negative");
        for (int i = 0; i < n; i++) {
            Host.gameTime++;
            for (ServerPlayer sp : new ArrayList<>(Host.server.m_6846_().m_11314_())) sp.tick();
            tickBlockEntities(Host.serverLevel);
            // Only the END phase of ServerTickEvent is posted, after the players and block
            // entities have ticked; Forge's own server loop also posts a START phase before the
            // world tick.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, Host.server));
            Host.syncMenus();
            World.syncRemoteEquipment();
            World.syncAttributesAndMotion();
            clientTick(true);
            Launcher.frame();
        }
        Host.print("ticked " + n + " (game time " + Host.gameTime + ")");
    }

    /** The client's tick: players, block entities through their tickers, then ClientTickEvent END. */
    static void clientTick(boolean world) {
        if (world) {
            for (Player p : new ArrayList<>(clientLevel().players())) p.tick();
            tickBlockEntities(clientLevel());
        }
        // Only ClientTickEvent END is posted here; the game posts a START phase as well on each
        // client tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    static void tickBlockEntities(Level level) {
        for (BlockEntity be : new ArrayList<>(level.blockEntities())) tickOne(level, be);
    }

    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity> void tickOne(Level level, T be) {
        BlockState st = be.m_58900_();
        if (st == null || !(st.m_60734_() instanceof EntityBlock eb)) return;
        BlockEntityTicker<T> t = eb.m_142354_(level, st, (BlockEntityType<T>) be.m_58903_());
        if (t != null) t.m_155252_(level, be.m_58899_(), st, be);
    }

    // ---------------------------------------------------------------- combat

    static void hurt(String[] a) {
        need(a, 2, "hurt N [fire]");
        float n = (float) dbl(a[1]);
        boolean fire = a.length > 2 && a[2].equalsIgnoreCase("fire");
        ServerPlayer sp = local();
        DamageSource src = new DamageSource(fire ? "inFire" : "generic", fire, null);
        // The event is posted by the command itself, before calling hurt and even when the player
        // would be immune or inside invulnerability frames; in the game, Forge posts it from
        // inside the damage path only after those checks pass.
        LivingHurtEvent ev = new LivingHurtEvent(sp, src, n);
        if (MinecraftForge.EVENT_BUS.post(ev)) {
            Host.print("hurt: " + fmt(n) + " -> cancelled, health " + fmt(sp.m_21223_()) + "/" + fmt(sp.m_21233_()));
            return;
        }
        float m = ev.getAmount();
        sp.hurt(src, m);
        Host.print("hurt: " + fmt(n) + " -> " + fmt(m) + ", health " + fmt(sp.m_21223_()) + "/" + fmt(sp.m_21233_()));
    }

    static void hit(String[] a) {
        need(a, 2, "hit N [burning]");
        float n = (float) dbl(a[1]);
        boolean burning = a.length > 2 && a[2].equalsIgnoreCase("burning");
        ServerPlayer sp = local();
        // The hit does not go through the player's attack, so the game's attack event,
        // attack-strength scaling and weapon bonus steps are skipped; only LivingHurtEvent fires,
        // with the typed amount.
        LivingEntity mob = new LivingEntity(ZOMBIE, Host.serverLevel);
        mob.setPos(sp.m_20185_() + 1, sp.m_20186_(), sp.m_20189_());
        mob.setOnFire(burning);
        DamageSource src = new DamageSource("player", false, sp);
        LivingHurtEvent ev = new LivingHurtEvent(mob, src, n);
        if (MinecraftForge.EVENT_BUS.post(ev)) {
            Host.print("hit: " + fmt(n) + " -> cancelled, player health " + fmt(sp.m_21223_()));
            return;
        }
        float m = ev.getAmount();
        mob.hurt(src, m);
        Host.print("hit: " + fmt(n) + " -> " + fmt(m) + ", player health " + fmt(sp.m_21223_()));
    }

    static void mine(String[] a) {
        need(a, 2, "mine SPEED");
        float speed = (float) dbl(a[1]);
        // The client works out the break progress; the server checks it with its own.
        List<String> got = new ArrayList<>();
        for (Player p : bothSides()) {
            // BreakSpeed gets a null block state and the fixed position 0 63 0, not the block
            // being mined as in the game, so a listener reading the state sees null.
            PlayerEvent.BreakSpeed ev = new PlayerEvent.BreakSpeed(p, null, speed, new BlockPos(0, 63, 0));
            got.add(MinecraftForge.EVENT_BUS.post(ev) ? "cancelled" : fmt(ev.getNewSpeed()));
        }
        Host.print("break speed: " + fmt(speed) + " -> client " + got.get(1) + ", server " + got.get(0));
    }

    static void attrs() {
        ServerPlayer sp = local();
        for (AttributeInstance ai : sp.getAttributes().all()) {
            Attribute at = ai.m_22099_();
            ResourceLocation k = ForgeRegistries.ATTRIBUTES.getKey(at);
            Host.print((k == null ? at.m_22087_() : k.toString()) + " = " + fmt(ai.m_22135_()) + " (base " + fmt(ai.m_22115_()) + ")");
            for (AttributeModifier m : ai.m_22122_()) {
                Host.print("    " + m.m_22217_() + " " + fmt(m.m_22218_()) + " \"" + m.m_22214_() + "\" " + m.m_22209_());
            }
        }
        Host.print("armor " + sp.m_21230_() + ", health " + fmt(sp.m_21223_()) + "/" + fmt(sp.m_21233_()));
        if (sp.m_21220_().isEmpty()) Host.print("no effects");
        for (MobEffectInstance e : sp.m_21220_()) Host.print("effect " + e);
    }

    static String fmt(double v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e9) return String.valueOf((long) v);
        String s = String.format(Locale.ROOT, "%.4f", v);
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }
}
