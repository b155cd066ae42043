// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();

    default float m_188501_() {
        return (float) m_188500_();
    }

    default int m_188503_(int bound) {
        if (bound <= 0) {
            throw new IllegalArgumentException("Bound must be positive");
        }
        return (int) (m_188500_() * bound);
    }

    static RandomSource create(long seed) {
        return new Random(seed)::nextDouble;
    }
}
