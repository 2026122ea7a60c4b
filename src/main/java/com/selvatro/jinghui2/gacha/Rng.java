/*
 * Wraps a single java.util.Random for gacha draws, optionally seeded so that a draw sequence can
 * be reproduced. Every helper consumes the same generator, so results depend on the order of
 * calls.
 */
package com.selvatro.jinghui2.gacha;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 抽取用的 RNG，可选固定种子。
 */
public final class Rng {
    private final Random rnd;
    public Rng() { this.rnd = new Random(); }
    public Rng(long seed) { this.rnd = new Random(seed); }

    public double nextDouble() { return rnd.nextDouble(); }
    public int nextInt(int bound) { return rnd.nextInt(bound); }

    /** 从列表中等概率取一个元素。 */
    public <T> T pick(List<T> list) {
        // An empty list makes nextInt(0) throw IllegalArgumentException.
        return list.get(rnd.nextInt(list.size()));
    }

    /** 打乱列表顺序。 */
    public void shuffle(List<?> list) { Collections.shuffle(list, rnd); }

    /**
     * 加权抽取。items 是 [value, weight] 对。
     */
    public Object pickWeighted(List<Object[]> weighted) {
        // Weights must be boxed Doubles, and an Integer weight throws ClassCastException. Example:
        // weights 1.0 and 3.0 give tot 4; a draw r=2.0 leaves 1.0 after the first weight, then
        // -2.0 after the second, so the second value is picked.
        double tot = 0; for (Object[] w : weighted) tot += (Double) w[1];
        double r = rnd.nextDouble() * tot;
        for (Object[] w : weighted) {
            r -= (Double) w[1];
            if (r <= 0) return w[0];
        }
        // Reached only if floating-point rounding leaves r just above zero after every weight is
        // subtracted. An empty list throws here instead.
        return weighted.get(weighted.size() - 1)[0];
    }

    /** 加权抽取，值为 Integer。 */
    public int pickWeightedInt(List<Object[]> w) { return (Integer) pickWeighted(w); }
    /** 加权抽取，值为 String。 */
    public String pickWeightedStr(List<Object[]> w) { return (String) pickWeighted(w); }
}
