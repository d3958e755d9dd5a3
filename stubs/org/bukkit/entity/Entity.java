// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.metadata.MetadataValue;

public interface Entity
{
	Location getLocation();

	EntityType getType();

	void setMetadata(String key, MetadataValue value);

	List<MetadataValue> getMetadata(String key);
}
