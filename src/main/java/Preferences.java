/**
 * The player's client preferences. Every setting is a BoundedValue owned by this object; all of them
 * are kept in the order of the settings array, which is also the order they are saved in.
 */
public class Preferences {
	static final int VERSION = 1;
	public BoundedValue actionData;
	public BoundedValue actionSubject;
	public BoundedValue ambientOcclusion;
	public BoundedValue antiAliasing;
	public BoundedValue archiveOption;
	public BoundedValue bloom;
	public BoundedValue brightness;
	public BoundedValue brightnessSetting;
	public BoundedValue buildArea;
	public BoundedValue cameraSetting;
	public BoundedValue characterShadows;
	public BoundedValue clockSource;
	public BoundedValue contentSettings;
	public BoundedValue countOption;
	public BoundedValue countSetting;
	public BoundedValue counter;
	public BoundedValue cpuUsage;
	public BoundedValue cpuUsageOption;
	public BoundedValue currentSetting;
	public BoundedValue currentState;
	public BoundedValue customCursors;
	public BoundedValue defaultSetting;
	public BoundedValue defaultState;
	public BoundedValue detailOption;
	public BoundedValue detailSettings;
	public BoundedValue digestSource;
	public BoundedValue displayMode;
	public BoundedValue drawDistance;
	public BoundedValue featureOption;
	public BoundedValue featureReportOption;
	public BoundedValue fieldKey;
	public BoundedValue flagHolder;
	public BoundedValue flagOption;
	public BoundedValue flagReporting;
	public BoundedValue flagSettingsA;
	public BoundedValue flagSettingsB;
	public BoundedValue flagSettingsC;
	public BoundedValue flagSource;
	public BoundedValue flickeringEffects;
	public BoundedValue fog;
	public BoundedValue fogSetting;
	public BoundedValue frameSetting;
	public BoundedValue groundBlending;
	public BoundedValue groundDecoration;
	public BoundedValue idleAnimations;
	public BoundedValue ignoreCountSetting;
	public BoundedValue interfaceHandler;
	public BoundedValue interfaceRoot;
	public BoundedValue keyedSetting;
	public BoundedValue levelOption;
	public BoundedValue levelSetting;
	public BoundedValue lightingDetail;
	public BoundedValue locAnimation;
	public BoundedValue localCounter;
	public BoundedValue loginState;
	public BoundedValue lookupTarget;
	public BoundedValue mapSettings;
	public BoundedValue maxScreenSize;
	public BoundedValue membersInfo;
	public RendererValue mode;
	public BoundedValue modeSetting;
	public BoundedValue modeState;
	public BoundedValue objectSettings;
	public BoundedValue opacitySetting;
	public BoundedValue option;
	public BoundedValue options;
	public BoundedValue orientationSetting;
	public BoundedValue pageSetting;
	public BoundedValue panelSettingV;
	public BoundedValue particles;
	public BoundedValue playerCount;
	public BoundedValue playerCountOption;
	public BoundedValue playerCountSetting;
	public BoundedValue playerInfo;
	public BoundedValue powerState;
	public BoundedValue primary;
	public BoundedValue queryStore;
	public BoundedValue readOption;
	public BoundedValue realtimeCounter;
	public BoundedValue remoteCounter;
	public BoundedValue removeRoofs;
	public BoundedValue removeRoofsOverride;
	public BoundedValue rendererSetting;
	public BoundedValue scaleSettings;
	public BoundedValue scaled;
	public BoundedValue sceneSettings;
	public BoundedValue sceneryShadows;
	public BoundedValue screenSizeOption;
	public BoundedValue scriptOption;
	public BoundedValue scriptSetting;
	public BoundedValue secondary;
	public BoundedValue selectionSetting;
	public BoundedValue selectorValue;
	public BoundedValue session;
	public BoundedValue setting;
	public BoundedValue settingEntry;
	public BoundedValue settings;
	public BoundedValue shadowModelOption;
	public BoundedValue shadowOption;
	public BoundedValue shadowSettings;
	public BoundedValue shadowsOption;
	public BoundedValue skillLevel;
	public BoundedValue skyboxes;
	public BoundedValue slot10489;
	public BoundedValue slot10490;
	public BoundedValue slot10497;
	public BoundedValue slot10499;
	public BoundedValue slot10500;
	public BoundedValue slot10501;
	public BoundedValue slot10504;
	public BoundedValue slot10505;
	public BoundedValue slot10506;
	public BoundedValue slot10507;
	public BoundedValue slot10508;
	public BoundedValue slot10509;
	public BoundedValue slot10513;
	public BoundedValue slot10515;
	public BoundedValue slot10517;
	public BoundedValue slot10518;
	public BoundedValue slot10519;
	public BoundedValue slot10522;
	public BoundedValue slot10526;
	public BoundedValue slot10527;
	public BoundedValue slot10534;
	public BoundedValue stateHolder;
	public BoundedValue stateSource;
	public BoundedValue stateTracker;
	public BoundedValue statusSetting;
	public BoundedValue statusValue;
	public BoundedValue store;
	public BoundedValue stringStore;
	public BoundedValue tabSetting;
	public BoundedValue target;
	public BoundedValue targetValue;
	public BoundedValue textureLevel;
	public BoundedValue textures;
	public BoundedValue texturesOverride;
	public BoundedValue toggle;
	public BoundedValue toggleFlag;
	public BoundedValue toggleSetting;
	public BoundedValue toolkit;
	public BoundedValue tracker;
	public BoundedValue typeSettings;
	public BoundedValue waterDetail;
	public BoundedValue webcam;
	public BoundedValue capacity;
	ClientMode configMode;
	RegionSize config;
	Availability availability = Availability.AVAILABLE;
	BoundedValue[] allSettings;

