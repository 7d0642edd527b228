/*
 * Builds the coloured chat lines the plugin sends to players from text templates held in the
 * plugin config. init() reads the colours, the optional prefix and every template into the static
 * fields, so it has to run before any ...Message method; until then the templates are null and the
 * replace calls would throw NullPointerException. Each ...Message method takes one template, fills
 * in any placeholder of its own, then passes it to parseNormal (for normal messages) or parseError
 * (for errors) and puts prefix in front. parseNormal colours the cloud and owner names, while
 * parseError leaves the whole line in the error colour.
 */
package data;

import items.ItemFactory;

import main.CloudStorage;

import org.bukkit.ChatColor;

public class Messages {
	/**
	 * Set only while the prefix is enabled in the config; when it is disabled init() leaves these
	 * six fields as they were.
	 */
	public static ChatColor bracketColour;
	public static ChatColor senderColour;
	public static ChatColor colonColour;
	public static String prefixBracket1;
	public static String prefixBracket2;
	public static String senderName;
	public static String cloudCreated;
	public static String cloudDeleted;
	public static String keyCreated;
	public static String cloudRenamed;
	public static String chestAdded;
	public static String chestRemoved;
	public static String hasClouds;
	public static String hasNoClouds;
	public static String youCanNowUnlink;
	/**
	 * Either the empty string or the finished coloured prefix, for example open "[" sender "Cloud"
	 * close "]" gives "[Cloud]: " with the colour codes between the parts.
	 */
	public static String prefix;
	public static ChatColor generalMessageColour;
	public static ChatColor cloudColour;
	public static ChatColor playerColour;
	public static ChatColor timerColour;
	public static String cloudAlreadyExists;
	public static String chestAlreadyLinked;
	public static String keyMaterial;
	public static String isNotAKey;
	public static String removeChestError;
	public static String cloudNameTooLong;
	public static String noPermission;
	public static String maximumNumberOfClouds;
	public static String cloudDoesNotExist;
	public static String chestNotLinked;
	public static String doubleChestError;
	public static String chestNeedsToBeEmpty;
	public static String playerOffline;
	public static ChatColor errorColour;
	
	/**
	 * Replaces every occurrence of each placeholder. <Colon> is swapped first, so a cloud name
	 * that itself contains "<Colon>" is inserted unchanged. Each name is wrapped in its own colour
	 * and followed by generalMessageColour, so the text after it returns to the normal colour.
	 * Example: "Cloud <CloudName> made" with "vault" gives general+"Cloud
	 * "+cloud+"vault"+general+" made".
	 */
	public static String parseNormal(String originalMessage, String cloudName, String playerName) {
		return generalMessageColour + originalMessage.replace("<Colon>", ":").replace("<CloudName>", cloudColour + cloudName + generalMessageColour).replace(
				"<CloudOwnerName>", playerColour + playerName + generalMessageColour);
	}
	
	/**
	 * Same placeholders as parseNormal, but the names are inserted without colour codes, so they
	 * stay in errorColour.
	 */
	public static String parseError(String originalMessage, String CloudName, String PlayerName) {
		return errorColour + originalMessage.replace("<Colon>", ":").replace("<CloudName>", CloudName).replace("<CloudOwnerName>", PlayerName);
	}
	
	public static String cloudCreatedMessage(String cloudName, String playerName) {
		return prefix + parseNormal(cloudCreated, cloudName, playerName);
	}
	
	public static String cloudDeletedMessage(String cloudName, String playerName) {
		return prefix + parseNormal(cloudDeleted, cloudName, playerName);
	}
	
	public static String cloudRenamedMessage(String cloudName, String newName, String playerName) {
		// <NewCloudName> is filled before the shared placeholders, and like the old name it is
		// coloured and followed by the general colour.
		String temp = cloudRenamed.replace("<NewCloudName>", cloudColour + newName + generalMessageColour);
		return prefix + parseNormal(temp, cloudName, playerName);
	}
	
	public static String keyCreatedMessage(String cloudName, String playerName) {
		return prefix + parseNormal(keyCreated, cloudName, playerName);
	}
	
	public static String chestAddedMessage(String cloudName, String playerName) {
		return prefix + parseNormal(chestAdded, cloudName, playerName);
	}
	
	public static String chestRemovedMessage(String cloudName, String playerName) {
		return prefix + parseNormal(chestRemoved, cloudName, playerName);
	}
	
