/*
 * Block entity at a village center with 54 inventory slots that tracks the surrounding village and
 * stores reward items for it. The static tick runs only on the server; on game-time multiples of
 * two configured intervals it starts an entity scan and a block scan. The entity scan runs to
 * completion in one call: it recounts villagers and other entities, changes villager trades and
 * records containers near the center. The block scan is handed to VillageScanner, and
 * onScanComplete is the only place that clears isScanningBlocks. Rewards fill this inventory first
 * and then the recorded nearby containers, and onItemsRemoved retries rewards buffered in
 * VillageData.
 */
package galtara.wtfsajuuk.mc.globalvillages.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import galtara.wtfsajuuk.mc.globalvillages.Config;
import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GVUtils;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVBiomeHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVChunkHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVIdHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVInventoryHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVItemStackCounter;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVTradesHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVTranslationHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVWaystoneHelper;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVBlockEntities;
import galtara.wtfsajuuk.mc.globalvillages.savedata.GlobalVillageSaveHandler;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageDataManager;
import galtara.wtfsajuuk.mc.globalvillages.threads.VillageScanTask;
import galtara.wtfsajuuk.mc.globalvillages.threads.VillageScanner;

public class VillageCenterBlockEntity extends GVBlockEntityWithInventory {
  
  /**
   * Tick counts, fixed once when the class is initialised, so later changes to the Config
   * intervals are not picked up.
   */
  private static final int VILLAGE_SCAN_DELAY = Config.villageScanInterval * SECOND;
  private static final int VILLAGE_ENTITY_SCAN_DELAY = Config.villageEntityScanInterval * SECOND;

  /**
   * Stays null until setOwner or a load that finds a saved owner; getDefaultData and isOwner call
   * methods on it, so it must be set before they run.
   */
  private UUID owner;
  /**
   * Key for this village in VillageDataManager and the id passed to trade changes; the random
   * value from the constructor is replaced by the saved id on load, so the id stays the same
   * across reloads.
   */
  private UUID villageCenterId;
  /**
   * Null until the first entity scan or a load that finds saved positions; other methods treat
   * null the same as empty.
   */
  private List<BlockPos> nearByChests;
  /**
   * Built lazily by getDefaultData and then reused.
   */
  private VillageData defaultData;

  /**
   * Set when a scan starts so that later triggers are skipped until the scan clears its flag.
   */
  private boolean isScanningBlocks = false;
  private boolean isScanningEntities = false;


  public VillageCenterBlockEntity(BlockPos pos, BlockState state) {
    // 54 slots, six rows of nine.
    super(GVBlockEntities.VILLAGE_CENTER.get(), pos, state, 54);
    this.villageCenterId = UUID.randomUUID();
  }

  @Override
  public void m_142466_(CompoundTag nbt) {
    super.m_142466_(nbt);
    if (nbt.m_128403_(FIELD_OWNER_ID)) {
      this.owner = nbt.m_128342_(FIELD_OWNER_ID);
    }

    if (nbt.m_128403_(FIELD_VILLAGE_ID)) {
      this.villageCenterId = nbt.m_128342_(FIELD_VILLAGE_ID);
    }

    // Runs after the ids are read; chest positions are only replaced when they were saved.
    this.loadAdditionalStorage(nbt);
  }

  @Override
  protected void m_183515_(CompoundTag nbt) {
    super.m_183515_(nbt);
    if (this.owner != null) {
      nbt.m_128362_(FIELD_OWNER_ID, this.owner);
    }

    if (this.villageCenterId != null) {
      nbt.m_128362_(FIELD_VILLAGE_ID, this.villageCenterId);
    }

    this.saveAdditionalStorage(nbt);
  }

  private void loadAdditionalStorage(CompoundTag nbt) {
    // Without the key, nearByChests keeps its current value, so an empty list saved as nothing
    // reloads as null.
    if (nbt.m_128441_(FIELD_NEAR_BY_CHESTS)) {
      long[] nearByChestsSave = nbt.m_128467_(FIELD_NEAR_BY_CHESTS);
      this.nearByChests = new ArrayList<>();
      for (long longPos : nearByChestsSave) {
        // Each position was packed into one long by saveAdditionalStorage and is unpacked here.
        this.nearByChests.add(BlockPos.m_122022_(longPos));
      }
    }
  }

