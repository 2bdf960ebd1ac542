/*
 * Drives courses through a running world. Nodes are placed as block items by the server player
 * twin() and broken through its game mode, and courses are saved to and read back from the level's
 * data file. Runs are made by moving the local player along x while ticking. Assertions read
 * twin()'s action bar and chat, the packets recorded in PacketDistributor.SENT, the client's
 * ClientCourses catalogue and CourseData. Packets are counted from a SENT size taken before each
 * step, so each check sees only that step's sends.
 */
package com.beldelin.jaydensparkour.course;

import static com.beldelin.jaydensparkour.course.CourseNodeType.CHECKPOINT;
import static com.beldelin.jaydensparkour.course.CourseNodeType.END;
import static com.beldelin.jaydensparkour.course.CourseNodeType.MARKER;
import static com.beldelin.jaydensparkour.course.CourseNodeType.START;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.client.course.ClientCourses;
import com.beldelin.jaydensparkour.compat.Ids;
import com.beldelin.jaydensparkour.example.StartExample;
import com.beldelin.jaydensparkour.network.CourseFinishedPayload;
import com.beldelin.jaydensparkour.network.CourseProgressPayload;
import com.beldelin.jaydensparkour.network.CourseSyncPayload;
import com.beldelin.jaydensparkour.network.PacketWire;
import com.beldelin.jaydensparkour.network.ParkourPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Courses built by placing and breaking their blocks, and run by walking them. */
public class CoursesTest extends InWorld {

