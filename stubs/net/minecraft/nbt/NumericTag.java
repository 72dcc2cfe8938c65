// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.NumericTag
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    /** getAsLong */
    public long m_7046_() {
        return getAsNumber().longValue();
    }

    /** getAsInt */
    public int m_7047_() {
        return getAsNumber().intValue();
    }

    /** getAsShort */
    public short m_7053_() {
        return getAsNumber().shortValue();
    }

    /** getAsByte */
    public byte m_7063_() {
        return getAsNumber().byteValue();
    }

    /** getAsFloat */
    public float m_7057_() {
        return getAsNumber().floatValue();
    }

    /** getAsDouble */
    public double m_7061_() {
        return getAsNumber().doubleValue();
    }

    /** copy */
    @Override
    public Tag m_6426_() {
        return this; // numeric tags are immutable
    }

    @Override
    public boolean equals(Object o) {
        // Number.equals makes two NaN tags equal and 0.0 unequal to -0.0; the game compares with
        // ==, which gives the opposite in both cases.
        return o != null && o.getClass() == getClass() && getAsNumber().equals(((NumericTag) o).getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }
}
