// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
{
	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	/** Reads the file; a missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
		{
			// Malformed YAML throws out of this method here, whereas Bukkit logs it and returns an
			// empty configuration.
			Object loaded = textKeys(new Yaml().load(in));
			if (loaded instanceof Map)
			{
				config.root = (Map<String, Object>) loaded;
			}
		}
		catch (IOException e)
		{
		}
		return config;
	}

	/** Map keys as text at every depth, so that a key written as 2 is found as "2". */
	private static Object textKeys(Object node)
	{
		if (!(node instanceof Map))
		{
			return node;
		}
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet())
		{
			map.put(String.valueOf(entry.getKey()), textKeys(entry.getValue()));
		}
		return map;
	}

	/** The value at a dotted path, or null where nothing is set. */
	public Object get(String path)
	{
		Object node = root;
		for (String key : path.split("\\."))
		{
			if (!(node instanceof Map))
			{
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++)
		{
			if (!(node.get(keys[i]) instanceof Map))
			{
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		// A null value is stored as null here; Bukkit removes the key instead.
		node.put(keys[keys.length - 1], value);
	}

	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	public void save(File file) throws IOException
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(root, out);
		}
	}
}