  private void saveAdditionalStorage(CompoundTag nbt) {
    if (this.nearByChests != null && !this.nearByChests.isEmpty()) {
      List<Long> nearByChestsSave = new ArrayList<>();
      for (BlockPos pos : this.nearByChests) {
        nearByChestsSave.add(pos.m_121878_());
      }
      nbt.m_128428_(FIELD_NEAR_BY_CHESTS, nearByChestsSave);
    }
  }

  @Override
  public void onItemsAdded() {
    
  }

  /**
   * Returns only the stacks that did not fully fit; an empty list means every stack was placed.
   */
  public List<ItemStack> addRewardItems(List<ItemStack> itemStacks) {
    List<ItemStack> remaining = new ArrayList<>();

    itemStacks.forEach(item -> {
      var remainingItem = addRewardItem(item);
      if (!remainingItem.m_41619_()) {
        remaining.add(remainingItem);
      }
    });

    return remaining;
  }

  public ItemStack addRewardItem(ItemStack item) {
    // Own inventory first, then containers in the order the last scan found them.
    var remaining = this.inventory.addItem(item);
    if (remaining.m_41619_()) {
      return remaining;
    }

    if (this.nearByChests != null && !this.nearByChests.isEmpty()) {
      for (BlockPos pos : nearByChests) {
        var entity = this.f_58857_.m_7702_(pos);
        // Positions whose block entity is no longer a Container are skipped, not removed.
        if (entity instanceof Container c) {
          remaining = GVInventoryHelper.addItemToContainer(c, remaining);
          if (remaining.m_41619_()) {
            return remaining;
          }
        }
      }
    }

    return remaining;
  }

  public String getStringId() {
    return this.villageCenterId.toString();
  }

  public int distanctToVillage(BlockPos pos) {
    return GVUtils.distance(this.m_58899_(), pos);
  }

  public boolean isInVillage(BlockPos pos) {
    // Strict comparison: with villageSize 64 and buffer 16, a distance of 79 is inside and 80 is
    // not.
    return this.distanctToVillage(pos) < Config.villageSize + Config.villageBufferSize;
  }

  public boolean isScanning() {
    return this.isScanningBlocks || this.isScanningEntities;
  }

  public void scanVillageBlocks() {
    if (this.f_58857_ instanceof ServerLevel serverLevel && !this.isScanningBlocks) {
      // The flag is set before submitting, so triggers before onScanComplete do nothing.
      this.isScanningBlocks = true;
      GVLogger.info("Scanning blocks of village %s owned by %s", this.villageCenterId, this.owner);
      GVLogger.debug("Submit blocks for scanning");
      var villageData = VillageDataManager.getOrCreate(serverLevel.m_46472_(), this.getStringId(), this.getDefaultData());
      VillageScanner.scanVillage(serverLevel, this, villageData);
    }
  }

  /**
   * The flag is set and cleared within this one call, so it only guards against re-entry during
   * the scan.
   */
  public void scanVillageEntities() {
    if (this.f_58857_ instanceof ServerLevel serverLevel && !this.isScanningEntities) {
      this.isScanningEntities = true;
      GVLogger.info("Scanning entities of village %s owned by %s", this.villageCenterId, this.owner);
      GVLogger.debug("Scanning villagers");
      // Chunks within villageSize stay loaded for both steps and are released afterwards.
      GVChunkHelper.keepChunksLoaded(serverLevel, this.m_58899_(), Config.villageSize);
      var villageData = scanEntities(serverLevel);

      GVLogger.debug("Scanning storage");
      scanNearByChests(serverLevel, villageData);

      GVChunkHelper.releaseChunks(serverLevel, this.f_58858_, Config.villageSize);
      GVLogger.info("Entity scan completed for village %s owned by %s", this.villageCenterId, this.owner);
      this.isScanningEntities = false;
    }
  }

