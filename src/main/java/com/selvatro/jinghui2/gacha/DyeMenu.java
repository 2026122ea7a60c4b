/*
 * Holds the server-side state of the dye table screen, which has no item slots. Seven ints in d
 * (set, piece, hue, saturation, brightness, contrast, set page) are registered as container data,
 * so the server's values reach the client screen. The client only sends button ids, and the button
 * handler maps each id range to a state change. Choosing a set or a piece reloads that piece's
 * saved tint from ArmorTints, and Done writes the working tint back and broadcasts it. tintArgb is
 * the pixel transform shared by the preview swatch and by tinted armor textures.
 */
package com.selvatro.jinghui2.gacha;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

/**
 * 调色台菜单（无格子）。DyeScreen 只发按钮 id，服务端改状态，经 ContainerData 同步回客户端。
 * 染色按物品 id 存（ArmorTints），同一款盔甲的所有副本共享。
 */
public class DyeMenu extends AbstractContainerMenu {
    /** 可染套装（GeoArmorRendererBase 画的前缀）与显示名。 */
    public static final String[] SET_KEYS = {"zx", "hu", "heihan", "tongshou", "ctz", "qh"};
    /**
     * SET_CN runs parallel to SET_KEYS, and PART_CN runs parallel to PIECES. The Done message
     * indexes them with the same indices, so each pair must keep the same length and order.
     */
    public static final String[] SET_CN = {"竹下", "虎", "北寒", "青铜兽", "椿桃", "白韵"};
    public static final String[] PART_CN = {"头", "胸", "腿", "靴"};
    /**
     * PIECES also fixes the piece button ids: ids 0 to 3 select PIECES[id].
     */
    public static final String[] PIECES = {"helmet", "chestplate", "leggings", "boots"};
    private static final int PER_PAGE = 4;

    // ---- UI -> server action ids（与 DyeScreen 一致）----
    public static final int BTN_PREV = 10, BTN_NEXT = 11, BTN_SET_BASE = 12, BTN_RESET = 20, BTN_DONE = 21;
    /**
     * Slot 0 is hue and slots 1 to 3 are saturation, brightness and contrast. A step of 512 leaves
     * room for hue values up to 360 without running into the next slot's range.
     */
    public static final int BTN_SLIDER_BASE = 1000, SLIDER_STEP = 512;   // 1000 + slot*512 + value

    /** 默认工作色：色相 0、饱和度 100、亮度 90（原版的九成）、对比度 100。 */
    public static final int[] DEFAULT_TINT = {0, 100, 90, 100};

    // 0 set, 1 part, 2 hue, 3 sat, 4 bri, 5 con, 6 set page
    private static final int SET = 0, PART = 1, HUE = 2, PAGE = 6;
    /**
     * Indices 2 to 5 must stay contiguous, because load and reset copy four tint values starting
     * at HUE.
     */
    private final int[] d = {0, 0, DEFAULT_TINT[0], DEFAULT_TINT[1], DEFAULT_TINT[2], DEFAULT_TINT[3], 0};

    public DyeMenu(int id, Inventory inv) {
        super(GachaRegistry.DYE_MENU.get(), id);
        // Reads outside d return 0 and writes outside d are ignored, so a bad sync index cannot
        // throw.
        this.m_38884_(new ContainerData() {
            @Override public int m_6413_(int i) { return (i >= 0 && i < d.length) ? d[i] : 0; }
            @Override public void m_8050_(int i, int v) { if (i >= 0 && i < d.length) d[i] = v; }
            @Override public int m_6499_() { return d.length; }
        });
        // 打开时载入当前散件已存的染色（服务端有存档，经 ContainerData 同步给客户端）
        load(inv.f_35978_);
    }

    /** 为该玩家打开调色台（方块右键与 OpenDyeMsg 共用）。 */
    public static void open(ServerPlayer sp) {
        NetworkHooks.openScreen(sp, new SimpleMenuProvider(
                (id, inv, p) -> new DyeMenu(id, inv),
                Component.m_237115_("block.jing_hui2.dye_table")));
    }

    public int setIdx() { return d[SET]; }
    public int partIdx() { return d[PART]; }
    public int hue() { return d[HUE]; }
    public int sat() { return d[HUE + 1]; }
    public int bri() { return d[HUE + 2]; }
    public int con() { return d[HUE + 3]; }
    public int setPage() { return d[PAGE]; }
    /**
     * This is ceiling division: 6 sets at 4 per page gives (6 + 3) / 4 = 2 pages.
     */
    public int pageCount() { return (SET_KEYS.length + PER_PAGE - 1) / PER_PAGE; }

    /** 色块颜色：纯红（色相 0）按当前工作色变换后的 0xRRGGBB。 */
    public int rgb() {
        // Pure red has hue 0, so the swatch shows the working hue directly. The mask drops the
        // alpha byte.
        return tintArgb(0xFFFF0000, hue(), sat(), bri(), con()) & 0xFFFFFF;
    }

    /** 当前散件的物品 id，如 qh_chestplate。 */
    public String pieceId() {
        // This relies on d[SET] and d[PART] being in range. The button handler only stores indices
        // it has checked.
        return SET_KEYS[d[SET]] + "_" + PIECES[d[PART]];
    }

