// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have one type (the first element's). */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> items = new ArrayList<>();

    /** The element type id; {@link #TAG_END} while empty. */
    public int getElementType() {
        return items.isEmpty() ? TAG_END : items.get(0).getId();
    }

    /** Appends a tag, or refuses (false) one whose type differs from the list's. */
    @Override
    public boolean add(Tag tag) {
        if (!items.isEmpty() && tag.getId() != getElementType()) return false;
        return items.add(tag);
    }

    @Override
    public void add(int index, Tag tag) {
        if (!items.isEmpty() && tag.getId() != getElementType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + getElementType());
        }
        items.add(index, tag);
    }

    @Override
    public Tag get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** The compound at index, or a new empty one when there is none. */
    public CompoundTag getCompound(int index) {
        return index >= 0 && index < items.size() && items.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(items.size());
        for (Tag tag : items) tag.write(out);
    }
}