  public VillageData getDefaultData() {
    if (this.defaultData == null) {
      // Calls owner.toString(), so the owner must already be set.
      this.defaultData = new VillageData(this.getStringId(), this.owner.toString(), this.m_58899_());
      if (this.f_58857_ instanceof ServerLevel serverLevel) {
        this.defaultData.setBiome(GVBiomeHelper.getBiomeText(serverLevel, this.m_58899_()));
        GVLogger.debug("biome: %s", this.defaultData.getBiome());

        // A biome of "minecraft:plains" gives the key
        // "globalvillages.village_specialization.minecraft.plains".
        var typeKey = String.format("globalvillages.village_specialization.%s", this.defaultData.getBiome().replace(':', '.'));

        this.defaultData.setTypeName(GVTranslationHelper.getTranslatedText(typeKey));
        GVLogger.debug("type name: %s", this.defaultData.getTypeName());
      }
    }
    return this.defaultData;
  }

  private VillageData scanEntities(ServerLevel serverLevel) {
    var villageData = VillageDataManager.getOrCreate(serverLevel.m_46472_(), getStringId(), getDefaultData());
    // Counts are cleared first so each scan replaces the previous totals instead of adding to
    // them.
    villageData.clearCounts();

    List<Villager> villagers = new ArrayList<Villager>();
    List<Entity> entities = serverLevel.m_45933_(
      null,
      new AABB(this.m_58899_()).m_82400_(Config.villageSize)
    );
    for (Entity entity : entities) {
      if (entity instanceof Villager villager) {
        villagers.add(villager);
        var data = villager.m_7141_();
        // Each villager is counted under its profession id together with its level from the
        // villager data.
        villageData.addVillager(GVIdHelper.professionId(data.m_35571_()), data.m_35576_());
      } else {
        var entityId = GVIdHelper.entityId(entity);

        // Unknown ids, dropped items and players are left out of the entity counts.
        if (!GVIdHelper.ID_NOT_FOUND.equals(entityId)
          && !"minecraft:item".equals(entityId)
          && !"minecraft:player".equals(entityId)) {
          villageData.addEntity(entityId);
        }
      }
    }
    // Trades change only after every entity in the box has been counted.
    this.updateVilalgerTrades(villagers);
    return villageData;
  }

  private void scanNearByChests(ServerLevel serverLevel, VillageData villageData) {
    // An inclusive 11 by 11 by 11 cube around the center, 1331 positions.
    var start = this.m_58899_().m_7918_(-5, -5, -5);
    var end = this.m_58899_().m_7918_(5, 5, 5);

    // A new list, so containers removed since the last scan drop out.
    this.nearByChests = new ArrayList<>();
    BlockPos.m_121990_(start, end).forEach(pos -> {
      var entity = serverLevel.m_7702_(pos);
      // This block entity is itself a Container and is excluded so rewards do not loop back into
      // it.
      if (entity instanceof Container && !entity.equals(this)) {
        this.nearByChests.add(pos);
      }
    });

    villageData.setNumberOfContainers(this.nearByChests.size());
  }

  public void onScanComplete(VillageScanTask task) {
    if (f_58857_ instanceof ServerLevel serverLevel) {
      GVLogger.info("Block scan completed for village %s owned by %s", this.villageCenterId, this.owner);
      var villageData = task.getVillageData();
      // A found waystone names the village; with none, a custom name that is already set is
      // cleared.
      if (task.getWaystoneBlock() != null) {
        var name = GVWaystoneHelper.getWaystoneName(serverLevel, task.getWaystoneBlock());
        if (name != null) {
          this.setCustomName(name);
          villageData.setName(name);
        }
      } else if (!m_7770_().getString().isEmpty()) {
        this.setCustomName("");
        villageData.setName("");
      }
      // A failed update is only logged, and the flag below is still reset so future block scans
      // are not blocked.
      try {
        VillageDataManager.updateVillageData(f_58857_.m_46472_(), villageData);
      } catch (Exception e) {
        GVLogger.error("Failed to update data: " + e.getLocalizedMessage());
      }
      this.isScanningBlocks = false;
    }
  }

