/*
 * Shared constants: SECOND is Minecraft's 20 game ticks per second, for turning seconds into tick
 * counts, alongside a profession id, string field keys, GUI colors and a slot size.
 */
package galtara.wtfsajuuk.mc.globalvillages;

public interface GlobalConstants {

	// TIME

	int SECOND = 20;

	// PROFESSIONS

	String PROFESSION_NONE = "minecraft:none";

	// FIELDS

	String FIELD_UPDATED_LEVEL = "villagerUpdatedLevel";

	String FIELD_UPDATED_TRADE_MAX_USES = "villagerUpdatedTradeMaxUses";

	String FIELD_UPDATED_PROFESSION = "villagerUpdatedProfession";

	String FIELD_UPDATED_CURRENCY = "villagerUpdatedCurrency";

	String FIELD_NAME = "custom_name";

	String FIELD_VILLAGE_ID = "villageCenterId";

	String FIELD_NEAR_BY_CHESTS = "villageAdditionalStorage";

	String FIELD_OWNER_ID = "ownerId";

	// Colors
	int HEADING_1_COLOR = 0xFFFFFF;
	int HEADING_2_COLOR = 0x999999;
	int TEXT_COLOR = 0xFF3C3C3C;

	int ITEM_SLOT_SIZE = 18;
}
