// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;

public interface Player extends LivingEntity
{
	boolean addPotionEffect(PotionEffect effect);

	void sendMessage(String message);
}