	/**
	 * Passes "" as the cloud name, so a stray <CloudName> in the template disappears. The cloud
	 * list is built separately and then put in place of <Clouds>.
	 */
	public static String showCloudsMessage(String playerName, String... cloudNames) {
		String result = parseNormal(hasClouds, "", playerName);
		String clouds = "";
		// Joins the names with ", ", each one in the cloud colour. For example ("a","b") gives
		// cloud+"a"+general+", "+cloud+"b"+general. With no names, <Clouds> becomes empty.
		for(int i = 0; i < cloudNames.length; i++) {
            if(i < cloudNames.length-1) {
           	 clouds += cloudColour + cloudNames[i] + generalMessageColour + ", ";
            }
            else if(i == cloudNames.length-1) {
           	 clouds += cloudColour + cloudNames[i] + generalMessageColour;
            }
		}
		// The list is inserted after parseNormal, so a cloud name containing "<CloudName>" or
		// "<Colon>" is not rewritten.
		result = result.replace("<Clouds>", clouds);
		return prefix + result;
	}
	
	public static String hasNoCloudsMessage(String playerName) {
		return prefix + parseNormal(hasNoClouds, "", playerName);
	}
	
	public static String youCanNowUnlinkMessage(String cloudName, String playerName) {
		return prefix + parseNormal(youCanNowUnlink, cloudName, playerName);
	}
	
	public static String chestAlreadyLinkedMessage(String cloudName, String playerName) {
		return prefix + parseError(chestAlreadyLinked, cloudName, playerName);
	}
	
	public static String noPermissionMessage(String playerName, String permission) {
		// The permission text goes in before parseError and, like the names, shows in the error
		// colour.
		return prefix + parseError(noPermission.replace("<Permission>", permission), "", playerName);
	}
	
	public static String invalidKeyMaterialMessage(String cloudName, String playerName) {
		// <Material> is filled with the toString of whatever a new ItemFactory's getMaterial()
		// returns.
		return prefix + parseError(keyMaterial.replace("<Material>", new ItemFactory().getMaterial().toString()), cloudName, playerName);
	}
	
	/**
	 * Used with no player or cloud, so both name placeholders become empty.
	 */
	public static String isNotAKeyMessage() {
		return prefix + parseError(isNotAKey, "", "");
	}
	
	public static String cloudNameTooLongMessage(String cloudName, String cloudOwnerName, int maximumCharsCloudName) {
		// maximumCharsCloudName+"" turns the limit into decimal text, for example 16 becomes "16".
		return prefix + parseError(cloudNameTooLong.replace("<#Characters>", maximumCharsCloudName+""), cloudName, cloudOwnerName);
	}
	
	public static String maximumNumberOfCloudsMessage(String playerName, int maxAmount) {
		return prefix + parseError(maximumNumberOfClouds.replace("<MaxAmount>", maxAmount+""), "", playerName);
	}
	
	public static String cloudAlreadyExistsMessage(String cloudName, String playerName) {
		return prefix + parseError(cloudAlreadyExists, cloudName, playerName);
	}
	
	public static String cloudDoesNotExistsMessage(String cloudName, String playerName) {
		return prefix + parseError(cloudDoesNotExist, cloudName, playerName);
	}
	
	public static String removeChestErrorMessage(String cloudName, String playerName) {
		return prefix + parseError(removeChestError, cloudName, playerName);
	}
	
	public static String chestNotLinkedMessage(String cloudName, String playerName) {
		return prefix + parseError(chestNotLinked, cloudName, playerName);
	}
	
	public static String chestNeedsToBeEmptyMessage(String playerName) {
		return prefix + parseError(chestNeedsToBeEmpty, "", playerName);
	}
	
	public static String doubleChestErrorMessage(String cloudName, String playerName) {
		return prefix + parseError(doubleChestError, cloudName, playerName);
	}
	
	public static String playerOfflineErrorMessage(String playerName) {
		return prefix + parseError(playerOffline, "", playerName);
	}
	
