/*
 * Mod entry point: registers the enchantment register on the mod event bus and the config spec as
 * a server config.
 */
package net.brivivex.randomenchants2;

import net.brivivex.randomenchants2.config.ModConfig;
import net.brivivex.randomenchants2.enchantment.ModEnchantments;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("randomenchants2")
public class RandomEnchants2 {
    public RandomEnchants2() {
        ModEnchantments.ENCHANTMENTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Written fully qualified because the mod's own ModConfig is imported under that simple
        // name.
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.SERVER, ModConfig.ServerConfig.SPEC);
    }
}
