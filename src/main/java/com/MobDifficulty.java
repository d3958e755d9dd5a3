/*
 * Scales hostile mobs by their distance from configured center points in each world. On enable it
 * loads or creates three YAML files (general switches, per-world centers with step distance and
 * base level, per-mob armor thresholds) and registers itself for events. When a creature spawns,
 * the spawn handler finds the nearest numbered center and asks findMobLevel for a level from the
 * distance. It then sets health, armor for zombies and skeletons, a name tag and a "Level"
 * metadata value. When a mob deals damage, the hit handler reads that metadata back through
 * getLevel and replaces the damage with a random base range plus a level bonus.
 */
package com;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Giant;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;

public class MobDifficulty extends JavaPlugin implements Listener{
	private File monstersFile;
	private YamlConfiguration monstersConfig;
	private File configFile;
	private YamlConfiguration config;
	private Logger log = Logger.getLogger("Minecraft");
	private Random random = new Random();
	/**
	 * Read from bonusMcExp in config.yml, and only when that file already exists.
	 */
	private boolean BonusEXP = false;
	/**
	 * When false, creatures from spawners and spawn eggs keep their vanilla stats and get no
	 * "Level" metadata.
	 */
	private boolean allowSpawner = false;
	/**
	 * Holds Worlds.<world>.initlevel and distance, plus numbered centers as
	 * Worlds.<world>.<N>.center.x/y/z with N counting up from 1.
	 */
	private YamlConfiguration worldConfig;
	private File worldFile;
	/**
	 * Limits the center-lookup warning to one log line per 1200-tick window, and a delayed task
	 * clears it again.
	 */
	private boolean warned = false;
	private BukkitScheduler scheduler;
	@Override
	public void onEnable()
	{
		// Runs before registerEvents so both handlers find loaded configs when the first event
		// arrives.
		LoadFiles();
		getServer().getPluginManager().registerEvents(this, this);
		scheduler = Bukkit.getServer().getScheduler();
	}

