// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.CompoundTag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Named tags. Getters give the game's defaults (0, "", empty) when the key is missing or of another type. */
public class CompoundTag implements Tag {
    /**
     * Insertion order is kept here, so keys and written entries follow put order; the game backs
     * the compound with a HashMap, whose order follows key hashes.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put */
    public Tag m_128365_(String key, Tag value) {
        if (value == null) {
            throw new NullPointerException("Invalid null NBT value with key " + key);
        }
        return tags.put(key, value);
    }

    public void putByte(String key, byte value) {
        tags.put(key, ByteTag.m_128266_(value));
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, IntTag.m_128679_(value));
    }

    public void putLong(String key, long value) {
        tags.put(key, LongTag.m_128882_(value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    /** putUUID: stored as an int array of four ints, most significant first. */
    public void m_128362_(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {
                (int) (most >> 32), (int) most, (int) (least >> 32), (int) least }));
    }

    /** putLongArray */
    public void m_128428_(String key, List<Long> values) {
        tags.put(key, new LongArrayTag(values));
    }

    /** get */
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag array && array.m_128648_().length == 4;
    }

    /** getUUID: throws when the key holds no UUID, as the game does. */
    public UUID m_128342_(String key) {
        if (!(tags.get(key) instanceof IntArrayTag array) || array.m_128648_().length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + tags.get(key));
        }
        int[] v = array.m_128648_();
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }

    public byte getByte(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7063_() : 0;
    }

    /** getInt */
    public int m_128451_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7047_() : 0;
    }

    public long getLong(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7046_() : 0L;
    }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    /** getLongArray */
    public long[] m_128467_(String key) {
        return tags.get(key) instanceof LongArrayTag a ? a.m_128851_() : new long[0];
    }

    /** getCompound */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under key if its elements have the given type (or it is empty), else a new empty list. */
    public ListTag getList(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    /** copy */
    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Keys come out in insertion order and are never quoted; the game's text form sorts the
        // keys and quotes any that are not plain.
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            sb.append(sb.length() == 1 ? "" : ",").append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
