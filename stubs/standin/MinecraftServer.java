// Stand-in for a Minecraft server running Bukkit: loads plug-ins, keeps entities and fires events from typed commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class MinecraftServer implements Server, PluginManager, BukkitScheduler
{
	private static final String USAGE = "usage: spawn <world> <TYPE> <x> <y> <z> [REASON] | hit <attacker#> <target#> <damage> | shoot <shooter#> <target#> <damage> [ARROW|FIREBALL]";
	public final List<Entity> entities = new ArrayList<Entity>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Timer timer = new Timer(true);

	public static void main(String[] args) throws Exception
	{
		MinecraftServer server = new MinecraftServer();
		for (String jar : args)
		{
			File file = new File(jar).getAbsoluteFile();
			server.load(file, file.getParentFile());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			System.out.println(server.run(line));
		}
	}

	/** Loads the plug-in in a jar or classes folder, with its data folder folder/name, and enables it. */
	public Plugin load(File jar, File folder) throws Exception
	{
		Bukkit.setServer(this);
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream())
		{
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).newInstance();
		plugin.init(this, new File(folder, description.get("name").toString()));
		plugin.onEnable();
		System.out.println("Enabled " + description.get("name") + ", data folder " + plugin.getDataFolder());
		return plugin;
	}

	/** Runs one console command and gives the line it prints. */
	public String run(String line)
	{
		String[] words = line.trim().split("\\s+");
		try
		{
			if (words[0].equals("spawn"))
			{
				World world = worlds.computeIfAbsent(words[1], name -> () -> name);
				Location at = new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
				CreatureSpawnEvent.SpawnReason reason = CreatureSpawnEvent.SpawnReason.valueOf(words.length > 6 ? words[6] : "NATURAL");
				Entity entity = create(EntityType.valueOf(words[2]), at);
				entities.add(entity);
				if (entity instanceof LivingEntity && !(entity instanceof Player))
				{
					callEvent(new CreatureSpawnEvent((LivingEntity) entity, reason));
				}
				return describe(entity);
			}
			Entity damager = entities.get(Integer.parseInt(words[1]) - 1);
			Entity target = entities.get(Integer.parseInt(words[2]) - 1);
			if (words[0].equals("shoot"))
			{
				Entity projectile = create(EntityType.valueOf(words.length > 4 ? words[4] : "ARROW"), damager.getLocation());
				thing(projectile).put("Shooter", (LivingEntity) damager);
				damager = projectile;
			}
			else if (!words[0].equals("hit"))
			{
				return USAGE;
			}
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, Double.parseDouble(words[3]));
			callEvent(event);
			return "damage " + event.getDamage();
		}
		catch (RuntimeException e)
		{
			return USAGE;
		}
	}

	private Entity create(EntityType type, Location at)
	{
		Thing thing = new Thing();
		thing.put("Type", type);
		thing.put("Location", at);
		// Every entity starts at 20.0 of 20.0 health whatever its type; in Minecraft the maximum
		// depends on the type.
		thing.put("Health", 20.0);
		thing.put("MaxHealth", 20.0);
		thing.put("Equipment", Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {EntityEquipment.class}, new Thing()));
		thing.put("SkeletonType", Skeleton.SkeletonType.NORMAL);
		return (Entity) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type.getEntityClass()}, thing);
	}

	/** The state behind an entity or its equipment. */
	public static Thing thing(Object proxy)
	{
		return (Thing) Proxy.getInvocationHandler(proxy);
	}

	private String describe(Entity entity)
	{
		Thing thing = thing(entity);
		String line = "#" + entities.size() + " " + thing.getOrDefault("CustomName", entity.getType());
		if (entity instanceof LivingEntity)
		{
			line += " " + thing.get("Health") + "/" + thing.get("MaxHealth");
			Thing equipment = thing(thing.get("Equipment"));
			for (String slot : new String[] {"Helmet", "Chestplate", "Leggings", "Boots"})
			{
				if (equipment.containsKey(slot))
				{
					line += " " + ((ItemStack) equipment.get(slot)).getType();
				}
			}
		}
		return line;
	}

	public PluginManager getPluginManager()
	{
		return this;
	}

	public BukkitScheduler getScheduler()
	{
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin)
	{
		// Only public methods are scanned here; Bukkit also registers non-public handler methods
		// declared on the listener class.
		for (Method method : listener.getClass().getMethods())
		{
			if (method.isAnnotationPresent(EventHandler.class))
			{
				handlers.put(method, listener);
			}
		}
	}

	/** Calls the handlers that take this event, from LOWEST to MONITOR; a handler's failure is logged, as a server does. */
	public void callEvent(Event event)
	{
		for (EventPriority priority : EventPriority.values())
		{
			for (Map.Entry<Method, Listener> handler : handlers.entrySet())
			{
				Method method = handler.getKey();
				if (method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(handler.getValue(), event);
					}
					catch (ReflectiveOperationException e)
					{
						System.out.println("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
					}
				}
			}
		}
	}

	public BukkitTask runTaskLater(Plugin plugin, final Runnable task, long delay)
	{
		// The task runs on a daemon timer thread at 50 ms per tick, whereas Bukkit runs it on the
		// main server thread.
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				task.run();
			}
		}, delay * 50);
		return new BukkitTask()
		{
		};
	}

	/** Properties set and read through setX and getX; a player also prints the messages and effects it gets. */
	public static class Thing extends HashMap<String, Object> implements InvocationHandler
	{
		public Object invoke(Object proxy, Method method, Object[] args)
		{
			String name = method.getName();
			if (name.equals("sendMessage") || name.equals("addPotionEffect"))
			{
				put(name, args[0]);
				System.out.println((name.equals("sendMessage") ? "message to " : "effect on ") + get("Type") + ": " + args[0]);
				return true;
			}
			boolean metadata = name.endsWith("Metadata");
			String key = name.substring(3) + (metadata ? "." + args[0] : "");
			if (name.startsWith("set"))
			{
				// Each set replaces the whole list with one value; Bukkit keeps one value per
				// owning plug-in.
				return put(key, metadata ? Collections.singletonList(args[1]) : args[0]);
			}
			// Unset properties read as null here, so a getter with a primitive return type throws
			// instead of giving a value.
			return getOrDefault(key, metadata ? Collections.emptyList() : null);
		}
	}
}
