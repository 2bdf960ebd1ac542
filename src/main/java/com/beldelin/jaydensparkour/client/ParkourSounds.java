/*
 * Turns each traversal cue into a layered set of sounds played only on this client. The layers are
 * vanilla player sounds, an equip sound from GameCompat, and the step or hit sound of the block at
 * the cue's position. The public per-move methods go through emit, which plays the cue and, only
 * when the player is the local player, also forwards it over the network. Cues received from other
 * players come in through render, which plays without sending anything. Each sound plays at the
 * player's eye position with its own random pitch jitter.
 */
package com.beldelin.jaydensparkour.client;

import com.beldelin.jaydensparkour.JaydensParkour;
import com.beldelin.jaydensparkour.compat.GameCompat;
import com.beldelin.jaydensparkour.network.ParkourNetwork;
import com.beldelin.jaydensparkour.platform.ParkourPlatform;
import com.beldelin.jaydensparkour.traversal.ParkourCue;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;

/**
 * Plays the sound for a traversal cue, both for the local player's own moves and for cues
 * received from other players.
 */
public final class ParkourSounds {

    /** Random pitch spread applied to every play, so repeated cues do not sound identical. */
    private static final float JITTER = 0.12f;

    /** Overall volume scale for every cue. */
    private static final float MASTER = 1f;

    /**
     * Chooses whether surfaceSound uses a block's step sound or its hit sound.
     */
    private enum Layer { STEP, HIT }

    private ParkourSounds() {}

    public static void grip(Player player, BlockPos surface) {
        emit(player, ParkourCue.GRIP, surface);
    }

    public static void scrabble(Player player, BlockPos surface) {
        emit(player, ParkourCue.SCRABBLE, surface);
    }

    public static void handOver(Player player, BlockPos surface) {
        emit(player, ParkourCue.HAND_OVER, surface);
    }

    /**
     * Cues with no surface of their own use the player's block position, and that position is also
     * what gets sent with the cue.
     */
    public static void heave(Player player) {
        emit(player, ParkourCue.HEAVE, player.blockPosition());
    }

    public static void release(Player player) {
        emit(player, ParkourCue.RELEASE, player.blockPosition());
    }

    public static void launch(Player player) {
        emit(player, ParkourCue.LAUNCH, player.blockPosition());
    }

    public static void dash(Player player) {
        emit(player, ParkourCue.DASH, player.blockPosition());
    }

    /**
     * One method covers both landings; the rolling flag chooses the lighter roll cue over the
     * hard-landing cue.
     */
    public static void landing(Player player, BlockPos ground, boolean rolling) {
        emit(player, rolling ? ParkourCue.LANDING_ROLL : ParkourCue.LANDING_HARD, ground);
    }

    public static void slipping(Player player, BlockPos surface) {
        emit(player, ParkourCue.SLIP, surface);
    }

    public static void wallCatch(Player player, BlockPos wall) {
        emit(player, ParkourCue.WALL_CATCH, wall);
    }

    public static void wallStep(Player player, BlockPos wall) {
        emit(player, ParkourCue.WALL_STEP, wall);
    }

    public static void wallKick(Player player, BlockPos wall) {
        emit(player, ParkourCue.WALL_KICK, wall);
    }

    public static void ticTac(Player player, BlockPos wall) {
        emit(player, ParkourCue.TIC_TAC, wall);
    }

    public static void descend(Player player, BlockPos lip) {
        emit(player, ParkourCue.DESCEND, lip);
    }

    public static void slideStart(Player player, BlockPos ground) {
        emit(player, ParkourCue.SLIDE_START, ground);
    }

    public static void slideScrape(Player player, BlockPos ground) {
        emit(player, ParkourCue.SLIDE_SCRAPE, ground);
    }

    /**
     * Played locally only and never sent; e.g. tier 2 gives pitch 0.9 + 0.5 = 1.4 before jitter.
     */
    public static void momentumGained(Player player, int tier) {
        // The chime's pitch rises with the tier reached.
        play(player, SoundEvents.AMETHYST_BLOCK_CHIME, 0.4f, 0.9f + 0.25f * tier);
    }

    /** Plays a cue here and, for the local player's own moves, sends it to others. */
    private static void emit(Player player, ParkourCue cue, BlockPos surface) {
        render(player, cue, surface);
        // Only our own moves cross the network, which is why RemoteCues calls render directly
        // rather than these functions.
        if (player == Minecraft.getInstance().player) {
            ParkourNetwork.sendCue(cue, surface);
        }
    }

