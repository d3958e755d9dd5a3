// Stand-in for the Bukkit API.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue
{
	private final Object value;

	public FixedMetadataValue(Plugin owningPlugin, Object value)
	{
		this.value = value;
	}

	public int asInt()
	{
		// Non-numbers throw here; Bukkit converts or gives 0.
		return ((Number) value).intValue();
	}
}
