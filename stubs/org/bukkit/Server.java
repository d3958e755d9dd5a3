// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server
{
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();
}
