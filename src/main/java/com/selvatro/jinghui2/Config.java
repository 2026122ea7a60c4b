/*
 * Declares the mod's Forge config spec. A static initializer adds a header comment, then four
 * sections named zx, hu, heihan and tongshou, each holding one string entry called description
 * with a default text, and finally builds SPEC from the same builder.
 */
package com.selvatro.jinghui2;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    /**
     * One builder is shared by all sections. Every push must be matched by a pop before build, or
     * later entries would nest inside the previous section.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.ConfigValue<String> ZX_DESCRIPTION;
    public static final ForgeConfigSpec.ConfigValue<String> HU_DESCRIPTION;
    public static final ForgeConfigSpec.ConfigValue<String> HEIHAN_DESCRIPTION;
    public static final ForgeConfigSpec.ConfigValue<String> TONGSHOU_DESCRIPTION;

    public static final ForgeConfigSpec SPEC;

    static {
        BUILDER.comment(new String[] {
                "#==================================================",
                "# 镜回2 模组配置文件",
                "#==================================================",
                "# 说明：套装效果现在由**抽奖系统**决定（每件装备抽出来时随机带词条 + 套装效果），",
                "#       不再从这个文件配置。这里只保留每套的一句话描述，会显示在物品提示上。",
                "#       改完保存，重启游戏生效。",
                "#=================================================="
        });
        // All four sections reuse the key description, so the push/pop around each one is what
        // keeps the entries distinct, for example zx.description versus hu.description.
        BUILDER.push("zx");
        ZX_DESCRIPTION = BUILDER
                .comment("套装描述（显示在盔甲物品提示上，留空则不显示）")
                .define("description", "轻甲随身，行过林木悄无声息。");
        BUILDER.pop();
        BUILDER.push("hu");
        HU_DESCRIPTION = BUILDER
                .comment("套装描述（显示在盔甲物品提示上，留空则不显示）")
                .define("description", "甲纹狞厉，一动便有猎猎虎风");
        BUILDER.pop();
        BUILDER.push("heihan");
        HEIHAN_DESCRIPTION = BUILDER
                .comment("套装描述（显示在盔甲物品提示上，留空则不显示）")
                .define("description", "重甲沉肃，朔风过处尽带凛寒。");
        BUILDER.pop();
        BUILDER.push("tongshou");
        TONGSHOU_DESCRIPTION = BUILDER
                .comment("套装描述（显示在盔甲物品提示上，留空则不显示）")
                .define("description", "兽首衔护肩，气势凶悍逼人。");
        BUILDER.pop();

        // Built only after the last pop, so every section is closed when the spec is created.
        SPEC = BUILDER.build();
    }
}