	/**
	 * Reads everything from the live config each time it is called, so calling it again after the
	 * config is reloaded updates every message. ChatColor.valueOf needs an exact enum constant
	 * name; a misspelt or missing colour entry makes it throw, and fields that come later in
	 * init() are not set.
	 */
	public static void init() {
		if(CloudStorage.instance.getConfig().getBoolean("messages.prefix.enabled")) {
			bracketColour = ChatColor.valueOf(CloudStorage.instance.getConfig().getString("messages.prefix.brackets.colour"));
			senderColour = ChatColor.valueOf(CloudStorage.instance.getConfig().getString("messages.prefix.sender.colour"));
			colonColour = ChatColor.valueOf(CloudStorage.instance.getConfig().getString("messages.prefix.coloncolour"));
			prefixBracket1 = CloudStorage.instance.getConfig().getString("messages.prefix.brackets.open");
			prefixBracket2 = CloudStorage.instance.getConfig().getString("messages.prefix.brackets.close");
			senderName = CloudStorage.instance.getConfig().getString("messages.prefix.sender.name");
			// ChatColor's toString gives its colour code, so string concatenation puts the codes
			// directly into prefix.
			prefix = bracketColour + prefixBracket1 + 
					senderColour + senderName + 
					bracketColour + prefixBracket2 + 
					colonColour + ": ";
		} else {
			// An empty prefix rather than null, so every ...Message method can prepend it without
			// producing "null".
			prefix = ""; 
		}
		// The message colours and templates load whether or not the prefix is enabled.
		generalMessageColour = ChatColor.valueOf(CloudStorage.instance.getConfig().getString("messages.messages.messagecolour"));
		cloudColour = ChatColor.valueOf(CloudStorage.instance.getConfig().getString("messages.messages.cloudnamecolour"));
		playerColour = ChatColor.valueOf(CloudStorage.instance.getConfig().getString("messages.messages.cloudownercolour"));
		cloudCreated = CloudStorage.instance.getConfig().getString("messages.messages.cloudcreated");
		cloudDeleted = CloudStorage.instance.getConfig().getString("messages.messages.clouddeleted");
		cloudRenamed = CloudStorage.instance.getConfig().getString("messages.messages.cloudrenamed");
		keyCreated = CloudStorage.instance.getConfig().getString("messages.messages.keycreated");
		// The "connectchest" and "removechest" config keys feed chestAdded and chestRemoved.
		chestAdded = CloudStorage.instance.getConfig().getString("messages.messages.connectchest");
		chestRemoved = CloudStorage.instance.getConfig().getString("messages.messages.removechest");
		hasClouds = CloudStorage.instance.getConfig().getString("messages.messages.cloudlist.hasclouds");
		hasNoClouds = CloudStorage.instance.getConfig().getString("messages.messages.cloudlist.hasnoclouds");
		youCanNowUnlink = CloudStorage.instance.getConfig().getString("messages.messages.removechestcommandmessage");
		errorColour = ChatColor.valueOf(CloudStorage.instance.getConfig().getString("messages.errormessages.messagecolour"));
		cloudAlreadyExists = CloudStorage.instance.getConfig().getString("messages.errormessages.cloudalreadyexists");
		chestAlreadyLinked = CloudStorage.instance.getConfig().getString("messages.errormessages.chestalreadylinked");
		cloudNameTooLong = CloudStorage.instance.getConfig().getString("messages.errormessages.cloudnametoolong");
		keyMaterial = CloudStorage.instance.getConfig().getString("messages.errormessages.keymaterial");
		isNotAKey = CloudStorage.instance.getConfig().getString("messages.errormessages.isnotakey");
		noPermission = CloudStorage.instance.getConfig().getString("messages.errormessages.nopermission");
		// removeChestError is read from the "wrongkey" config key.
		removeChestError = CloudStorage.instance.getConfig().getString("messages.errormessages.wrongkey");
		chestNotLinked = CloudStorage.instance.getConfig().getString("messages.errormessages.chestnotlinked");
		maximumNumberOfClouds = CloudStorage.instance.getConfig().getString("messages.errormessages.maximumnumberofclouds");
		playerOffline = CloudStorage.instance.getConfig().getString("messages.errormessages.playeroffline");
		doubleChestError = CloudStorage.instance.getConfig().getString("messages.errormessages.doublechesterror");
		chestNeedsToBeEmpty = CloudStorage.instance.getConfig().getString("messages.errormessages.chestmustbeempty");
		cloudDoesNotExist = CloudStorage.instance.getConfig().getString("messages.errormessages.clouddoesnotexist");
	}
}
