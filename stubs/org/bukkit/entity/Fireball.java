// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Fireball extends Entity
{
	LivingEntity getShooter();
}
