package com.vallavio.sdk.utils;

/**
 * Groups the string keys and event names the SDK uses, by purpose.
 */
public class PersonaliConstants {

	public static class Keys {
		public static String Pixels = "pixels_key";
	}

	/**
	 * Event names passed to the hub's reportEvent. The arena dialog matches bridge event types
	 * against some of these by substring.
	 */
	public static class Events {
		public static String PersonaliImpressionTrue = "impression.true";
		public static String PersonaliImpressionFalse = "impression.false";
		public static String PersonaliButtonView = "button.view";
		public static String PersonaliButtonClick = "button.click";
		public static String PersonaliResponseView = "response.view";
		/**
		 * The value is "registration.click", not a response click. The arena dialog reports it
		 * when a bridge event type contains that text.
		 */
		public static String PersonaliResponseClick = "registration.click";
		public static String PersonaliMakeAnOfferClick = "make_an_offer.click";
		/**
		 * The arena dialog checks for this with the "Netotiate.Arena." prefix, so the event type
		 * must contain "Netotiate.Arena.AutoResponse.persist".
		 */
		public static String PersonaliTempTransactionId = "AutoResponse.persist";
		/**
		 * Any bridge event type containing this clears the stored temp transaction id and delivers
		 * the transaction id.
		 */
		public static String PersonaliCheckoutInit = "checkout.init";
	}

	public static class Config {
		public static String CONFIG_RESPONSE_KEY = "CONFIG_RESPONSE_KEY";
		public static String CONFIG_DEBUG_KEY = "debug";
		public static String CONFIG_ARENA_URL_KEY = "arenaUrl";
		public static String CONFIG_ARENA_PARAMS_KEY = "arenaParams";
		public static String CONFIG_LATEST_VERSION_KEY = "latestVersion";
		public static String CONFIG_EXCLUDE_KEY = "exclude";
		public static String CONFIG_STATUS_KEY = "status";
	}

	/**
	 * Shared Preferences names and keys used to persist the affiliate data
	 * inside the application.
	 */
	public static class SharedPreferences {
		/**
		 * SharedPreference name
		 */
		public static String SharedPreferencesKey = "Personali_SharedPreferencesKey";

		/**
		 * SharedPreference property key to persist AffiliateId
		 * <p>
		 * SharedPreference Key("SharedPreferencesKey") must be provided to read
		 * this property
		 */
		public static String SharedPreferencesKey_AffiliateID = "Personali_AffiliateID";

		/**
		 * SharedPreference property key to persist AffiliateKey
		 * <p>
		 * SharedPreference Key("SharedPreferencesKey") must be provided to read
		 * this property
		 */
		public static String SharedPreferencesKey_AffiliateKey = "Personali_AffiliateKey";

		/**
		 * Default String Value for shared preference reads.
		 */
		public static String DefaultStringValue = "";

	}

	public static class DisplayConfig {

		public static String RETAILER_NAME_KEY = "retailerName";
		public static String RETAILER_ID_KEY = "retailerId";
		public static String RETAILER_LOGO_URL_KEY = "retailerLogoUrl";
		public static String TERM_SET_ID_KEY = "termSetId";
		public static String ELIGIBLE_KEY = "eligible";
		/**
		 * Also the argument bundle key under which the dialog reads its serialized
		 * PersonaliArenaDisplayConfig.
		 */
		public static String DISPLAY_CONFIG_KEY = "displayConfig";
		public static String BUTTON_KEY = "button";
		public static String ARENA_KEY = "arena";
		public static String MAX_KEY = "max";
		public static String HIGH_KEY = "high";
		public static String LOCALE_KEY = "locale";
		/**
		 * Argument bundle key for the arena init params string. The dialog turns it into a JSON
		 * literal.
		 */
		public static String ARENA_INIT_PARAMS = "ArenaInitParams";

	}

}
