/*
 * Declares the mod's Forge config values and copies them into plain static fields whenever a
 * config event reaches this mod-bus subscriber. Every value is defined on one shared builder
 * before SPEC is built, so a new value must be defined above SPEC to be part of the spec. Other
 * code reads the static fields, not the spec entries. Those fields hold Java defaults (false, 0,
 * null) until onLoad runs. Currency ids are resolved to registry items here, and the two route
 * distances are pushed into RouteGraph.
 */
package galtara.wtfsajuuk.mc.globalvillages;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import galtara.wtfsajuuk.mc.globalvillages.helpers.GVForgeRegistryHelper;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteGraph;

@Mod.EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {

	private static final String DEFAULT_CURRENCY = "minecraft:emerald";

	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

	private static final ForgeConfigSpec.BooleanValue ERROR_LOG = BUILDER
			.comment("Should mod error logs be printed")
			.define("log_error", true);

	private static final ForgeConfigSpec.BooleanValue INFO_LOG = BUILDER
			.comment("Should mod info logs be printed")
			.define("log_info", false);

	private static final ForgeConfigSpec.BooleanValue DEBUG_LOG = BUILDER
			.comment("Should mod debug logs be printed")
			.define("log_debug", false);

	/**
	 * defineInRange limits this to 5..500; like the entity scan interval below, the value is in
	 * seconds.
	 */
	private static final ForgeConfigSpec.IntValue VILLAGE_SCAN_INTERVAL = BUILDER
			.comment("The amount of seconds between each village block scan")
			.defineInRange("villageScanInterval", 120, 5, 500);

	private static final ForgeConfigSpec.IntValue VILLAGE_ENTITY_SCAN_INTERVAL = BUILDER
			.comment("The amount of seconds between each village entity scan")
			.defineInRange("villageEntityScanInterval", 30, 5, 500);

	/**
	 * This is a radius, so the scanned cube is twice as wide: the default 150 covers 300 x 300 x
	 * 300 around the center.
	 */
	private static final ForgeConfigSpec.IntValue VILLAGE_SIZE = BUILDER
			.comment(
					"The raiduis size of a village that will be scanned. NOTE: this is the size from the center in all directions. I.E 20 means a block of 40 x 40 x 40 will be scanned with the village center in the middle")
			.defineInRange("villageSize", 150, 5, 500);

	/**
	 * With the defaults, the rule in the comment puts village centers at least 150 + 20 = 170
	 * apart. A value of 0 is allowed, which leaves only villageSize.
	 */
	private static final ForgeConfigSpec.IntValue VILLAGE_BUFFER_SIZE = BUILDER
			.comment("The buffer size around a village. Villages has to be at leaset (villageSize + villageBufferSize) apart")
			.defineInRange("villageBufferSize", 20, 0, 500);

	/**
	 * Both currency entries default to emerald, so by default the old and new currency are the
	 * same item.
	 */
	public static final ForgeConfigSpec.ConfigValue<String> OLD_CURRENCY = BUILDER
	.comment(
			"The currency that will be replaced in all trades.")
	.define("oldCurrency", DEFAULT_CURRENCY);

	public static final ForgeConfigSpec.ConfigValue<String> VILLAGE_CURRENCY = BUILDER
	.comment(
			"The currency to use for global villages. Note: this will replace all trades of villagers within a global village")
	.define("villageCurrency", DEFAULT_CURRENCY);
	
	public static final ForgeConfigSpec.BooleanValue FORCE_CURRENCY_UPDATE = BUILDER
	.comment(
			"Use this to force change trades from old curency to new currency. Note: Keeping this as true could have a peformance impact")
	.define("forceUpdateCurrency", false);

	/**
	 * This uses plain define, not a range, so any integer is accepted; per its comment only values
	 * above 0 take effect.
	 */
	public static final ForgeConfigSpec.ConfigValue<Integer> TRADE_MAX_USES = BUILDER
	.comment(
			"If this is set to above 0 the villagers max uses for all trades will be set to this value")
	.define("tradeMaxUses", 0);

	private static final ForgeConfigSpec.BooleanValue ALERT_PLAYER_STORAGE = BUILDER
	.comment(
			"Should a alert be send to the owning player regarding the village storage")
	.define("alert_player_storage", true);

	private static final ForgeConfigSpec.BooleanValue ALERT_PLAYER_PRODUCTION = BUILDER
	.comment(
			"Should a alert be send to the owning player if production is over or under the capacity")
	.define("alert_player_production", true);
	
	/**
	 * Like the two route distances below, this has no range check, so negative or inverted values
	 * load as given.
	 */
	private static final ForgeConfigSpec.ConfigValue<Integer> ALERT_PLAYER_PRODUCTION_THRESHOLD = BUILDER
			.comment("By what amount should the production differ from the capacity before sending a alert.")
			.define("alert_player_production_threshold", 10);
	
	private static final ForgeConfigSpec.ConfigValue<Integer> ROUTE_NODE_MIN_DISTANCE = BUILDER
			.comment("The minimum distance route nodes needs to be appart.")
			.define("route_node_min_distance", 30);

	private static final ForgeConfigSpec.ConfigValue<Integer> ROUTE_NODE_MAX_DISTANCE = BUILDER
			.comment("The maximum distance route nodes can be appart for connections to work.")
			.define("route_node_max_distance", 100);

	public static final ForgeConfigSpec SPEC = BUILDER.build();

	public static boolean error;
	public static boolean info;
	public static boolean debug;
	public static boolean alertPlayerStorage;
	public static boolean alertPlayerProduction;
	public static int alertPlayerProductionThreshold;
	public static int villageScanInterval;
	public static int villageEntityScanInterval;
	public static int villageSize;
	public static int villageBufferSize;
	public static Item oldCurrency;
	public static Item villageCurrency;
	public static boolean forceUpdateCurrency;
	public static int tradeMaxUses;

	@SubscribeEvent
	public static void onLoad(final ModConfigEvent event) {
		// The log switches are copied first. GVLogger checks these flags, so until this runs it
		// writes nothing outside print mode.
		error = ERROR_LOG.get();
		info = INFO_LOG.get();
		debug = DEBUG_LOG.get();

		alertPlayerStorage = ALERT_PLAYER_STORAGE.get();
		alertPlayerProduction = ALERT_PLAYER_PRODUCTION.get();
		alertPlayerProductionThreshold = ALERT_PLAYER_PRODUCTION_THRESHOLD.get();

		villageScanInterval = VILLAGE_SCAN_INTERVAL.get();
		villageEntityScanInterval = VILLAGE_ENTITY_SCAN_INTERVAL.get();
		villageSize = VILLAGE_SIZE.get();
		villageBufferSize = VILLAGE_BUFFER_SIZE.get();

		// An unknown item id falls back to the default currency. The registry answers an unknown id
		// with air, so the item is only taken when the registry knows it.
		oldCurrency = GVForgeRegistryHelper.containsItem(OLD_CURRENCY.get()) ? GVForgeRegistryHelper.getItem(OLD_CURRENCY.get()) : null;
		// Reached when the configured id is not a registered item; the default id is then looked
		// up directly.
		if (oldCurrency == null) {
			GVLogger.error("Failed to get item with value '" + OLD_CURRENCY.get() + "' valling back to '"
					+ DEFAULT_CURRENCY + "'");
			oldCurrency = GVForgeRegistryHelper.getItem(DEFAULT_CURRENCY);
		}

		// Same fallback as oldCurrency: a typo such as "minecraft:emerad" logs an error and leaves
		// villageCurrency as emerald.
		villageCurrency = GVForgeRegistryHelper.containsItem(VILLAGE_CURRENCY.get()) ? GVForgeRegistryHelper.getItem(VILLAGE_CURRENCY.get()) : null;
		if (villageCurrency == null) {
			GVLogger.error("Failed to get item with value '" + VILLAGE_CURRENCY.get() + "' valling back to '"
					+ DEFAULT_CURRENCY + "'");
			villageCurrency = GVForgeRegistryHelper.getItem(DEFAULT_CURRENCY);
		}

		forceUpdateCurrency = FORCE_CURRENCY_UPDATE.get();
		tradeMaxUses = TRADE_MAX_USES.get();

		// RouteGraph keeps its own static copies of these two distances, so route code sees new
		// values only after this event runs.
		RouteGraph.minDistance = ROUTE_NODE_MIN_DISTANCE.get();
		RouteGraph.maxDistance = ROUTE_NODE_MAX_DISTANCE.get();
	}

}
