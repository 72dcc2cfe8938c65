/*
 * Keeps the village records of one dimension in a map keyed by village id, which get() creates
 * empty on first use. load replaces the map and then validate removes records that lack an id or
 * position, or whose position no longer holds a VillageCenterBlockEntity, and deletes their save
 * files through GlobalVillageSaveHandler. updateVillageData writes a record to both the map and
 * its save file, while getOrCreate and removeVillageData change only the map. The closest-village
 * searches check every record using GVUtils.distance.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GVUtils;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;

public class VillageDimentionData {

	private ResourceKey<Level> dimension;
	private Map<String, VillageData> villageData;

	public VillageDimentionData(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	public ResourceKey<Level> getDimension() {
		return dimension;
	}

	public void load(ServerLevel level, Map<String, VillageData> villageData) {
		setVillageData(villageData);
		validate(level);
	}

	/**
	 * Invalid keys are collected first and removed after the loop, because removing from the map
	 * while iterating its entry set would throw ConcurrentModificationException.
	 */
	public void validate(ServerLevel level) {
		List<String> invalidVilages = new ArrayList<>();
		for (Map.Entry<String, VillageData> entry : get().entrySet()) {
			String key = entry.getKey();
			VillageData data = entry.getValue();

			if (data.getVillageId() == null || data.getVillageId().isEmpty()) {
				invalidVilages.add(key);
			} else if (data.getPos() == null) {
				invalidVilages.add(key);
			} else {
				// A record is kept only if level.m_7702_ returns a VillageCenterBlockEntity for
				// its stored position; any other result, null included, marks it invalid.
				BlockEntity blockEntity = level.m_7702_(data.getPos());
				if (!(blockEntity instanceof VillageCenterBlockEntity)) {
					invalidVilages.add(key);
				}
			}
		}

		for (String key : invalidVilages) {
			GVLogger.error("Removing invalid village center entery: " + key);
			removeVillageData(key);
			GlobalVillageSaveHandler.removeSaveFile(dimension, key);
		}
	}

	/**
	 * Strict less-than keeps the first position found when two are equally close; with no villages
	 * the result stays null.
	 */
	public BlockPos closestVillageTo(BlockPos pos) {
		int shortest = Integer.MAX_VALUE;
		BlockPos closest = null;

		for (BlockPos blockPos : allVilagePositions()) {
			int distanceTo = GVUtils.distance(blockPos, pos);
			if (distanceTo < shortest) {
				shortest = distanceTo;
				closest = blockPos;
			}
		}

		return closest;
	}

	public VillageData closestVillageData(BlockPos pos) {
		int shortest = Integer.MAX_VALUE;
		VillageData resultData = null;
		for (VillageData data : get().values()) {
			int distanceTo = GVUtils.distance(data.getPos(), pos);
			if (distanceTo < shortest) {
				shortest = distanceTo;
				resultData = data;
			}
		}

		return resultData;
	}

	public List<BlockPos> allVilagePositions() {
		List<BlockPos> result = new ArrayList<>();
		for (VillageData data : get().values()) {
			result.add(data.getPos());
		}
		return result;
	}

	/**
	 * The record's own id is the key, so this replaces any record with the same id before saving
	 * it.
	 */
	public void updateVillageData(VillageData newData) {
		get().put(newData.getVillageId(), newData);
		GlobalVillageSaveHandler.saveFile(dimension, newData);
	}

	public VillageData get(String villageId) {
		return get().get(villageId);
	}

	/**
	 * inputData is stored only when the id is absent; otherwise the existing record is returned
	 * and inputData is ignored. Nothing is written to file here.
	 */
	public VillageData getOrCreate(String villageId, VillageData inputData) {
		if (!get().containsKey(villageId)) {
			get().put(villageId, inputData);
		}
		return get().get(villageId);
	}

	public Map<String, VillageData> get() {
		if (villageData == null) {
			villageData = new HashMap<>();
		}
		return villageData;
	}

	/**
	 * A null map becomes an empty one; a non-null map is kept as is, not copied, so later changes
	 * go into the caller's map.
	 */
	public void setVillageData(Map<String, VillageData> villageData) {
		if (villageData == null) {
			this.villageData = new HashMap<>();
		} else {
			this.villageData = villageData;
		}
	}

	public Collection<VillageData> getVillageDataList() {
		return get().values();
	}

	public void removeVillageData(String villageId) {
		get().remove(villageId);
	}
}
