// Example: plays the game's part for one enchantment. It loads the built mod jar through the
// stand-in's Forge loader, builds a small scene and posts the event that the game would post.
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Example {
    public static void main(String[] args) throws Exception {
        // args[0] is the path given to ModLoader.load, which returns the mod id; that id is reused
        // below as the namespace for looking up the enchantment.
        String modId = ModLoader.load(Path.of(args[0]));
        System.out.println("Loaded " + modId + "; registered enchantments:");
        ForgeRegistries.ENCHANTMENTS.getKeys().forEach(id -> System.out.println("  " + id));

        Level level = new Level(false);
        Player player = new Player(level);
        ItemStack sword = new ItemStack(new SwordItem(250));
        // Level 2 is what HitTest checks: it expects a radius of one plus the level, so 3.0 here.
        sword.enchant(ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(modId, "exploding")), 2);
        player.m_21008_(InteractionHand.MAIN_HAND, sword);
        Mob zombie = new Mob(level);
        // The mob is placed and added to the level before the event is posted, since the explosion
        // is expected at the hurt entity's position, here (4, 64, 2).
        zombie.m_6034_(4, 64, 2);
        level.m_7967_(zombie);

        System.out.println("A player hits a mob at (4, 64, 2) with an Exploding II sword.");
        // The damage source names the player as attacker; HitTest shows that a source without one
        // produces no explosion.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(zombie, new DamageSource(player)));
        // Prints each explosion recorded on the level during the post; if none was recorded, the
        // loop prints nothing.
        for (Explosion explosion : level.explosions) {
            System.out.printf("Explosion of radius %.1f at (%.0f, %.0f, %.0f), interaction %s%n",
                    explosion.radius(), explosion.x(), explosion.y(), explosion.z(), explosion.interaction());
        }
    }
}
