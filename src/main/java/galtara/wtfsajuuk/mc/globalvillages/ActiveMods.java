/*
 * Tracks whether each listed mod is loaded. updateActiveMods must run once the Forge mod list is
 * available. It logs every loaded mod and caches a presence flag on each constant through
 * GVModHelper. The static isActive(String) answers from that cache for listed namespaces and asks
 * GVModHelper directly for all others.
 */
package galtara.wtfsajuuk.mc.globalvillages;

import net.minecraftforge.fml.ModList;

import galtara.wtfsajuuk.mc.globalvillages.helpers.GVModHelper;

public enum ActiveMods {

	ARS_NOUVEAU("ars_nouveau"),
	BIOMES_O_PLENTY("biomesoplenty"),
	PRODUCTIVE_BEES("productivebees"),
	REDSTONE_VILLAGER("redstonevillager"),
	VINERY("vinery"),
	THERMAL("thermal"),
	WAYSTONES("waystones");

    private final String namespace;
    /**
     * Mutable per-constant flag, false until updateActiveMods sets it.
     */
    private boolean active;

    ActiveMods(String namespace) {
        this.namespace = namespace;
    }

    private void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public String getNamespace() {
        return namespace;
    }

    public static boolean isActive(String namespace) {
        // The base game namespace counts as active without any lookup.
        if ("minecraft".equals(namespace)) {
            return true;
        }

        for (ActiveMods enumValue : values()) {
            if (enumValue.namespace.equals(namespace)) {
                return enumValue.isActive();
            }
        }
        return GVModHelper.isModPresent(namespace);
    }

    public static void updateActiveMods() {
        ModList.get().getMods().forEach((modInfo) -> {

            GVLogger.debug("Active mods: %s", modInfo.getDisplayName());
            GVLogger.debug("Mod namespace: %s", modInfo.getNamespace());
        });

        for (ActiveMods enumValue : values()) {
            enumValue.setActive(GVModHelper.isModPresent(enumValue.namespace));
            GVLogger.debug("%s active=%b", enumValue, enumValue.isActive());
        }
    }
}
