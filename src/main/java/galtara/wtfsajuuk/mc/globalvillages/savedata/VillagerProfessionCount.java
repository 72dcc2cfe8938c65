/*
 * Counts villagers per level in a HashMap whose keys are level numbers written as decimal strings
 * and whose values are counts. getCount adds up all the counts, and yieldCapacity multiplies each
 * count by the yield that IYieldData gives for that level key and sums the results.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import galtara.wtfsajuuk.mc.globalvillages.datapack.IYieldData;

public class VillagerProfessionCount extends HashMap<String, Integer> {
	private static final long serialVersionUID = 7822147758522850422L;

	public int getCount() {
		int total = 0;
		for (Integer level : getLevels()) {
			total = total + getLevelCount(level);
		}
		return total;
	}

	public Set<Integer> getLevels() {
		return keySet().stream().map(key -> Integer.parseInt(key)).collect(Collectors.toSet());
	}

	/**
	 * computeIfAbsent inserts a 0 entry for a missing level, so even reading a count adds that
	 * level to getLevels.
	 */
	public int getLevelCount(int level) {
		return computeIfAbsent("" + level, key -> 0);
	}

	public void setLevelCount(int level, int count) {
		put("" + level, count);
	}

	public int addLevelCount(int level) {
		return addLevelCount(level, 1);
	}

	public int addLevelCount(int level, int amount) {
		int current = getLevelCount(level);
		int newValue = current + amount;
		setLevelCount(level, newValue);
		return newValue;
	}

	public int yieldCapacity(IYieldData yieldData) {
		int totalCapacity = 0;

		for (Map.Entry<String, Integer> entery : entrySet()) {
			totalCapacity += entery.getValue() * yieldData.getLevelYield(entery.getKey());
		}

		return totalCapacity;
	}
}
