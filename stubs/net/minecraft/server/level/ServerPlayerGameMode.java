// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

/** A server player's breaking and placing of blocks. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** The player breaks the block: unless the break event is cancelled, it becomes air. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) {
            return false;
        }
        return level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * The player uses the stack on a block face: a block item places its block against that face (into
     * the hit position when that is air); a cancelled place event takes it back.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
            BlockHitResult hit) {
        if (!(stack.getItem() instanceof BlockItem item)) return InteractionResult.PASS;
        BlockPos pos = level.getBlockState(hit.getBlockPos()).isAir() ? hit.getBlockPos()
                : hit.getBlockPos().relative(hit.getDirection());
        BlockState replaced = level.getBlockState(pos);
        if (!replaced.isAir()) return InteractionResult.FAIL;
        BlockState placed = item.getBlock().defaultBlockState();
        level.setBlockAndUpdate(pos, placed);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, placed, player)).isCanceled()) {
            level.setBlockAndUpdate(pos, replaced);
            return InteractionResult.FAIL;
        }
        return InteractionResult.SUCCESS;
    }
}
