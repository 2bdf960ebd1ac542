/*
 * Creates a reset-zone block and item, one block and item for each CourseNodeType, and a creative
 * tab that lists them, all through a loader-supplied Registrar that returns lazy suppliers.
 * register must run before block, item or isCourseTool are called, because the suppliers they read
 * are only stored there; calling them earlier fails on a null supplier. Every block uses
 * InvisibleMarkerBlock's marker properties.
 */
package com.beldelin.jaydensparkour.course;

import com.beldelin.jaydensparkour.course.block.CourseNodeBlock;
import com.beldelin.jaydensparkour.course.block.InvisibleMarkerBlock;
import com.beldelin.jaydensparkour.course.block.ResetZoneBlock;
import com.beldelin.jaydensparkour.platform.ParkourPlatform;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Every block, block item and the creative tab this mod adds, registered through the
 * {@link Registrar} abstraction so the loader modules only supply the actual register call.
 */
public final class ParkourRegistry {

    private ParkourRegistry() {}

    /** Registers one entry, lazily — call sites only see the returned {@link Supplier}. */
    public interface Registrar {
        <R, T extends R> Supplier<T> register(ResourceKey<Registry<R>> registry, String id, Supplier<T> factory);
    }

    /**
     * Filled once per enum constant in register and read by block, item and the creative tab.
     */
    private static final Map<CourseNodeType, Supplier<Block>> NODE_BLOCKS = new EnumMap<>(CourseNodeType.class);
    private static final Map<CourseNodeType, Supplier<Item>> NODE_ITEMS = new EnumMap<>(CourseNodeType.class);

    private static Supplier<Block> resetZoneBlock;
    private static Supplier<Item> resetZoneItem;

    public static void register(Registrar registrar) {
        resetZoneBlock = registrar.register(Registries.BLOCK, "reset_zone",
            () -> new ResetZoneBlock(InvisibleMarkerBlock.markerProperties()));
        // The item factory calls resetZoneBlock.get() only when the loader builds the item, so it
        // needs the block's supplier to be resolvable by then.
        resetZoneItem = registrar.register(Registries.ITEM, "reset_zone",
            () -> new BlockItem(resetZoneBlock.get(), new Item.Properties()));

        for (CourseNodeType type : CourseNodeType.values()) {
            // The block supplier is kept in a local so the item lambda for this type refers to its
            // own block. The block and the item share the id from blockName().
            Supplier<Block> block = registrar.register(Registries.BLOCK, type.blockName(),
                () -> new CourseNodeBlock(type, InvisibleMarkerBlock.markerProperties()));
            NODE_BLOCKS.put(type, block);
            NODE_ITEMS.put(type, registrar.register(Registries.ITEM, type.blockName(),
                () -> new BlockItem(block.get(), new Item.Properties())));
        }

        // The tab uses the START item as its icon and lists the node items in enum order, followed
        // by the reset zone.
        registrar.register(Registries.CREATIVE_MODE_TAB, "course_tools",
            () -> ParkourPlatform.INSTANCE.creativeTabBuilder()
                .title(Component.translatable("itemGroup.jaydens_parkour.course_tools"))
                .icon(() -> new ItemStack(item(CourseNodeType.START)))
                .displayItems((parameters, output) -> {
                    for (CourseNodeType type : CourseNodeType.values()) {
                        output.accept(item(type));
                    }
                    output.accept(resetZoneItem.get());
                })
                .build());
    }

    /**
     * Resolves the supplier on each call; an unregistered type yields a null map entry and throws.
     */
    public static Block block(CourseNodeType type) {return NODE_BLOCKS.get(type).get();}

    public static Item item(CourseNodeType type) {return NODE_ITEMS.get(type).get();}

    /**
     * Matches the stack against the reset-zone item and every node item, one by one.
     */
    public static boolean isCourseTool(ItemStack stack) {
        if (stack.is(resetZoneItem.get())) return true;
        for (CourseNodeType type : CourseNodeType.values()) {
            if (stack.is(item(type))) return true;
        }
        return false;
    }
}
