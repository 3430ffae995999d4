// Stand-in for NeoForge: posted on the mod bus to bind every deferred register's holders.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
