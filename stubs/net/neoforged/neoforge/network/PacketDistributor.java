// Stand-in for NeoForge 21.1: only what Jayden's Parkour calls.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Carries a payload at once: encoded with its registered codec into a buffer, decoded, and handed
 * to its handler on the receiving side. The local client is the only client; a payload for any
 * other client, or for the server when there is no integrated server, is encoded and dropped.
 */
public final class PacketDistributor {
    private PacketDistributor() {}

    /** Host-only: one sent payload (as sent), where it went, and whether a handler received it. */
    public record Sent(CustomPacketPayload payload, boolean toServer, @Nullable Player to, boolean delivered) {}

    /** Host-only: every payload sent, in order. */
    public static final List<Sent> SENT = new ArrayList<>();

    /** To the server twin (same UUID) of the local player. */
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) throw new IllegalStateException("Not connected: there is no local player");
        IntegratedServer server = minecraft.getSingleplayerServer();
        ServerPlayer twin = null;
        if (server != null) {
            UUID id = minecraft.player.getUUID();
            twin = server.getPlayerList().getPlayer(id);
            if (twin == null) throw new IllegalStateException("The integrated server has no player " + id);
        }
        carry(payload, true, twin, twin);
    }

    /** Host-only: what another player's client sends: to that player on the integrated server. */
    public static void sendToServerFrom(ServerPlayer sender, CustomPacketPayload payload) {
        carry(payload, true, sender, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        LocalPlayer local = Minecraft.getInstance().player;
        carry(payload, false, player, local != null && local.getUUID().equals(player.getUUID()) ? local : null);
    }

    /** To every other player in the entity's level. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        if (!(entity.level() instanceof ServerLevel level)) {
            throw new IllegalStateException("Client-bound payloads are sent from a server level");
        }
        for (ServerPlayer player : List.copyOf(level.players())) {
            if (player != entity) sendToPlayer(player, payload);
        }
    }

    private static void carry(CustomPacketPayload payload, boolean toServer, @Nullable Player to, @Nullable Player receiver) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.find(payload.type());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the "
                    + (toServer ? "server" : "client"));
        }
        SENT.add(new Sent(payload, toServer, to, receiver != null));
        deliver(registration, payload, receiver);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration,
            CustomPacketPayload payload, @Nullable Player receiver) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, (T) payload);
        if (receiver == null) return;
        T received = registration.codec().decode(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException("Payload " + registration.type().id() + " left "
                    + buf.readableBytes() + " bytes unread");
        }
        registration.handler().handle(received, () -> receiver);
    }
}
