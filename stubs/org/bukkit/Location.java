// Stand-in for the Bukkit API.
package org.bukkit;

public class Location
{
	private final World world;
	private final double x;
	private final double y;
	private final double z;

	public Location(World world, double x, double y, double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld()
	{
		return world;
	}

	public double distanceSquared(Location other)
	{
		// No world check here; Bukkit throws across worlds.
		return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
	}
}