	public Preferences(ClientMode configMode) {
		this.configMode = configMode;
		this.createSettings();
	}

	/**
	 * Reads saved values over the defaults. A missing or newer-format buffer leaves every value at
	 * its default, and values past the saved count keep theirs.
	 */
	public Preferences(PacketBuffer buffer, ClientMode configMode) {
		this(configMode);
		if (buffer != null && buffer.data != null && buffer.data.length > 0) {
			int version = buffer.readUnsignedByte(-1886268112);
			if (version <= VERSION) {
				int count = buffer.readUnsignedByte(-2042478161);
				for (int index = 0; index < count && index < this.allSettings.length; index++) {
					this.allSettings[index].ensureInRange(buffer.readInt((byte) -123));
				}
			}
		}
	}

	void createSettings() {
		actionData = new PlainValue(this);
		actionSubject = new PlainValue(this);
		ambientOcclusion = new PlainValue(this);
		antiAliasing = new PlainValue(this);
		archiveOption = new PlainValue(this);
		bloom = new PlainValue(this);
		brightness = new PlainValue(this);
		brightnessSetting = new PlainValue(this);
		buildArea = new PlainValue(this);
		cameraSetting = new PlainValue(this);
		characterShadows = new PlainValue(this);
		clockSource = new PlainValue(this);
		contentSettings = new PlainValue(this);
		countOption = new PlainValue(this);
		countSetting = new PlainValue(this);
		counter = new PlainValue(this);
		cpuUsage = new PlainValue(this);
		cpuUsageOption = new PlainValue(this);
		currentSetting = new PlainValue(this);
		currentState = new PlainValue(this);
		customCursors = new PlainValue(this);
		defaultSetting = new PlainValue(this);
		defaultState = new PlainValue(this);
		detailOption = new PlainValue(this);
		detailSettings = new PlainValue(this);
		digestSource = new PlainValue(this);
		displayMode = new PlainValue(this);
		drawDistance = new PlainValue(this);
		featureOption = new PlainValue(this);
		featureReportOption = new PlainValue(this);
		fieldKey = new PlainValue(this);
		flagHolder = new PlainValue(this);
		flagOption = new PlainValue(this);
		flagReporting = new PlainValue(this);
		flagSettingsA = new PlainValue(this);
		flagSettingsB = new PlainValue(this);
		flagSettingsC = new PlainValue(this);
		flagSource = new PlainValue(this);
		flickeringEffects = new PlainValue(this);
		fog = new PlainValue(this);
		fogSetting = new PlainValue(this);
		frameSetting = new PlainValue(this);
		groundBlending = new PlainValue(this);
		groundDecoration = new PlainValue(this);
		idleAnimations = new PlainValue(this);
		ignoreCountSetting = new PlainValue(this);
		interfaceHandler = new PlainValue(this);
		interfaceRoot = new PlainValue(this);
		keyedSetting = new PlainValue(this);
		levelOption = new PlainValue(this);
		levelSetting = new PlainValue(this);
		lightingDetail = new PlainValue(this);
		locAnimation = new PlainValue(this);
		localCounter = new PlainValue(this);
		loginState = new PlainValue(this);
		lookupTarget = new PlainValue(this);
		mapSettings = new PlainValue(this);
		maxScreenSize = new PlainValue(this);
		membersInfo = new PlainValue(this);
		mode = new RendererValue(this);
		modeSetting = new PlainValue(this);
		modeState = new PlainValue(this);
		objectSettings = new PlainValue(this);
		opacitySetting = new PlainValue(this);
		option = new PlainValue(this);
		options = new PlainValue(this);
		orientationSetting = new PlainValue(this);
		pageSetting = new PlainValue(this);
		panelSettingV = new PlainValue(this);
		particles = new PlainValue(this);
		playerCount = new PlainValue(this);
		playerCountOption = new PlainValue(this);
		playerCountSetting = new PlainValue(this);
		playerInfo = new PlainValue(this);
		powerState = new PlainValue(this);
		primary = new PlainValue(this);
		queryStore = new PlainValue(this);
		readOption = new PlainValue(this);
		realtimeCounter = new PlainValue(this);
		remoteCounter = new PlainValue(this);
		removeRoofs = new PlainValue(this);
		removeRoofsOverride = new PlainValue(this);
		rendererSetting = new PlainValue(this);
		scaleSettings = new PlainValue(this);
		scaled = new PlainValue(this);
		sceneSettings = new PlainValue(this);
		sceneryShadows = new PlainValue(this);
		screenSizeOption = new PlainValue(this);
		scriptOption = new PlainValue(this);
		scriptSetting = new PlainValue(this);
		secondary = new PlainValue(this);
		selectionSetting = new PlainValue(this);
		selectorValue = new PlainValue(this);
		session = new PlainValue(this);
		setting = new PlainValue(this);
		settingEntry = new PlainValue(this);
		settings = new PlainValue(this);
		shadowModelOption = new PlainValue(this);
		shadowOption = new PlainValue(this);
		shadowSettings = new PlainValue(this);
		shadowsOption = new PlainValue(this);
		skillLevel = new PlainValue(this);
		skyboxes = new PlainValue(this);
		slot10489 = new PlainValue(this);
		slot10490 = new PlainValue(this);
		slot10497 = new PlainValue(this);
		slot10499 = new PlainValue(this);
		slot10500 = new PlainValue(this);
		slot10501 = new PlainValue(this);
		slot10504 = new PlainValue(this);
		slot10505 = new PlainValue(this);
		slot10506 = new PlainValue(this);
		slot10507 = new PlainValue(this);
		slot10508 = new PlainValue(this);
		slot10509 = new PlainValue(this);
		slot10513 = new PlainValue(this);
		slot10515 = new PlainValue(this);
		slot10517 = new PlainValue(this);
		slot10518 = new PlainValue(this);
		slot10519 = new PlainValue(this);
		slot10522 = new PlainValue(this);
		slot10526 = new PlainValue(this);
		slot10527 = new PlainValue(this);
		slot10534 = new PlainValue(this);
		stateHolder = new PlainValue(this);
		stateSource = new PlainValue(this);
		stateTracker = new PlainValue(this);
		statusSetting = new PlainValue(this);
		statusValue = new PlainValue(this);
		store = new PlainValue(this);
		stringStore = new PlainValue(this);
		tabSetting = new PlainValue(this);
		target = new PlainValue(this);
		targetValue = new PlainValue(this);
		textureLevel = new PlainValue(this);
		textures = new PlainValue(this);
		texturesOverride = new PlainValue(this);
		toggle = new PlainValue(this);
		toggleFlag = new PlainValue(this);
		toggleSetting = new PlainValue(this);
		toolkit = new PlainValue(this);
		tracker = new PlainValue(this);
		typeSettings = new PlainValue(this);
		waterDetail = new PlainValue(this);
		webcam = new PlainValue(this);
		capacity = new PlainValue((int) (Runtime.getRuntime().maxMemory() >> 20), this);
		allSettings = new BoundedValue[] {actionData, actionSubject, ambientOcclusion, antiAliasing, archiveOption, bloom, brightness, brightnessSetting, buildArea, cameraSetting, characterShadows, clockSource, contentSettings, countOption, countSetting, counter, cpuUsage, cpuUsageOption, currentSetting, currentState, customCursors, defaultSetting, defaultState, detailOption, detailSettings, digestSource, displayMode, drawDistance, featureOption, featureReportOption, fieldKey, flagHolder, flagOption, flagReporting, flagSettingsA, flagSettingsB, flagSettingsC, flagSource, flickeringEffects, fog, fogSetting, frameSetting, groundBlending, groundDecoration, idleAnimations, ignoreCountSetting, interfaceHandler, interfaceRoot, keyedSetting, levelOption, levelSetting, lightingDetail, locAnimation, localCounter, loginState, lookupTarget, mapSettings, maxScreenSize, membersInfo, mode, modeSetting, modeState, objectSettings, opacitySetting, option, options, orientationSetting, pageSetting, panelSettingV, particles, playerCount, playerCountOption, playerCountSetting, playerInfo, powerState, primary, queryStore, readOption, realtimeCounter, remoteCounter, removeRoofs, removeRoofsOverride, rendererSetting, scaleSettings, scaled, sceneSettings, sceneryShadows, screenSizeOption, scriptOption, scriptSetting, secondary, selectionSetting, selectorValue, session, setting, settingEntry, settings, shadowModelOption, shadowOption, shadowSettings, shadowsOption, skillLevel, skyboxes, slot10489, slot10490, slot10497, slot10499, slot10500, slot10501, slot10504, slot10505, slot10506, slot10507, slot10508, slot10509, slot10513, slot10515, slot10517, slot10518, slot10519, slot10522, slot10526, slot10527, slot10534, stateHolder, stateSource, stateTracker, statusSetting, statusValue, store, stringStore, tabSetting, target, targetValue, textureLevel, textures, texturesOverride, toggle, toggleFlag, toggleSetting, toolkit, tracker, typeSettings, waterDetail, webcam};
	}

	/**
	 * Stores value into setting unless the setting rejects it.
	 */
	public void setValue(BoundedValue setting, int value, int dummy) {
		setting.adjustValue(value, -1708986777);
	}

	/**
	 * The version byte, the setting count, then each value as an int.
	 */
	public PacketBuffer encode(int dummy) {
		PacketBuffer buffer = new PacketBuffer(2 + 4 * this.allSettings.length, false);
		buffer.writeByte(VERSION, (byte) 17);
		buffer.writeByte(this.allSettings.length, (byte) 17);
		for (int index = 0; index < this.allSettings.length; index++) {
			buffer.writeIntBEAlt(this.allSettings[index].value * 272803509, (byte) -121);
		}
		return buffer;
	}

	/**
	 * The setting that holds the memory available to the client, in megabytes.
	 */
	public BoundedValue getCapacitySource(int dummy) {
		return capacity;
	}

	public BoundedValue getLimitSetting(int dummy) {
		return capacity;
	}

	public Availability getAvailability(byte dummy) {
		return availability;
	}

	public ClientMode getConfigMode(byte dummy) {
		return configMode;
	}

	public ClientMode getOwner(byte dummy) {
		return configMode;
	}

	public RegionSize getConfig(int dummy) {
		return config;
	}
}