    /** The player places the block item against the top of the stone below {@code pos}. */
    public static void use(ServerPlayer player, Item item, BlockPos pos) {
        // Stone under pos gives the click a top face. The hit targets pos.below() from above, so
        // the placed block lands at pos.
        player.serverLevel().setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        // Asserting SUCCESS makes a refused placement fail here, not in a later check.
        assertEquals(InteractionResult.SUCCESS, player.gameMode.useItemOn(player, player.serverLevel(), new ItemStack(item),
                InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atLowerCornerOf(pos), Direction.UP, pos.below(), false)));
    }

    private void use(CourseNodeType type, int x, int z) {
        // Nodes from this helper all sit at y 64; only x and z vary.
        use(twin(), ParkourRegistry.item(type), new BlockPos(x, 64, z));
    }

    /** The payloads sent to this player, from the {@code from}th sent payload on. */
    public static List<ParkourPacket> sentTo(ServerPlayer player, int from) {
        // SENT collects every payload sent, in order. The sublist keeps those from index from on,
        // matched to the player by identity, and each is unwrapped from its PacketWire.
        return PacketDistributor.SENT.subList(from, PacketDistributor.SENT.size()).stream()
                .filter(sent -> sent.to() == player).map(sent -> ((PacketWire) sent.payload()).packet()).toList();
    }

    private static String last(List<Component> messages) {
        // Throws if no message was recorded.
        return messages.get(messages.size() - 1).getString();
    }

    /**
     * Reads x, type pairs at y 64 and z 0: nodes(0, START, 2, END) gives nodes at (0, 64, 0) and
     * (2, 64, 0).
     */
    private static List<Course.Node> nodes(Object... posAndType) {
        List<Course.Node> nodes = new ArrayList<>();
        for (int i = 0; i < posAndType.length; i += 2) {
            nodes.add(new Course.Node(new BlockPos((Integer) posAndType[i], 64, 0), (CourseNodeType) posAndType[i + 1]));
        }
        return nodes;
    }

    @Test
    void buildingACourse() throws Exception {
        // A second player in the same level shows that course changes reach every player, not only
        // the builder.
        ServerPlayer other = new ServerPlayer(mc.getSingleplayerServer(), serverLevel(), new UUID(0, 2));
        mc.getSingleplayerServer().getPlayerList().placeNewPlayer(other);
        // SENT index before the first placement.
        int sent = PacketDistributor.SENT.size();
        use(START, 0, 0);
        use(MARKER, 2, 0);
        use(MARKER, 4, 0);
        use(CHECKPOINT, 6, 0);
        use(END, 8, 0);

        CourseData data = CourseData.get(serverLevel());
        Course course = data.course(1);
        assertEquals(nodes(0, START, 2, MARKER, 4, MARKER, 6, CHECKPOINT, 8, END), course.nodes());
        // Placing the END closes the course.
        assertTrue(course.isClosed());
        assertEquals(List.of("Course 1 started. Place markers along the route.", "Course 1 — node 2 (marker)",
                "Course 1 — node 3 (marker)", "Course 1 — node 4 (checkpoint)", "Course 1 finished: 5 nodes."),
                twin().actionBar.stream().map(Component::getString).toList());
        // Every player in the level was sent each change; the local client took in the last.
        for (ServerPlayer player : List.of(twin(), other)) {
            List<ParkourPacket> syncs = sentTo(player, sent);
            // Five placements give five syncs for each player.
            assertEquals(5, syncs.size());
            // The fifth sync carries the whole course. Its types number START, MARKER, CHECKPOINT
            // and END as 0 to 3.
            assertEquals(List.of(0, 1, 1, 2, 3), ((CourseSyncPayload) syncs.get(4)).courses().get(0).types());
        }
        // ClientCourses is keyed by course id.
        assertEquals(5, ClientCourses.allCourses().get(1).size());

        use(MARKER, 10, 0);
        // With no open course the marker is refused in chat and nothing is appended, so the length
        // stays 5.
        assertEquals("Place a Course Start block first — this marker is not part of any route.", last(twin().chat));
        assertEquals(5, course.length());

        // Breaking the first marker removes its node and resends the course. It stays closed, as
        // the reload below confirms.
        assertTrue(twin().gameMode.destroyBlock(new BlockPos(2, 64, 0)));
        assertEquals("Course 1 — node removed, 4 left.", last(twin().actionBar));
        assertEquals(4, ClientCourses.allCourses().get(1).size());

        // Saved with the level, read back from its file on opening the world again.
        mc.closeWorld();
        // The courses are saved under the world's data folder inside the game folder.
        assertTrue(Files.exists(gameDir.resolve("saves/world/data/jaydens_parkour_courses.dat")));
        StartExample.openWorld(gameDir);
        // A new CourseData instance after reopening, so the nodes below come from the file.
        assertNotSame(data, CourseData.get(serverLevel()));
        course = CourseData.get(serverLevel()).course(1);
        assertEquals(nodes(0, START, 4, MARKER, 6, CHECKPOINT, 8, END), course.nodes());
        assertTrue(course.isClosed());
        assertEquals(4, ClientCourses.allCourses().get(1).size(), "sent on joining");
        // The next course started after the reload takes id 2.
        use(START, 0, 4);
        assertEquals("Course 2 started. Place markers along the route.", last(twin().actionBar));

        // Breaking a course's only node removes the whole course, on the server and on the client.
        assertTrue(twin().gameMode.destroyBlock(new BlockPos(0, 64, 4)));
        assertEquals("Course 2 removed.", last(twin().actionBar));
        assertNull(CourseData.get(serverLevel()).course(2));
        assertFalse(ClientCourses.allCourses().containsKey(2));
    }

    /** Walks the local player along +x at {@code speed} blocks a tick for {@code ticks} ticks. */
    private void walk(double speed, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Velocity is reset before every tick so ground friction can't slow the walk.
            player().setDeltaMovement(speed, 0, 0);
            tick(1);
        }
    }

    /** Puts the local player at x on the course line, still, for one tick. */
    private void standAt(double x) {
        // z 0.5 is the middle of the course line, and y 64 stands on the stone row at 63.
        player().setPos(x, 64, 0.5);
        player().setDeltaMovement(Vec3.ZERO);
        tick(1);
    }

    /** Takes steps until the twin is told it went back, at most 60. */
    private void untilBack(Runnable step) {
        // Messages already on the action bar are skipped, and the 60-step cap ends the loop if the
        // notice never comes.
        int told = twin().actionBar.size();
        for (int i = 0; i < 60 && (twin().actionBar.size() == told || !last(twin().actionBar).equals("Back to checkpoint")); i++) {
            step.run();
        }
        assertEquals("Back to checkpoint", last(twin().actionBar));
    }

    /**
     * Feet at the middle of the checkpoint block at x 6.
     */
    private static final Vec3 CHECKPOINT_FEET = new Vec3(6.5, 64, 0.5);

    @Test
    void runningACourse() {
        // A stone row from x 0 to 12 so the player can walk between the nodes; past x 12 there is
        // no floor.
        for (int x = 0; x <= 12; x++) place(Blocks.STONE, x, 63, 0);
        use(START, 0, 0);
        use(MARKER, 3, 0);
        use(CHECKPOINT, 6, 0);
        use(END, 9, 0);
        player().setPos(0.5, 64, 0.5);

        // At a quarter block a tick the start is touched on the first tick and the end on the 34th.
        int sent = PacketDistributor.SENT.size();
        walk(0.25, 40);
        // From x 0.5 the player is at 0.5 + 0.25n after tick n. The first tick touches the start,
        // and x first reaches the end block at 9 on tick 34, giving 33. Three progress payloads
        // come before the finish, which reports -1 as its previous best.
        assertEquals(List.of(new CourseProgressPayload(1, 0, true), new CourseProgressPayload(1, 1, true),
                new CourseProgressPayload(1, 2, true), new CourseFinishedPayload(33, -1, true)), sentTo(twin(), sent));
        // The finish adds no action bar text after the checkpoint notice.
        assertEquals("Checkpoint", last(twin().actionBar));

        // A slower run: 43 ticks at a fifth of a block a tick.
        sent = PacketDistributor.SENT.size();
        standAt(0.5);
        walk(0.2, 44);
        // standAt touches the start one tick before the walk. 0.5 + 0.2n first reaches 9 at n =
        // 43, since n = 42 gives 8.9. The fourth payload reports 43 against the best of 33.
        assertEquals(new CourseFinishedPayload(43, 33, false), sentTo(twin(), sent).get(3));
        // The slower time does not replace the best.
        assertEquals(33, CourseData.get(serverLevel()).bestTime(1, twin().getUUID()));

        // A reset zone past the checkpoint sends the runner back to it.
        use(twin(), BuiltInRegistries.ITEM.get(Ids.mod("reset_zone")), new BlockPos(8, 64, 0));
        sent = PacketDistributor.SENT.size();
        standAt(0.5);
        untilBack(() -> walk(0.25, 1));
        assertEquals(0, twin().position().distanceToSqr(CHECKPOINT_FEET));
        assertEquals(0, twin().getDeltaMovement().lengthSqr());
        // Three progress payloads for start, marker and checkpoint; being sent back adds none.
        assertEquals(3, sentTo(twin(), sent).size());

        // Going back over the marker counts for nothing.
        sent = PacketDistributor.SENT.size();
        standAt(3.5);
        assertEquals(List.of(), sentTo(twin(), sent));

        // Falling 24 blocks below the checkpoint sends the runner back too, its fall distance dropped.
        standAt(30.5);
        untilBack(() -> tick(1));
        assertEquals(0, twin().fallDistance);
        assertEquals(0, twin().getDeltaMovement().lengthSqr());
        // The local player's position follows the server's move two ticks later.
        tick(2);
        assertEquals(0, player().position().distanceToSqr(CHECKPOINT_FEET));
        // Full health: the dropped fall distance means the return costs no damage.
        assertEquals(20, twin().getHealth());

        // A respawned runner resumes at the checkpoint.
        standAt(1.5);
        sent = PacketDistributor.SENT.size();
        // The respawn yields a new ServerPlayer, and packets are matched to that object.
        ServerPlayer respawned = mc.getSingleplayerServer().getPlayerList().respawn(twin());
        assertEquals(0, respawned.position().distanceToSqr(CHECKPOINT_FEET));
        // The respawned runner is resent its progress at node 2, the checkpoint.
        assertEquals(List.of(new CourseProgressPayload(1, 2, true)), sentTo(respawned, sent));

        // Logging out drops the run: back in the world, the end finishes nothing.
        mc.closeWorld();
        StartExample.openWorld(gameDir);
        sent = PacketDistributor.SENT.size();
        // Standing on the end after rejoining sends nothing, since no run was in progress.
        standAt(9.5);
        assertEquals(List.of(), sentTo(twin(), sent));
    }

    /** Partial and unknown-type files load what they can. */
    @Test
    void loadingAPartialFile() throws Exception {
        // The world is closed first so the file written below is what the reopened world reads.
        mc.closeWorld();
        ListTag nodes = new ListTag();
        // LADDER is not a node type. X is taken from the list size, so START, LADDER and END sit
        // at x 0, 1 and 2. The tags carry no Z.
        for (String type : List.of("START", "LADDER", "END")) {
            CompoundTag node = new CompoundTag();
            node.putInt("X", nodes.size());
            node.putInt("Y", 64);
            node.putString("Type", type);
            nodes.add(node);
        }
        CompoundTag course = new CompoundTag();
        course.putInt("Id", 3);
        course.putBoolean("Closed", true);
        course.put("Nodes", nodes);
        ListTag courses = new ListTag();
        courses.add(course);
        CompoundTag data = new CompoundTag();
        data.put("Courses", courses);
        CompoundTag root = new CompoundTag();
        // The course list is wrapped under "data" inside the root tag.
        root.put("data", data);
        NbtIo.writeCompressed(root, gameDir.resolve(Path.of("saves", "world", "data", "jaydens_parkour_courses.dat")));

        StartExample.openWorld(gameDir);
        CourseData loaded = CourseData.get(serverLevel());
        // The unknown entry is dropped, and the END keeps its own x of 2.
        assertEquals(nodes(0, START, 2, END), loaded.course(3).nodes());
        assertTrue(loaded.course(3).isRunnable());
        // The END sits at index 1 once the dropped entry is gone.
        assertEquals(new CourseData.NodeRef(3, 1, END), loaded.nodeAt(new BlockPos(2, 64, 0)));
        assertNull(loaded.bestTime(3, twin().getUUID()));
        assertNull(loaded.editedBy(twin().getUUID()));
        // Without a NextId tag the next new course gets id 1, although course 3 exists.
        assertEquals(1, loaded.beginCourse(twin().getUUID()).id(), "no NextId starts at 1");
    }

    @Test
    void removingTheEndReopensACourse() {
        Course course = new Course(1);
        course.append(new BlockPos(0, 64, 0), START);
        course.append(new BlockPos(1, 64, 0), MARKER);
        // Without an END the course is not closed.
        assertFalse(course.isClosed());
        course.append(new BlockPos(2, 64, 0), END);
        assertTrue(course.isRunnable());
        // Removing a middle node keeps the course closed.
        assertTrue(course.remove(new BlockPos(1, 64, 0)));
        assertTrue(course.isClosed());
        assertTrue(course.remove(new BlockPos(2, 64, 0)));
        // Removing the END reopens the course and makes it no longer runnable.
        assertFalse(course.isClosed());
        assertFalse(course.isRunnable());
        // A position with no node returns false.
        assertFalse(course.remove(new BlockPos(2, 64, 0)));
    }
}
