// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

/** A player: abilities, game mode, main arm, forced pose, and the messages shown to it. */
public abstract class Player extends LivingEntity {
    private static final EntityDimensions STANDING = new EntityDimensions(0.6f, 1.8f, 1.62f);
    private static final EntityDimensions CROUCHING = new EntityDimensions(0.6f, 1.5f, 1.27f);
    private static final EntityDimensions SWIMMING = new EntityDimensions(0.6f, 0.6f, 0.4f);

    private final Abilities abilities = new Abilities();
    private GameType gameMode = GameType.SURVIVAL;
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    @Nullable
    private Pose forcedPose;
    /** Messages shown in chat and on the action bar, oldest first. */
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();

    protected Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return switch (pose) {
            case STANDING -> STANDING;
            case CROUCHING -> CROUCHING;
            case SWIMMING -> SWIMMING;
        };
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /** Switches the game mode and the abilities that come with it; false when it is already that mode. */
    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        boolean creative = mode == GameType.CREATIVE;
        boolean spectator = mode == GameType.SPECTATOR;
        abilities.mayfly = creative || spectator;
        abilities.invulnerable = creative || spectator;
        abilities.instabuild = creative;
        abilities.flying = spectator || creative && abilities.flying;
        return true;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public HumanoidArm getMainArm() {
        return mainArm;
    }

    @Nullable
    public Pose getForcedPose() {
        return forcedPose;
    }

    /** Forces a pose (null releases it); the pose follows at once. */
    public void setForcedPose(@Nullable Pose pose) {
        this.forcedPose = pose;
        updatePlayerPose();
    }

    /** The forced pose, else swimming, sneaking (not while flying) or standing; a pose that does not fit gives way to a lower one. */
    protected void updatePlayerPose() {
        Pose wanted = forcedPose != null ? forcedPose
                : isSwimming() ? Pose.SWIMMING
                : isShiftKeyDown() && !abilities.flying ? Pose.CROUCHING
                : Pose.STANDING;
        if (forcedPose == null && !isSpectator() && !fits(wanted)) {
            wanted = fits(Pose.CROUCHING) ? Pose.CROUCHING : Pose.SWIMMING;
        }
        setPose(wanted);
    }

    private boolean fits(Pose pose) {
        return level().noCollision(this, getDimensions(pose).makeBoundingBox(position()).deflate(1.0E-7));
    }

    @Override
    public void tick() {
        super.tick();
        updatePlayerPose();
    }

    /** On the action bar when asked, else in chat. */
    public void displayClientMessage(Component message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

}
