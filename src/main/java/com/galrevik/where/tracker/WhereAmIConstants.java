/*
 * Shared constants for the tracker: preference keys, location and display update intervals, dialog
 * ids and scales for rounding latitude and longitude.
 */
package com.galrevik.where.tracker;

/**
 * A few general constants used every where
 */
public interface WhereAmIConstants {

	// for key/value pair store
	String MY_LOCATION = "my_location";
	String MY_PHONE_NUMBER = "my_phone_number";
	
	// location updater
	long MS_FOR_GPS_UPDATE = 5000;
	long MS_FOR_NETWORK_UPDATE = 5000;
	/**
	 * Intervals above are in milliseconds; this threshold is in meters.
	 */
	long DISTANCE_METERS_FOR_GPS_UPDATE = 1;
	
	//text display update
	long MS_FOR_DISPLAY_UPDATE = 3000;
	
	//boot up time
	long NUMBER_OF_PERIODS_FOR_PROVIDERS_TO_WARM_UP=5;
	
	//address translation fresh flag
	
	CharSequence STRING_REFRESHING[]={"","","","",""};
	
	/**
	 * Set once when the interface initializes, from the static helper below.
	 */
	CharSequence STRING_REFRESHED = initStringRefreshed();
	
	
	/**
	 * Ids 0 to 2 must stay distinct so each dialog can be told apart.
	 */
	int DIALOG_LOCATION_PROVIDERS_SETTINGS_CONFIRMATION = 0;
	int DIALOG_LOCATION_PROVIDERS_SETTINGS_SINGLE_PROVIDER_CONFIRMATION = 1;
	int DIALOG_LOCATION_NO_PHONE_NUMBBER_ME = 2;
	
	
	public final static long ROUND_DIGITS_LOT_LOG = 1000000;
	/**
	 * Each scale is the previous divided by ten: 100000, 10000, 1000, 100, then 10.
	 */
	public final static long ROUND_DIGITS_LOT_LOG_5bits = ROUND_DIGITS_LOT_LOG/10;
	public final static long ROUND_DIGITS_LOT_LOG_4bits = ROUND_DIGITS_LOT_LOG_5bits/10;
	public final static long ROUND_DIGITS_LOT_LOG_3bits = ROUND_DIGITS_LOT_LOG_4bits/10;
	public final static long ROUND_DIGITS_LOT_LOG_2bits = ROUND_DIGITS_LOT_LOG_3bits/10;
	public final static long ROUND_DIGITS_LOT_LOG_1bits = ROUND_DIGITS_LOT_LOG_2bits/10;
	
	static CharSequence initStringRefreshed()
	{


		return "点击刷新";
		
	}
	
}
