// Stand-in for NeoForge: posted on the mod bus once the mod is loaded.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
