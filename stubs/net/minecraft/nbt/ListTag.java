// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.ListTag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have the same type, as the game's ListTag. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    /** The type id of the elements, TAG_END while the list is empty. */
    public byte getElementType() {
        return type;
    }

    private void checkType(Tag tag) {
        byte id = tag.getId();
        if (id == TAG_END || (!list.isEmpty() && type != id)) {
            throw new UnsupportedOperationException(
                    "Trying to add tag of type " + id + " to list of " + type);
        }
        type = id;
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        // With one element, this stub accepts a tag of another type and switches the list's type;
        // the game's set throws unless the new tag matches the list's type.
        if (tag.getId() == TAG_END || (list.size() > 1 && tag.getId() != type)) {
            throw new UnsupportedOperationException(
                    "Trying to set tag of type " + tag.getId() + " in list of " + type);
        }
        type = tag.getId();
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        checkType(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) {
            type = TAG_END;
        }
        return old;
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /** copy */
    @Override
    public Tag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.m_6426_());
        }
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag tag : list) {
            tag.write(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return sb.append(']').toString();
    }
}