	/**
	 * Each file is loaded first, so an absent file gives an empty config, which is then filled
	 * with defaults and saved.
	 */
	public void LoadFiles()
	{
		monstersFile = new File(getDataFolder(), "monsters.yml");
		monstersConfig = YamlConfiguration.loadConfiguration(monstersFile);
		configFile = new File(getDataFolder(), "config.yml");
		config = YamlConfiguration.loadConfiguration(configFile);
		worldFile = new File(getDataFolder(), "worlds.yml");
		worldConfig = YamlConfiguration.loadConfiguration(worldFile);
		// On first creation the fields keep their initial false values, which equal the defaults
		// just written.
		if (!configFile.exists())
		{
			log.info("Creating config.yml");
			config.set("bonusMcExp", false);
			config.set("spawnerAllowed", false);
			try {
				config.save(configFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else
		{
			allowSpawner = config.getBoolean("spawnerAllowed");
			BonusEXP = config.getBoolean("bonusMcExp");
		}
		if (!worldFile.exists()){
			log.info("Creating world.yml");
			// Level and distance are written as strings, and the readers go through toString and
			// Integer.parseInt, so hand-edited numbers work as well.
			worldConfig.set("Worlds.world.initlevel", "1");
			worldConfig.set("Worlds.world.distance", "50");
			worldConfig.set("Worlds.world.1.center.x", 0);
			worldConfig.set("Worlds.world.1.center.y", 80);
			worldConfig.set("Worlds.world.1.center.z", 0);
			worldConfig.set("Worlds.world_nether.initlevel", "20");
			worldConfig.set("Worlds.world_nether.distance", "50");
			worldConfig.set("Worlds.world_nether.1.center.x", 0);
			worldConfig.set("Worlds.world_nether.1.center.y", 80);
			worldConfig.set("Worlds.world_nether.1.center.z", 0);			
			worldConfig.set("Worlds.world_the_end.initlevel", "40");
			worldConfig.set("Worlds.world_the_end.distance", "35");
			worldConfig.set("Worlds.world_the_end.1.center.x", 0);
			worldConfig.set("Worlds.world_the_end.1.center.y", 80);
			worldConfig.set("Worlds.world_the_end.1.center.z", 0);
			try {
				worldConfig.save(worldFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Thresholds are minimum levels per material and armor slot, and only zombie and skeleton
		// sections are written. For example a level 85 zombie gets a gold chestplate (80 ≤ 85 <
		// 110) but chainmail helmet, leggings and boots.
		if (!monstersFile.exists())
		{
			log.info("Creating monsters.yml");
			monstersConfig.set("zombie.Armor.Leather.Head", "40");
			monstersConfig.set("zombie.Armor.Leather.Chest", "20");
			monstersConfig.set("zombie.Armor.Leather.Pants", "30");
			monstersConfig.set("zombie.Armor.Leather.Boots", "40");
			monstersConfig.set("zombie.Armor.Chainmail.Head", "70");
			monstersConfig.set("zombie.Armor.Chainmail.Chest", "50");
			monstersConfig.set("zombie.Armor.Chainmail.Pants", "60");
			monstersConfig.set("zombie.Armor.Chainmail.Boots", "70");
			monstersConfig.set("zombie.Armor.Gold.Head", "100");
			monstersConfig.set("zombie.Armor.Gold.Chest", "80");
			monstersConfig.set("zombie.Armor.Gold.Pants", "90");
			monstersConfig.set("zombie.Armor.Gold.Boots", "100");
			monstersConfig.set("zombie.Armor.Iron.Head", "130");
			monstersConfig.set("zombie.Armor.Iron.Chest", "110");
			monstersConfig.set("zombie.Armor.Iron.Pants", "120");
			monstersConfig.set("zombie.Armor.Iron.Boots", "130");
			monstersConfig.set("zombie.Armor.Diamond.Head", "160");
			monstersConfig.set("zombie.Armor.Diamond.Chest", "140");
			monstersConfig.set("zombie.Armor.Diamond.Pants", "150");
			monstersConfig.set("zombie.Armor.Diamond.Boots", "160");
			monstersConfig.set("skeleton.Armor.Leather.Head", "40");
			monstersConfig.set("skeleton.Armor.Leather.Chest", "20");
			monstersConfig.set("skeleton.Armor.Leather.Pants", "30");
			monstersConfig.set("skeleton.Armor.Leather.Boots", "40");
			monstersConfig.set("skeleton.Armor.Chainmail.Head", "70");
			monstersConfig.set("skeleton.Armor.Chainmail.Chest", "50");
			monstersConfig.set("skeleton.Armor.Chainmail.Pants", "60");
			monstersConfig.set("skeleton.Armor.Chainmail.Boots", "70");
			monstersConfig.set("skeleton.Armor.Gold.Head", "100");
			monstersConfig.set("skeleton.Armor.Gold.Chest", "80");
			monstersConfig.set("skeleton.Armor.Gold.Pants", "90");
			monstersConfig.set("skeleton.Armor.Gold.Boots", "100");
			monstersConfig.set("skeleton.Armor.Iron.Head", "130");
			monstersConfig.set("skeleton.Armor.Iron.Chest", "110");
			monstersConfig.set("skeleton.Armor.Iron.Pants", "120");
			monstersConfig.set("skeleton.Armor.Iron.Boots", "130");
			monstersConfig.set("skeleton.Armor.Diamond.Head", "160");
			monstersConfig.set("skeleton.Armor.Diamond.Chest", "140");
			monstersConfig.set("skeleton.Armor.Diamond.Pants", "150");
			monstersConfig.set("skeleton.Armor.Diamond.Boots", "160");
			try {
				monstersConfig.save(monstersFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	@EventHandler
	public void onEntitySpawn(CreatureSpawnEvent event)
	{
		// Spawner and egg creatures return here untouched unless spawnerAllowed is true.
		if (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER || event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER_EGG)
		{
			if(allowSpawner == false)
			{
				return;
			}
		}
		Location entityLocation = event.getEntity().getLocation();
		String worldname = entityLocation.getWorld().getName();
		// Fallback center used only when the lookup below fails before assigning coordinates.
		Integer centerX = 0;
		Integer centerY = 80;
		Integer centerZ = 0;
		Integer smallestcount = 1;
		try{
		Integer count = 1;
		Double smallestDist = 0.0;
		try
		{
		// Walks the numbered centers until a missing one ends the list, keeping the nearest
		while(true)
		{
			// For the first missing N, get returns null and toString throws NullPointerException,
			// which is what ends the loop and sends control to the inner catch.
			centerX = Integer.parseInt(worldConfig.get("Worlds." + worldname + "." + count.toString() + ".center.x").toString());
			centerY = worldConfig.getInt("Worlds." + worldname + "." + count.toString() + ".center.y");
			centerZ = worldConfig.getInt("Worlds." + worldname + "." + count.toString() + ".center.z");
			Double tempDistance = entityLocation.distanceSquared(new Location(entityLocation.getWorld(),centerX,centerY,centerZ));
			// The first center seeds the minimum, since a starting value of 0.0 would never be
			// beaten.
			if(count.equals(1))
			{
				smallestcount = 1;
				smallestDist = tempDistance;
			}
			if(tempDistance < smallestDist)
			{
				smallestcount = count;
				smallestDist = tempDistance;
			}
			count++;
		}
		}
		catch(NullPointerException e)
		{
			// The loop leaves the coordinates of the last center read, not the nearest, so the
			// nearest center is read again by its number.
			centerX = worldConfig.getInt("Worlds." + worldname + "." + smallestcount.toString() + ".center.x");
			centerY = worldConfig.getInt("Worlds." + worldname + "." + smallestcount.toString() + ".center.y");
			centerZ = worldConfig.getInt("Worlds." + worldname + "." + smallestcount.toString() + ".center.z");
		}
		}
		catch(NullPointerException e)
		{
			// If a NullPointerException escapes the inner handler, the nearest index is logged,
			// and 1200 ticks (a minute at the normal 20 ticks per second) pass before another log
			// line.
			if(warned == false)
			{
				log.warning("[LorinthsMobs]: count: " + smallestcount);
				warned = true;	
				Bukkit.getScheduler().runTaskLater(this, new Runnable()
				{
					@Override
					public void run()
					{
						warned = false;
					}
				}, 1200l);
			}
		}
		Location centerLocation = new Location(entityLocation.getWorld(), centerX, centerY, centerZ);
		Integer level = findMobLevel(centerLocation, entityLocation);
		String name = event.getEntityType().name();
		Integer maxHealth = 0;
		ArrayList<String> passivemobs = new ArrayList<String>();
		// Integer division, so level 25 gives 20 + 12 + 2 = 34 health points.
		maxHealth = 20 + (level/2) + level/10;
		if(passivemobs.contains(event.getEntityType().toString().toLowerCase()))
		{
			maxHealth = maxHealth/3;
		}
		ItemStack chest = null;
		ItemStack helm = null;
		ItemStack legs = null;
		ItemStack boots = null;
		// Only these two types get armor. Each slot walks the tiers from diamond down, and the
		// first threshold the level reaches decides the piece.
		if(event.getEntity() instanceof Zombie || event.getEntity() instanceof Skeleton) //Can have armor
		{
			String type = "";
			if(event.getEntity() instanceof Zombie)
			{
				type = "zombie";
			}
			else
			{
				type = "skeleton";
			}
			// Every threshold key for the type must be present in monsters.yml, since each one is
			// parsed as it is reached.
			if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Diamond.Head").toString()))
			{
				helm = new ItemStack(Material.DIAMOND_HELMET);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Iron.Head").toString()))
			{
				helm = new ItemStack(Material.IRON_HELMET);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Gold.Head").toString()))
			{
				helm = new ItemStack(Material.GOLD_HELMET);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Chainmail.Head").toString()))
			{
				helm = new ItemStack(Material.CHAINMAIL_HELMET);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Leather.Head").toString()))
			{
				helm = new ItemStack(Material.LEATHER_HELMET);
			}
			
			try
			{
				// When no tier matched, helm is still null and the call on it throws
				// NullPointerException, which the catch absorbs, leaving the slot as the server
				// spawned it.
				if(!helm.equals(null))
				{
					event.getEntity().getEquipment().setHelmet(helm);
				}
			}
			catch(NullPointerException e)
			{
				//Do nothing for this error
			}
			if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Diamond.Chest").toString()))
			{
				chest = new ItemStack(Material.DIAMOND_CHESTPLATE);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Iron.Chest").toString()))
			{
				chest = new ItemStack(Material.IRON_CHESTPLATE);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Gold.Chest").toString()))
			{
				chest = new ItemStack(Material.GOLD_CHESTPLATE);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Chainmail.Chest").toString()))
			{
				chest = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Leather.Chest").toString()))
			{
				chest = new ItemStack(Material.LEATHER_CHESTPLATE);
			}
			try
			{
				// The same null handling as for the helmet: no matching tier leaves the chest slot
				// untouched.
				if(!chest.equals(null))
				{
					event.getEntity().getEquipment().setChestplate(chest);
				}
			}
			catch(NullPointerException e)
			{
				//Do nothing for this error
			}
			if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Diamond.Pants").toString()))
			{
				legs = new ItemStack(Material.DIAMOND_LEGGINGS);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Iron.Pants").toString()))
			{
				legs = new ItemStack(Material.IRON_LEGGINGS);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Gold.Pants").toString()))
			{
				legs = new ItemStack(Material.GOLD_LEGGINGS);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Chainmail.Pants").toString()))
			{
				legs = new ItemStack(Material.CHAINMAIL_LEGGINGS);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Leather.Pants").toString()))
			{
				legs = new ItemStack(Material.LEATHER_LEGGINGS);
			}

			
			try
			{
				// Same null handling for the leggings slot.
				if(!legs.equals(null))
				{
					event.getEntity().getEquipment().setLeggings(legs);
				}
			}	
			catch(NullPointerException e)
			{
				//Do nothing for this error
			}
			if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Diamond.Boots").toString()))
			{
				boots = new ItemStack(Material.DIAMOND_BOOTS);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Iron.Boots").toString()))
			{
				boots = new ItemStack(Material.IRON_BOOTS);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Gold.Boots").toString()))
			{
				boots = new ItemStack(Material.GOLD_BOOTS);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Chainmail.Boots").toString()))
			{
				boots = new ItemStack(Material.CHAINMAIL_BOOTS);
			}
			else if(level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Leather.Boots").toString()))
			{
				boots = new ItemStack(Material.LEATHER_BOOTS);
			}
			try
			{
				// Same null handling for the boots slot.
				if(!boots.equals(null))
				{
					event.getEntity().getEquipment().setBoots(boots);
				}
			}
			catch(NullPointerException e)
			{
				//Do nothing for this error
			}
			
		}
		if(event.getEntity() instanceof Creeper)
		{
			// Creepers trade health for level: at level 30 that is 20 + 15 + 3 - 10 = 28.
			maxHealth = maxHealth - (level/3);
		}
		// Uses the entity type's enum name, giving for example "[Lvl.12] ZOMBIE".
		event.getEntity().setCustomName("[Lvl." + level + "] " + name);
		// Read back by getLevel when this mob later deals damage.
		event.getEntity().setMetadata("Level",  new FixedMetadataValue(this,level));
		// Max health is raised first because Bukkit rejects a health value above the current
		// maximum.
		event.getEntity().setMaxHealth(maxHealth);
		event.getEntity().setHealth(maxHealth);
		
	}
	/**
	 * Returns floor of the distance divided by the world's step, plus the world's initlevel. With
	 * step 50 and a mob 175 blocks away, 30625 / 2500 = 12, the root loop stops at count 4, and
	 * the level is 3 + initlevel 1 = 4.
	 */
	public Integer findMobLevel(Location center, Location location)
	{
		Integer level = 1;
		String worldname = center.getWorld().getName();
		Integer distance  = 50;
		try
		{
			// A world without its own distance borrows the one set for "world". If that is missing
			// too, the exception leaves this method.
			distance = Integer.parseInt(worldConfig.get("Worlds." + worldname + ".distance").toString());	
		}
		catch(NullPointerException e)
		{
			distance = Integer.parseInt(worldConfig.get("Worlds.world.distance").toString());
		}
		// The cast applies to distanceSquared before the division, so both parts are truncated
		// integers.
		Integer scaledDistance = (int) center.distanceSquared(location)/(distance*distance);
		// Integer square root of the scaled distance
		Integer count = 1;
		while(scaledDistance >= count*count)
		{
			count = count + 1;
		}
		level = count - 1;
		try
		{
		
			// A world with no initlevel keeps the distance-only level, so mobs next to its center
			// are level 0.
			level = level + Integer.parseInt(worldConfig.get("Worlds." + worldname + ".initlevel").toString());
		}
		catch(NullPointerException e)
		{
			
		}
		return level;
	}
	/**
	 * Runs at HIGHEST priority so the damage set here follows handlers at lower priorities.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityHit(EntityDamageByEntityEvent event)
	{
		Integer mindamage = 0;
		Integer maxdamage = 0;
		Entity damager = event.getDamager();
		// Fireball hits are charged to the shooter, so a ghast's or blaze's own level and ranges
		// apply.
		if(damager instanceof Fireball)
		{
			damager = ((Fireball) damager).getShooter();
		}
		// Damage from players, and every unlisted damager below, keeps its vanilla value.
		if(damager instanceof Player)
		{
			return;
		}
		Integer bonusdamage = 0;
		if(damager instanceof Blaze)
		{
			mindamage = 2;
			maxdamage = 4;
			bonusdamage = getLevel(damager)/10;
		}
		else if(damager instanceof LightningStrike)
		{
			mindamage  = 0;
			maxdamage = 39;
			bonusdamage = 1;
		}
		else if(damager instanceof CaveSpider)
		{
			mindamage  = 1;
			maxdamage = 3;
			bonusdamage = getLevel(damager)/12;
		}
		else if(damager instanceof Creeper)
		{
			// Creepers keep their vanilla explosion damage as the base and add level/8.
			mindamage  = (int)event.getDamage();
			maxdamage = (int)event.getDamage() + 1;
			bonusdamage = getLevel(damager)/8;
		}
		else if(damager instanceof EnderDragon)
		{
			mindamage  = 8;
			maxdamage = 12;
			bonusdamage = getLevel(damager)/20;
		}
		else if(damager instanceof Enderman)
		{
			mindamage  = 2;
			maxdamage = 7;
			bonusdamage = getLevel(damager)/9;
		}
		else if(damager instanceof Ghast)
		{
			mindamage  = 5;
			maxdamage = 9;
			bonusdamage = getLevel(damager)/20;
		}
		else if(damager instanceof Giant)
		{
			mindamage  = 5;
			maxdamage = 8;
			bonusdamage = getLevel(damager)/10;
		}
		else if(damager instanceof IronGolem)
		{
			mindamage  = 5;
			maxdamage = 7;
			bonusdamage = getLevel(damager)/8;
		}
		else if(damager instanceof MagmaCube)
		{
			mindamage  = 3;
			maxdamage = 5;
			bonusdamage = getLevel(damager)/20;
		}
		else if(damager instanceof PigZombie)
		{
			mindamage  = 5;
			maxdamage = 7;
			bonusdamage = getLevel(damager)/10;
		}
		else if(damager instanceof Silverfish)
		{
			mindamage  = 1;
			maxdamage = 2;
			bonusdamage = getLevel(damager)/15;
		}
		else if(damager instanceof Arrow)
		{
			// Only arrows from skeletons are rescaled. Arrows from other shooters return with
			// vanilla damage.
			LivingEntity shooter = ((Arrow) damager).getShooter();
			if(!(shooter instanceof Skeleton))
			{
				return;
			}
			mindamage  = 2;
			maxdamage = 6;
			bonusdamage = getLevel(shooter)/10;
			
			if(getLevel(shooter) >= 30)
			{
				if(event.getEntity() instanceof Player)
				{
					Integer poisonChance = random.nextInt(100);
					// The chance grows with level: at 50 it is 2 * 3 = 6, so rolls 0..6 poison in
					// 7 of 100 hits, and at 30 it is 3 in 100. The effect lasts 60 ticks at
					// amplifier 1.
					if(poisonChance <= 2*((getLevel(shooter)-20)/10))
					{
						((Player)event.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.POISON, 60, 1));
						((Player)event.getEntity()).sendMessage("Skeleton has poisoned you with poison arrows!");
					}
				}
			}
			
		}
		else if(damager instanceof Slime)
		{
			mindamage  = 2;
			maxdamage = 4;
			bonusdamage = getLevel(damager)/10;
		}
		else if(damager instanceof Spider)
		{
			mindamage  = 1;
			maxdamage = 3;
			bonusdamage = getLevel(damager)/10;
		}
		else if(damager instanceof Witch)
		{
			mindamage  = 1;
			maxdamage = 3;
			bonusdamage = getLevel(damager)/10;
		}
		else if(damager instanceof Wither)
		{
			mindamage  = 3;
			maxdamage = 7;
			bonusdamage = getLevel(damager)/30;
		}
		else if(damager instanceof Wolf)
		{
			mindamage  = 1;
			maxdamage = 3;
			bonusdamage = getLevel(damager)/10;
		}
		else if(damager instanceof Skeleton)
		{
			if((((Skeleton)damager).getSkeletonType().toString() == "WITHER"))
			{
				mindamage  = 2;
				maxdamage = 4;
				bonusdamage = getLevel(damager)/10;
			}
		}
		else if(damager instanceof Zombie)
		{
			mindamage  = 2;
			maxdamage = 7;
			bonusdamage = getLevel(damager)/10;
		}
		else
		{
			return;
		}
		// nextInt excludes its bound, so a level 25 zombie hits for 2..6 plus bonus 2, which is 4
		// to 8.
		Integer resultdamage = random.nextInt(maxdamage-mindamage) + mindamage + bonusdamage;
		event.setDamage(resultdamage);
	}
	
	/**
	 * Returns the first "Level" metadata value, or 1 for mobs this plugin never leveled, such as
	 * spawner mobs while spawners are not allowed.
	 */
	private Integer getLevel(Entity entity)
	{
		Integer level = 1;
		try
		{
		try
		{
			// Without a "Level" entry the metadata list is empty, so get(0) throws and the
			// fallback below applies.
			level = entity.getMetadata("Level").get(0).asInt();
		}
		catch (IndexOutOfBoundsException e)
		{
			level = 1;
		}
		}
		catch(NullPointerException e)
		{
			//Do nothing to this error
		}
		return level;
	}
}
