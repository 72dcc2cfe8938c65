package galtara.wtfsajuuk.mc.globalvillages.savedata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;

/**
 * Plain data object serialized to JSON, both for save files and for the Base64 form from encode;
 * transient state must not live in these fields.
 */
@Data
public class VillageData {
    private static final Gson GSON = new GsonBuilder().create();

    public VillageData(String villageId, String ownerId, BlockPos pos) {
        this.villageId = villageId;
        this.ownerId = ownerId;
        // The setter is used for the position so any setter logic applies here too.
        setPos(pos);
    }

    public boolean hasLandMarketPlace() {
        // The marketplace and docks count as present only when a position has been stored.
        return landMarketPlace != null;
    }

    public boolean hasDocks() {
        return docks != null;
    }

    private String villageId = "";
    private String ownerId = "";
    private String name = "";
    private String typeName = "";
    private String biome = "";
    private BlockPos pos = null;
    private int numberOfBlocks = 0;
    private int numberOfBeds = 0;
    private int numberOfDoors = 0;
    private int numberOfContainers = 0;
    private int numberOfVillagers = 0;
    /**
     * Left null until first used; JSON loaded from older files may also leave it null, so read it
     * through the getter.
     */
    private Map<String, VillagerProfessionCount> professions;
    private BlockPos landMarketPlace = null;
    private BlockPos docks = null;
    /**
     * Also created on first use through its getter.
     */
    private EntityCountData entityCounts;



    // Initialize farmland to an empty map
    private FarmlandData farmland = new FarmlandData();
    private Map<String, RewardItemData> itemBuffer = new HashMap<>();

    /**
     * Checks if the player is the owner of the village.
     *
     * @param player The player to check.
     * @return True if the player is the owner, false otherwise.
     */
    public boolean isOwner(Player player) {
        // Compares the stored owner string with the player's identifier string.
        return ownerId.equals(player.m_20149_());
    }

    /**
     * Adds a specified number of beds to the village.
     *
     * @param count The number of beds to add.
     */
    public void addBeds(int count) {
        this.numberOfBeds += count;
    }

    /**
     * Adds a specified number of doors to the village.
     *
     * @param count The number of doors to add.
     */
    public void addDoors(int count) {
        this.numberOfDoors += count;
    }

    /**
     * Adds a count to the total number of blocks in the village.
     *
     * @param count The count to add to the total number of blocks.
     */
    public void addTotalBlocks(int count) {
        this.numberOfBlocks += count;
    }

    /**
     * Gets the total number of blocks in the village.
     *
     * @return The total number of blocks in the village.
     */
    public int getTotalBlocks() {
        return this.numberOfBlocks;
    }

    /**
     * Gets the number of villagers in the village.
     *
     * @return The number of villagers in the village.
     */
    public int getVillagersCount() {
        return this.numberOfVillagers;
    }

    /**
     * Retrieves the map of professions and their corresponding VillagerProfessionCount.
     *
     * @return The map of professions.
     */
    public Map<String, VillagerProfessionCount> getProfessions() {
        // Lazy creation keeps callers from ever seeing null, including after JSON loading.
        if (professions == null) {
            professions = new HashMap<>();
        }
        return professions;
    }

    /**
     * Retrieves the entity count data for the village.
     *
     * @return The entity count data.
     */
    public EntityCountData getEntityCounts() {
        if (entityCounts == null) {
            entityCounts = new EntityCountData();
        }
        return entityCounts;
    }

    /**
     * Retrieves the farmland data (block counts) for the village.
     *
     * @return The farmland data.
     */
    public FarmlandData getFarmland() {
        if (farmland == null) {
            farmland = new FarmlandData();
        }
        return farmland;
    }

    /**
     * Clears the counts for professions and entities in the village.
     */
    public void clearCounts() {
        getProfessions().clear();
        getEntityCounts().clear();
    }

    /**
     * Resets the block counts for the village and clears the farmland data.
     */
    public void resetBlockCounts() {
        this.numberOfBlocks = 0;
        this.numberOfBeds = 0;
        this.numberOfDoors = 0;
        getFarmland().clear();
    }

    /**
     * Adds a villager of a specific profession and level to the village.
     *
     * @param profession The profession of the villager.
     * @param level      The level of the villager.
     */
    public void addVillager(String profession, int level) {
        // Creates the profession entry on first sight and then recomputes the total so
        // numberOfVillagers stays in step.
        VillagerProfessionCount currentCount = getProfessions().computeIfAbsent(profession, n -> new VillagerProfessionCount());
        currentCount.addLevelCount(level);
        updateVillagerCount();
    }

    /**
     * Adds an entity to the village by its entity ID.
     *
     * @param entityId The entity ID.
     */
    public void addEntity(String entityId) {
        addEntity(entityId, 1);
    }

    /**
     * Adds an entity to the village by its entity ID with a specified amount.
     *
     * @param entityId The entity ID.
     * @param count    The count of entities to add.
     */
    public void addEntity(String entityId, int count) {
        // A new ID starts at 0, so adding 2 then 3 stores 5 under that ID.
        int currentCount = getEntityCounts().computeIfAbsent(entityId, n -> 0);
        getEntityCounts().put(entityId, currentCount + count);
    }

    /**
     * Adds a map of farmland data to the existing farmland data.
     *
     * @param farmland The farmland data to add.
     */
    public void addAll(Map<String, Integer> farmland) {
        // Values are added to existing counts rather than replacing them: {wheat=2} merged with
        // {wheat=3} gives 5.
        for (var entry : farmland.entrySet()) {
            int current = getFarmland().getOrDefault(entry.getKey(), 0);
            getFarmland().put(entry.getKey(), current + entry.getValue());
        }
    }

    /**
     * Rebuilt from scratch from every profession each time, skipping null entries, so the total
     * never drifts from the per-profession counts.
     */
    private void updateVillagerCount() {
        this.numberOfVillagers = 0;
        for (var entry : getProfessions().entrySet()) {
            if (entry.getValue() != null) {
                this.numberOfVillagers += entry.getValue().getCount();
            }
        }
    }

    public String encode() {
        // Uses the platform default charset on both sides, so encode and decode must run with the
        // same default.
        return Base64.getEncoder().encodeToString(GSON.toJson(this).getBytes());
    }

    public static VillageData decode(String encodedVillageData) {
        String villageData = new String(Base64.getDecoder().decode(encodedVillageData));
        // The exact reverse of encode: Base64 back to JSON text, then parsed into a new object.
        return GSON.fromJson(villageData, VillageData.class);
    }

    public void addItemsToBuffer(RewardItemData levelTaxData, int totalRemaining) {
        // Items are grouped by hash; the first one stored is a copy with an empty quantity, and
        // later calls add to that stored quantity.
        RewardItemData itemData = getItemBuffer().computeIfAbsent(levelTaxData.getHash(), hash -> levelTaxData.cloneEmptyQuantity());
        itemData.setQuantity(itemData.getQuantity() + totalRemaining);
    }

    public void updateItemsToBuffer(String hash, int remaining) {
        // An unknown hash is ignored; otherwise the quantity is replaced, not added to.
        RewardItemData itemData = getItemBuffer().get(hash);
        if (itemData != null) {
            itemData.setQuantity(remaining);
        }
    }

    public RewardItemData removeItemFromBuffer(String hash) {
        return getItemBuffer().remove(hash);
    }

    public boolean hasBufferedItems() {
        return !getItemBuffer().isEmpty();
    }

    public Map<String, RewardItemData> getItemBuffer() {
        if (itemBuffer == null) {
            itemBuffer = new HashMap<>();
        }
        return itemBuffer;
    }
}
