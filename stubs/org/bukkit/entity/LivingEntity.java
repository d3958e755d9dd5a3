// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public interface LivingEntity extends Entity
{
	EntityEquipment getEquipment();

	void setCustomName(String name);

	void setMaxHealth(double health);

	void setHealth(double health);
}
