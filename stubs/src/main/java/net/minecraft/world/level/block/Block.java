// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final float destroyTime;
    private final BlockState defaultState = new BlockState(this);

    public Block(float destroyTime) {
        this.destroyTime = destroyTime;
    }

    public float m_155943_() {
        return destroyTime;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
