// Stand-in for NeoForge: a loaded mod; load() does the host's part of loading one mod.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModContainer {
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private Object mod;

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    /**
     * Loads the mod class by name, once META-INF/neoforge.mods.toml lists its @Mod id: constructs it with
     * its own mod bus, binds its registers, loads its configs from gameDir/config, then posts the
     * attribute and common setup events.
     */
    public static ModContainer load(String modClass, Path gameDir) throws Exception {
        Class<?> type = Class.forName(modClass);
        String modId = type.getAnnotation(Mod.class).value();
        List<Config> mods;
        try (InputStream in = type.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            mods = in == null ? null : TomlFormat.instance().createParser().parse(in).get("mods");
        }
        if (mods == null || mods.stream().noneMatch(m -> modId.equals(m.get("modId")))) {
            throw new IllegalStateException("META-INF/neoforge.mods.toml lists no mod " + modId);
        }
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        container.mod = type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        modBus.post(new RegisterEvent());
        for (Map.Entry<ModConfig.Type, ModConfigSpec> config : container.configs.entrySet()) {
            config.getValue().load(gameDir.resolve("config").resolve(modId + "-" + config.getKey().name().toLowerCase(Locale.ROOT) + ".toml"));
        }
        modBus.post(new EntityAttributeModificationEvent());
        modBus.post(new FMLCommonSetupEvent());
        return container;
    }

    /** Takes the mod off the game's event bus. */
    public void stop() {
        NeoForge.EVENT_BUS.unregister(mod);
    }
}
