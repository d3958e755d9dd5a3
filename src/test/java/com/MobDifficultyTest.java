/*
 * Checks end to end a plug-in that levels spawned mobs and adjusts combat damage. Each start()
 * builds a new MinecraftServer that loads the compiled plug-in, and each test types console
 * commands through run and compares the printed lines. Data files sit in a per-test temporary
 * folder, so a test can edit config.yml or worlds.yml and call start() again to make a fresh
 * server read them. Entities are addressed by their 1-based spawn number, which restarts with
 * every server.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.MinecraftServer;

public class MobDifficultyTest
{
	/**
	 * Each test gets its own empty folder, so files that one test writes never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private MinecraftServer server;

	/** Starts a new server on the plug-in in target/classes, with its data folder in the temporary folder. */
	private File start() throws Exception
	{
		server = new MinecraftServer();
		// target/classes must already hold plugin.yml and the compiled plug-in; the data folder
		// returned is the root plus the plug-in's name.
		return server.load(new File("target/classes"), folder.getRoot()).getDataFolder();
	}

	private static YamlConfiguration read(File data, String name)
	{
		return YamlConfiguration.loadConfiguration(new File(data, name));
	}

	private static void assertDamage(int min, int max, String line)
	{
		// Cuts the "damage " prefix, so "damage 8.5" gives 8.5; both bounds are inclusive, and the
		// whole line is the failure message.
		double damage = Double.parseDouble(line.substring("damage ".length()));
		assertTrue(line, damage >= min && damage <= max);
	}

	@Test
	public void firstStartWritesDefaults() throws Exception
	{
		File data = start();
		assertFalse(read(data, "config.yml").getBoolean("spawnerAllowed"));
		// Compared as text, since get returns the stored object unconverted: this holds only if
		// the file keeps "50" as a string.
		assertEquals("50", read(data, "worlds.yml").get("Worlds.world.distance"));
		assertEquals("160", read(data, "monsters.yml").get("skeleton.Armor.Diamond.Boots"));
	}

	@Test
	public void spawnsAreLevelledByDistance() throws Exception
	{
		start();
		// Every level this class expects equals distance / 50 + 1, here 2100 / 50 + 1 = 43.
		assertEquals("#1 [Lvl.43] ZOMBIE 45.0/45.0 LEATHER_HELMET LEATHER_CHESTPLATE LEATHER_LEGGINGS LEATHER_BOOTS", server.run("spawn world ZOMBIE 2100 80 0"));
		assertEquals(43, server.entities.get(0).getMetadata("Level").get(0).asInt());
		assertEquals("#2 [Lvl.43] CREEPER 31.0/31.0", server.run("spawn world CREEPER 2100 80 0"));
		// A world missing from worlds.yml: measured from (0, 0, 0) with the distance of world, no initlevel
		assertEquals("#3 [Lvl.2] SPIDER 21.0/21.0", server.run("spawn other SPIDER 100 0 0"));
	}

	@Test
	public void spawnerAndEggSpawnsStayPlainUnlessAllowedByALaterStart() throws Exception
	{
		File data = start();
		assertEquals("#1 ZOMBIE 20.0/20.0", server.run("spawn world ZOMBIE 2100 80 0 SPAWNER"));
		assertEquals("#2 SKELETON 20.0/20.0", server.run("spawn world SKELETON 2100 80 0 SPAWNER_EGG"));
		YamlConfiguration config = read(data, "config.yml");
		config.set("spawnerAllowed", true);
		config.save(new File(data, "config.yml"));
		// The new server re-enables the plug-in, which reads the saved config.yml; numbering
		// starts again at #1.
		start();
		assertEquals("#1 [Lvl.43] CREEPER 31.0/31.0", server.run("spawn world CREEPER 2100 80 0 SPAWNER"));
	}

	@Test
	public void mobDamageFollowsAttackerTypeAndLevel() throws Exception
	{
		start();
		server.run("spawn world ZOMBIE 2100 80 0");
		server.run("spawn world PLAYER 0 80 0");
		assertDamage(6, 10, server.run("hit 1 2 100"));
		assertEquals("damage 100.0", server.run("hit 2 1 100"));
		server.run("spawn world PRIMED_TNT 0 80 0");
		// TNT is not a living entity, and its 30 damage comes through unchanged.
		assertEquals("damage 30.0", server.run("hit 3 2 30"));
		server.run("spawn world GHAST 2100 80 0");
		assertDamage(7, 10, server.run("shoot 4 2 100 FIREBALL"));
	}

	@Test
	public void arrowsFollowShooterLevelAndHighLevelsPoison() throws Exception
	{
		start();
		server.run("spawn world SKELETON 1000 80 0");
		server.run("spawn world SKELETON 25950 80 0");
		server.run("spawn world PLAYER 0 80 0");
		// Index 2 is entity #3; its backing map keeps the last effect and the last message it
		// received.
		MinecraftServer.Thing player = MinecraftServer.thing(server.entities.get(2));
		assertDamage(4, 7, server.run("shoot 1 3 100"));
		assertNull(player.get("addPotionEffect"));
		assertDamage(54, 57, server.run("shoot 2 3 100"));
		assertEquals("POISON 60 ticks, amplifier 1", player.get("addPotionEffect").toString());
		assertEquals("Skeleton has poisoned you with poison arrows!", player.get("sendMessage"));
		assertEquals("damage 9.0", server.run("shoot 3 1 9"));
	}

	@Test
	public void theNearestNumberedCentreSetsTheLevel() throws Exception
	{
		File data = start();
		assertEquals("#1 [Lvl.1] ZOMBIE 20.0/20.0", server.run("spawn world ZOMBIE 0 80 0"));
		YamlConfiguration worlds = read(data, "worlds.yml");
		worlds.set("Worlds.world.2.center.x", 10000);
		worlds.set("Worlds.world.2.center.y", 80);
		worlds.set("Worlds.world.2.center.z", 0);
		worlds.save(new File(data, "worlds.yml"));
		start();
		// 9900 is 100 blocks from centre 2, so that nearer centre gives 100 / 50 + 1 = 3, while
		// 200 gives 200 / 50 + 1 = 5.
		assertEquals("#1 [Lvl.3] ZOMBIE 21.0/21.0", server.run("spawn world ZOMBIE 9900 80 0"));
		assertEquals("#2 [Lvl.5] ZOMBIE 22.0/22.0", server.run("spawn world ZOMBIE 200 80 0"));
	}

	@Test
	public void armourTiersAreTestedFromTheTop() throws Exception
	{
		start();
		assertEquals("#1 [Lvl.19] SKELETON 30.0/30.0", server.run("spawn world SKELETON 900 80 0"));
		assertEquals("#2 [Lvl.61] ZOMBIE 56.0/56.0 LEATHER_HELMET CHAINMAIL_CHESTPLATE CHAINMAIL_LEGGINGS LEATHER_BOOTS", server.run("spawn world ZOMBIE 3000 80 0"));
		assertEquals("#3 [Lvl.161] SKELETON 116.0/116.0 DIAMOND_HELMET DIAMOND_CHESTPLATE DIAMOND_LEGGINGS DIAMOND_BOOTS", server.run("spawn world SKELETON 8000 80 0"));
	}
}
