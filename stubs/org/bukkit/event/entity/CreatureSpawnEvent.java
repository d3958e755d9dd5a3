// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event
{
	private final LivingEntity entity;
	private final SpawnReason reason;

	public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason)
	{
		this.entity = entity;
		this.reason = reason;
	}

	public LivingEntity getEntity()
	{
		return entity;
	}

	public EntityType getEntityType()
	{
		return entity.getType();
	}

	public SpawnReason getSpawnReason()
	{
		return reason;
	}

	public enum SpawnReason
	{
		/**
		 * Only four of Bukkit's many spawn reasons.
		 */
		NATURAL, SPAWNER, SPAWNER_EGG, CUSTOM
	}
}
