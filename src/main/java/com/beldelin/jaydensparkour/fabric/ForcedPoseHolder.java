package com.beldelin.jaydensparkour.fabric;

import javax.annotation.Nullable;

import net.minecraft.class_4050;

/**
 * Accessor, implemented on players, for setting or clearing a forced pose.
 */
public interface ForcedPoseHolder {
	/**
	 * Passing null clears any forced pose instead of setting one.
	 */
	void jaydensParkour$setForcedPose(@Nullable class_4050 pose);
}
