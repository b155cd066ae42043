// Stand-in for Forge 47: a plain replacement for Forge's class, not its code.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads a mod jar, or a folder of its classes, as Forge does: mods.toml names the mod, the class
 * annotated @Mod with that id is constructed with its own event bus, each class annotated
 * {@code @Mod.EventBusSubscriber} for that id is registered on the bus it names, the registry
 * event fills the DeferredRegisters, and the registered configs are loaded.
 */
public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    /** Loads the mod and returns its id. */
    public static String load(Path modFile) throws IOException, ReflectiveOperationException {
        ClassLoader loader = new URLClassLoader(new URL[] {modFile.toUri().toURL()}, ModLoader.class.getClassLoader());
        try (FileSystem jar = Files.isDirectory(modFile) ? null : FileSystems.newFileSystem(modFile)) {
            Path root = jar == null ? modFile : jar.getPath("/");
            Matcher modId = MOD_ID.matcher(Files.readString(root.resolve("META-INF/mods.toml")));
            if (!modId.find()) {
                throw new IllegalArgumentException("mods.toml names no modId in " + modFile);
            }
            String id = modId.group(1);
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace('/', '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }

            IEventBus modEventBus = new EventBus();
            FMLJavaModLoadingContext.set(modEventBus);
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(id)) {
                    type.getConstructor().newInstance();
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(id)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modEventBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            modEventBus.post(new RegisterEvent());
            ModLoadingContext.get().configs.forEach(config -> config.spec().load());
            return id;
        }
    }
}
