// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

public interface BukkitTask
{
}
