// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Skeleton extends LivingEntity
{
	SkeletonType getSkeletonType();

	enum SkeletonType
	{
		NORMAL, WITHER
	}
}
