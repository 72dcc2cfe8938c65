package galtara.wtfsajuuk.mc.globalvillages.savedata;

import java.util.HashMap;

/**
 * Map from entity ID to how many were counted; a key absent from the map reads as zero, and counts
 * are summed with plain int addition.
 */
public class EntityCountData extends HashMap<String, Integer> {
    private static final long serialVersionUID = 7016736359155783496L;

    /**
     * Adds a single entity to the count.
     *
     * @param entityId The entity ID.
     */
    public void addEntity(String entityId) {
        addEntity(entityId, 1);
    }

    /**
     * Adds multiple entities to the count.
     *
     * @param entityId The entity ID.
     * @param amount   The amount to add.
     */
    public void addEntity(String entityId, int amount) {
        // A missing key starts at zero, so the first add of 3 stores 3 and a second add of 2 makes
        // it 5; negative amounts subtract.
        int currentAmount = getOrDefault(entityId, 0);
        put(entityId, currentAmount + amount);
    }

    /**
     * Calculates the total potential yield of all entities.
     *
     * @return The total potential yield.
     */
    public int totalPotentialYield() {
        int totalPotentialYield = 0;
        // Every value in the map is summed, so counts {a=2, b=5} give 7; an empty map gives 0.
        for (int potentialYield : values()) {
            totalPotentialYield += potentialYield;
        }
        return totalPotentialYield;
    }
}
