/*
 * Contract for storing and reading integer yield amounts keyed by level name.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

public interface IYieldData {
    
    public void addYieldFactor(String level, int yieldAmount);
    public Integer getLevelYield(String level);
    public int getLevelYield(String level, int defaultYield);

}
