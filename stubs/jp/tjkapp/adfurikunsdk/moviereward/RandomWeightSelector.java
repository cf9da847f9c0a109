package jp.tjkapp.adfurikunsdk.moviereward;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the mediation SDK's weighted draw: each nextEntity() draws one of the added
 * entities with a chance in proportion to its weight and takes it out; null once no entity with a
 * positive weight is left.
 */
public class RandomWeightSelector {
	public static class Entity {
		private final String key;
		private final int weight;
		private final Object userdata;

		Entity(String key, int weight, Object userdata) {
			this.key = key;
			this.weight = weight;
			this.userdata = userdata;
		}

		public String getKey() { return key; }

		public Object getUserdata() { return userdata; }
	}

	private final List<Entity> entities = new ArrayList<>();
	private final Random random = new Random();

	public void add(String key, int weight, Object userdata) {
		entities.add(new Entity(key, weight, userdata));
	}

	public Entity nextEntity() {
		int total = 0;
		for (Entity e : entities) total += Math.max(e.weight, 0);
		if (total <= 0) return null;
		int draw = random.nextInt(total);
		for (Entity e : entities) {
			draw -= Math.max(e.weight, 0);
			if (draw < 0) {
				entities.remove(e);
				return e;
			}
		}
		return null;
	}
}
