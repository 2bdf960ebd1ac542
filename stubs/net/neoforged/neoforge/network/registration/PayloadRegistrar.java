// Stand-in for NeoForge 21.1: only what Jayden's Parkour calls.
package net.neoforged.neoforge.network.registration;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Keeps each registered payload type with its codec, handler and direction, for PacketDistributor. */
public class PayloadRegistrar {
    /** One registered payload type. */
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler,
            boolean toServer, String version, boolean optional) {}

    /**
     * Registrations live in one static map that every registrar shares; a new
     * RegisterPayloadHandlersEvent clears it, rather than NeoForge's own network registry holding
     * them.
     */
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> REGISTERED = new LinkedHashMap<>();

    private final String version;
    private final boolean optional;

    public PayloadRegistrar(String version, boolean optional) {
        this.version = version;
        this.optional = optional;
    }

    public PayloadRegistrar optional() {
        return new PayloadRegistrar(version, true);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(new Registration<>(type, codec, handler, true, version, optional));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(new Registration<>(type, codec, handler, false, version, optional));
    }

    private PayloadRegistrar add(Registration<?> registration) {
        // A payload type already in the map throws here, whichever registrar or version registered
        // it first.
        if (REGISTERED.putIfAbsent(registration.type(), registration) != null) {
            throw new IllegalStateException("Payload " + registration.type().id() + " registered twice");
        }
        return this;
    }

    /** Host-only: every registered payload, in registration order. */
    public static Collection<Registration<?>> registered() {
        return Collections.unmodifiableCollection(REGISTERED.values());
    }

    /** Host-only: the registration of a payload type, or null. */
    public static @Nullable Registration<?> find(CustomPacketPayload.Type<?> type) {
        return REGISTERED.get(type);
    }

    /** Host-only: forget every registration (a new registration round). */
    public static void clear() {
        REGISTERED.clear();
    }
}
