package com.beldelin.jaydensparkour.client.rig;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;
import software.bernie.geckolib.util.RenderUtil;

/**
 * The single source of truth for the first-person arm rig's current pose.
 *
 * <p>A GeckoLib animatable that is <em>not</em> an entity; one shared instance serves the local
 * player, and the controller and the cache belong to it.
 *
 * <p>Its one job is to remember the pose played last and hand the animation controller something to
 * resolve every tick. The resolver just returns the stored value.
 */
public class FirstPersonRig implements GeoAnimatable {
	/**
	 * The one shared rig. The private constructor keeps anything else from making a second rig
	 * with its own cache.
	 */
	public static final FirstPersonRig INSTANCE = new FirstPersonRig();

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private RawAnimation current = FirstPersonAnimations.IDLE;

	private FirstPersonRig() {}

	/** Sets the pose the rig should now hold. Picked up by the controller on the next tick. */
	public void play(RawAnimation animation) {
		// Only the reference is stored here. The controller reads it the next time it resolves.
		current = animation;
	}

	/** The pose the rig is currently meant to hold. */
	public RawAnimation getCurrentAnimation() {
		return current;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// The length passed here is read once, at registration, from whatever current was then.
		controllers.add(new AnimationController<>(
				this,
				"traversal",
				FirstPersonAnimations.transitionTicks(current),
				state -> {
					// Setting the length again on every resolve lets each new pose use its own
					// blend time.
					state.getController().transitionLength(FirstPersonAnimations.transitionTicks(current));
					return state.setAndContinue(current);
				}));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	/**
	 * The rig has no entity to ask, so time is measured off the client render clock. GeckoLib uses
	 * this to advance the animation controllers.
	 */
	@Override
	public double getTick(Object object) {
		return RenderUtil.getCurrentTick();
	}

	/** The rig keeps animating while the game is paused. */
	@Override
	public boolean shouldPlayAnimsWhileGamePaused() {
		return true;
	}
}