    /** Plays a cue without sending it anywhere. */
    public static void render(Player player, ParkourCue cue, BlockPos surface) {
        // Each case stacks its layers in the same call, so one cue can produce two to four sounds.
        switch (cue) {
            case GRIP -> {
                play(player, SoundEvents.PLAYER_ATTACK_STRONG, 0.7f, 1.55f);
                surfaceSound(player, surface, Layer.HIT, 0.95f, 1.2f);
                gear(player, 0.85f, 0.68f);
            }
            case SCRABBLE -> {
                gear(player, 1.0f, 0.6f);
                surfaceSound(player, surface, Layer.HIT, 0.9f, 0.95f);
                surfaceSound(player, surface, Layer.STEP, 0.8f, 1.4f);
                play(player, SoundEvents.PLAYER_ATTACK_WEAK, 0.55f, 1.4f);
            }
            case HAND_OVER -> {
                gear(player, 0.45f, 1.15f);
                surfaceSound(player, surface, Layer.STEP, 0.45f, 1.3f);
            }
            case HEAVE -> {
                play(player, SoundEvents.PLAYER_ATTACK_SWEEP, 0.85f, 0.78f);
                gear(player, 0.6f, 0.9f);
            }

            case RELEASE -> gear(player, 0.55f, 1.4f);

            case LAUNCH -> play(player, SoundEvents.PLAYER_ATTACK_SWEEP, 0.95f, 0.7f);

            case DASH -> {
                play(player, GameCompat.riptideSound(), 1.0f, 1.35f);
                play(player, SoundEvents.PLAYER_ATTACK_SWEEP, 0.9f, 0.55f);
            }

            case LANDING_ROLL -> {
                play(player, SoundEvents.PLAYER_SMALL_FALL, 0.7f, 1.1f);
                surfaceSound(player, surface, Layer.STEP, 0.9f, 0.8f);
                gear(player, 0.5f, 1.0f);
            }
            case LANDING_HARD -> {
                play(player, SoundEvents.PLAYER_BIG_FALL, 0.9f, 1.15f);
                surfaceSound(player, surface, Layer.STEP, 1.0f, 0.65f);
                play(player, SoundEvents.PLAYER_ATTACK_STRONG, 0.5f, 0.6f);
            }

            case SLIP -> surfaceSound(player, surface, Layer.STEP, 0.8f, 0.6f);

            case WALL_CATCH -> surfaceSound(player, surface, Layer.HIT, 0.6f, 0.9f);
            case WALL_STEP -> surfaceSound(player, surface, Layer.STEP, 0.45f, 1.06f);

            case WALL_KICK -> {
                surfaceSound(player, surface, Layer.HIT, 0.8f, 0.8f);
                play(player, SoundEvents.PLAYER_ATTACK_SWEEP, 0.95f, 0.7f);
            }
            case TIC_TAC -> {
                surfaceSound(player, surface, Layer.HIT, 0.75f, 1.05f);
                play(player, SoundEvents.PLAYER_ATTACK_SWEEP, 0.95f, 0.7f);
            }
            case DESCEND -> {
                surfaceSound(player, surface, Layer.STEP, 0.5f, 0.85f);
                gear(player, 0.6f, 0.8f);
            }

            case SLIDE_START -> surfaceSound(player, surface, Layer.HIT, 0.7f, 0.7f);
            case SLIDE_SCRAPE -> surfaceSound(player, surface, Layer.STEP, 0.3f, 0.65f);
            // A cue with no case here is logged as an error on every play and produces no sound,
            // rather than throwing.
            default -> JaydensParkour.LOGGER.error("Parkour cue {} has no sound and will be silent", cue);
        }
    }

    /** Plays the block's step or hit sound at the given position, scaled by its sound type. */
    private static void surfaceSound(Player player, BlockPos pos, Layer layer, float volume, float pitch) {
        Level level = player.level();
        // The sound type is looked up through the platform layer, which is given the level,
        // position and player as well as the block state.
        SoundType type = ParkourPlatform.INSTANCE.soundType(level.getBlockState(pos), level, pos, player);
        SoundEvent sound = layer == Layer.STEP ? type.getStepSound() : type.getHitSound();
        // The material's own volume and pitch are multiplied in rather than replaced.
        play(player, sound, volume * type.getVolume(), pitch * type.getPitch());
    }

    /**
     * Every gear layer uses the same equip sound and differs only in volume and pitch.
     */
    private static void gear(Player player, float volume, float pitch) {
        play(player, GameCompat.leatherEquipSound(), volume, pitch);
    }

    private static void play(Player player, SoundEvent sound, float volume, float pitch) {
        // ±JITTER, random per play, so two plays of the same cue do not sound identical.
        float jitter = (player.getRandom().nextFloat() - 0.5f) * 2 * JITTER;
        // Math.max keeps the pitch at 0.5 or above; e.g. DASH's sweep at 0.55 with a jitter of
        // -0.1 plays at 0.5, not 0.45. The final false plays the sound without a distance delay.
        player.level().playLocalSound(player.getX(), player.getEyeY(), player.getZ(), sound,
                SoundSource.PLAYERS, volume * MASTER, Math.max(0.5f, pitch + jitter), false);
    }

}
