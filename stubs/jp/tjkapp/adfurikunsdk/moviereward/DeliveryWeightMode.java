package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the mediation SDK's delivery weight modes: how the ad networks of an ad info are
 * ordered for a load (as listed, by weighted random draw, or by weight).
 */
public enum DeliveryWeightMode {
	WATERFALL, RANDOM, HYBRID
}