    /** 玩家是否穿着或背包里有这件（按物品路径比对，含护甲栏与副手）。 */
    public static boolean owns(Player p, int setIdx, int partIdx) {
        // A null player or out-of-range indices give false instead of throwing.
        if (p == null || setIdx < 0 || setIdx >= SET_KEYS.length || partIdx < 0 || partIdx >= PIECES.length) return false;
        String id = SET_KEYS[setIdx] + "_" + PIECES[partIdx];
        Inventory inv = p.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (id.equals(GachaItemData.pathOf(inv.m_8020_(i)))) return true;
        }
        return false;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // 只在服务端处理；客户端一律 false
        if (!(player instanceof ServerPlayer sp)) return false;
        // Selecting a piece reloads its saved tint at once, which discards any unsaved slider
        // changes.
        if (id >= 0 && id < PIECES.length) {
            d[PART] = id;
            load(sp);
        } else if (id == BTN_PREV) {
            // The page stays within 0 to pageCount() - 1. With 2 pages, Next from page 1 stays on
            // page 1.
            d[PAGE] = Math.max(0, d[PAGE] - 1);
        } else if (id == BTN_NEXT) {
            d[PAGE] = Math.min(pageCount() - 1, d[PAGE] + 1);
        } else if (id >= BTN_SET_BASE && id < BTN_SET_BASE + PER_PAGE) {
            // Set buttons 12 to 15 index into the current page. For example, page 1 with button 13
            // gives set 1 * 4 + 1 = 5.
            int s = d[PAGE] * PER_PAGE + id - BTN_SET_BASE;
            // 本页越界的按钮（隐藏的）不算
            if (s >= SET_KEYS.length) return false;
            d[SET] = s;
            load(sp);
        } else if (id == BTN_RESET) {
            System.arraycopy(DEFAULT_TINT, 0, d, HUE, 4);
        } else if (id == BTN_DONE) {
            // Only Done persists the tint. Slider moves and Reset change only the working values
            // in d, and nothing saves them if the menu closes first.
            ArmorTints.set(sp, pieceId(), hue(), sat(), bri(), con());
            GachaNetwork.broadcastTints(sp);
            sp.m_213846_(Component.m_237113_("§a已保存颜色：" + SET_CN[d[SET]] + " · " + PART_CN[d[PART]]));
        } else if (id >= BTN_SLIDER_BASE && id < BTN_SLIDER_BASE + 4 * SLIDER_STEP) {
            // 例：1562 = sat 50；色相夹在 0..360，其余 0..100
            int slot = (id - BTN_SLIDER_BASE) / SLIDER_STEP, v = (id - BTN_SLIDER_BASE) % SLIDER_STEP;
            d[HUE + slot] = Math.min(slot == 0 ? 360 : 100, v);
        } else {
            return false;
        }
        return true;
    }

    /** 载入当前散件已存的染色，无则默认值。 */
    private void load(Player p) {
        // When ArmorTints returns null for this piece id, the default tint is copied instead.
        int[] t = ArmorTints.get(p, pieceId());
        System.arraycopy(t != null ? t : DEFAULT_TINT, 0, d, HUE, 4);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // The menu has no slots, so shift-clicking moves nothing.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu never closes for distance. It can also be opened without a block through
        // OpenDyeMsg.
        return true;
    }

    /**
     * 染色像素变换（两端共用，ArmorTint 也调它）：色相转 h 度，饱和度 ×s%，亮度 ×b%，
     * 对比度 ×c%（绕中灰），alpha 不变。argb 进，argb 出。
     */
    public static int tintArgb(int argb, int h, int s, int b, int c) {
        // Each channel is normalised to 0..1. Alpha is taken straight from the input when the
        // output is built.
        float r = ((argb >> 16) & 0xFF) / 255f, g = ((argb >> 8) & 0xFF) / 255f, bl = (argb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, bl)), min = Math.min(r, Math.min(g, bl)), delta = max - min;
        float hue = 0f;
        if (delta > 0f) {
            // Hue comes out in sixths of the circle. A red maximum can give a negative value: r =
            // 1, g = 0, b = 0.5 gives -0.5, which is -30 degrees.
            if (max == r) hue = (g - bl) / delta;
            else if (max == g) hue = (bl - r) / delta + 2f;
            else hue = (r - g) / delta + 4f;
            hue *= 60f;
        }
        // The double modulo keeps hue in [0, 360) even for negative input: -30 becomes (-30 % 360)
        // + 360 = 330.
        hue = (((hue + h) % 360f) + 360f) % 360f;
        // Saturation and value are scaled and then clamped. For example, s = 200 on a colour that
        // is already fully saturated still gives 1.
        float sat = clamp01((max == 0f ? 0f : delta / max) * s / 100f);
        float val = clamp01(max * b / 100f);
        // HSV -> RGB
        float chroma = val * sat, x = chroma * (1f - Math.abs((hue / 60f) % 2f - 1f)), m = val - chroma;
        float[] rgb;
        // Hue is below 360, so the sector index is 0 to 5. If rounding makes hue exactly 360, the
        // % 6 sends it to sector 0.
        switch ((int) (hue / 60f) % 6) {
            case 0: rgb = new float[]{chroma, x, 0}; break;
            case 1: rgb = new float[]{x, chroma, 0}; break;
            case 2: rgb = new float[]{0, chroma, x}; break;
            case 3: rgb = new float[]{0, x, chroma}; break;
            case 4: rgb = new float[]{x, 0, chroma}; break;
            default: rgb = new float[]{chroma, 0, x}; break;
        }
        int out = argb & 0xFF000000;
        for (int i = 0; i < 3; i++) {
            // Contrast scales each channel's distance from mid-grey 0.5. c = 100 leaves the
            // channel unchanged, and c = 50 moves 1.0 to 0.75.
            float v = clamp01((rgb[i] + m - 0.5f) * c / 100f + 0.5f);
            // Index 0, 1 and 2 shift to bits 16, 8 and 0, which are the red, green and blue
            // positions.
            out |= Math.round(v * 255f) << (16 - 8 * i);
        }
        return out;
    }

    private static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
