// Stand-in for the Bukkit API.
package org.bukkit.entity;

public enum EntityType
{
	/**
	 * Only these types exist here; Bukkit's enum has many more.
	 */
	ZOMBIE(Zombie.class), PIG_ZOMBIE(PigZombie.class), SKELETON(Skeleton.class), CREEPER(Creeper.class),
	BLAZE(Blaze.class), SPIDER(Spider.class), CAVE_SPIDER(CaveSpider.class), ENDER_DRAGON(EnderDragon.class),
	ENDERMAN(Enderman.class), GHAST(Ghast.class), GIANT(Giant.class), IRON_GOLEM(IronGolem.class),
	SLIME(Slime.class), MAGMA_CUBE(MagmaCube.class), SILVERFISH(Silverfish.class), WITCH(Witch.class),
	WITHER(Wither.class), WOLF(Wolf.class), PLAYER(Player.class), ARROW(Arrow.class), LIGHTNING(LightningStrike.class),
	FIREBALL(Fireball.class), PRIMED_TNT(TNTPrimed.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass)
	{
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass()
	{
		return entityClass;
	}
}