  private void updateVilalgerTrades(List<Villager> villagers) {
    for (Villager villager : villagers) {
      var data = villager.m_7141_();
      // Villagers with either of these two professions keep their trades unchanged.
      if (data.m_35571_() != VillagerProfession.f_35585_
          && data.m_35571_() != VillagerProfession.f_35596_) {
        GVTradesHelper.modifyVillagerTrades(villager, this.villageCenterId);
      }
    }
  }

  /**
   * Adds every slot of this inventory and of each recorded position that still holds a Container.
   */
  public GVItemStackCounter getStorageCount() {
    var result = new GVItemStackCounter();

    this.inventory.items.forEach(result::add);

    if (this.nearByChests != null && !this.nearByChests.isEmpty()) {
      this.nearByChests.forEach(chestPos -> {
        var chestEntity = this.f_58857_.m_7702_(chestPos);
        if (chestEntity != null && chestEntity instanceof Container chest) {
          for (int i = 0; i < chest.m_6643_(); i++) {
            result.add(chest.m_8020_(i));
          }
        }
      });
    }
    return result;
  }

  @Override
  public Component m_5446_() {
    return Component.m_237115_("container.globalvillages.village_center");
  }

  @Override
  @Nullable
  public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player) {
    // Only the owner gets the chest menu; everyone else gets null, and a null owner never matches.
    if (player.m_20148_().equals(this.owner)) {
      return ChestMenu.m_39246_(id, playerInventory, this);
    }
    return null;
  }

  public void setOwner(Player player) {
    this.owner = player.m_20148_();
  }

  public UUID getOwner() {
    return this.owner;
  }

  public boolean isOwner(Player player) {
    return this.owner.equals(player.m_20148_());
  }

  public UUID getVillageId() {
    return this.villageCenterId;
  }

  public static void tick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
    // With a delay of 600 ticks, a scan starts at game time 0, 600, 1200 and so on; if both delays
    // divide the time, the entity scan runs first.
    if (!level.f_46443_ && level.m_46467_() % VILLAGE_ENTITY_SCAN_DELAY == 0) {
      ((VillageCenterBlockEntity)blockEntity).scanVillageEntities();
    }

    if (!level.f_46443_ && level.m_46467_() % VILLAGE_SCAN_DELAY == 0) {
      ((VillageCenterBlockEntity)blockEntity).scanVillageBlocks();
    }
  }

  /**
   * Freed space is used to retry rewards that did not fit before, and the changed data is saved.
   */
  @Override
  public void onItemsRemoved() {
    if (this.f_58857_ instanceof ServerLevel serverLevel) {
      VillageData villageData = VillageDataManager.get(serverLevel.m_46472_(), this.getStringId());
      if (villageData != null && villageData.hasBufferedItems()) {
        List<String> itemsToRemove = checkItemBuffer(villageData);
        
        // Keys are removed after iterating so the buffer map is not changed by removal during the
        // loop.
        for (String key : itemsToRemove) {
          villageData.removeItemFromBuffer(key);
        }

        GlobalVillageSaveHandler.saveFile(serverLevel.m_46472_(), villageData);
      }
    }
  }

  /**
   * Returns the keys whose items were fully placed; entries after the first partial fit are not
   * tried.
   */
  private List<String> checkItemBuffer(VillageData villageData) {
    List<String> itemsToRemove = new ArrayList<>();

    for (Map.Entry<String,RewardItemData> entry : villageData.getItemBuffer().entrySet()) {
      var levelData = entry.getValue();
      try {
        // Converting the buffered entry can throw GVGeneralException, which is logged and the loop
        // moves to the next entry.
        var remaining = this.addRewardItems(levelData.toItemStack());
        if (remaining.isEmpty()) {
          itemsToRemove.add(entry.getKey());
        } else {
          // An entry of 10 items where 4 fit leaves 6, and the buffer is updated to 6.
          int totalRemaining = 0;
          for (var stack : remaining) {
            totalRemaining += stack.m_41613_();
          }
          villageData.updateItemsToBuffer(entry.getKey(), totalRemaining);
          // Storage is full, stop at the first entry that did not fit completely
          break;
        }
      } catch (GVGeneralException e) {
        GVLogger.error(e.getLocalizedMessage());
      }
    }

    return itemsToRemove;
  }
}
