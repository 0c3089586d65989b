package com.galrevik.where.tracker;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.galrevik.where.PreferencesProvider;

/**
 * Caches translated addresses in preferences, keyed by concatenated latitude and longitude
 * strings, and prefers addresses taken while on GPS.
 */
public class smartGPS
{	
	public static String addressString = "";
	public static String shortLocationURLString = "";
	public static String network_provider = "";
	public static String date = "";
	public static String accuracy = "";
	static String LatLogStringNetwork="";	
	boolean update_view =true;
	boolean data_comuunication_fail =false;
	boolean find_gps_fail =false;
	boolean find_gps_success=false;
	boolean vibrate_on=false;
	
	public smartGPS()
	{
		
	}
	/**
	 * Returns the address to show: the fresh translation, the cached one, or empty. Throws if
	 * last_known_GPSlocation or its provider is null.
	 */
	public String smart_GPS(Context context, LocationManager locationManager, String address, Location last_known_GPSlocation, String p_k_latitude, String p_k_longitude)
	{
		//---Start Smart GPS filter, to Save ADDRESS and UPDATE ADDRESS
		// address from translation 
		String addressString ="";
		if (address==null)
		{
			addressString ="";
		}
		else
		{
			addressString =address;
		}
		
		// Joined with no separator, so only identical coordinate strings hit the same cache entry.
		String LatLogString = p_k_latitude + p_k_longitude;
		
		// wipe off the last_known_networklocation_for_smartgps	for each loop
		Location last_known_networkLocation_for_smartGPS = null;

		last_known_networkLocation_for_smartGPS = locationManager.getLastKnownLocation("network");
		// Also overwrites the shared static network_provider seen by other callers.
		network_provider = last_known_GPSlocation.getProvider().toUpperCase();
		
	    
		PreferencesProvider prefs = PreferencesProvider.getInstance(context);
		
		// when get GPS:
		//1. if addr_and_update_time is not empty
		//1) if address_from_translation_latest not empty and provider GPS: address_from_translation_latest != address in file: update both addr and time
		//2) if address_from_translation_latest empty or provider not GPS: address from hashmap
		//2. if addr_and_update_time is empty
		//1) if address_from_translation_latest is not empty, store both addr and update_time
		
		String tmp_addr_in_database;
		tmp_addr_in_database = prefs.getString(LatLogString, "");
		Log.i("[Tracker_LOG]", "Smart GPS:Looking for:"+LatLogString);
		//try to find address from working memory
		if (!tmp_addr_in_database.equals(""))
		{
			// A cached address is replaced only by a non-empty translation taken from a provider
			// whose name contains GPS.
			if ((!addressString.equals(""))&& network_provider.contains("GPS"))
			{
				if (!addressString.equals(tmp_addr_in_database))
				{	
					//save if only find +new one & provider GPS
					Log.i("[Tracker_LOG]", "Smart GPS:(gps)new "+"addr, update:"+LatLogString+"==>"+addressString);
					prefs.write(LatLogString, addressString);
					
					vibrate_on = true;
				}
				else
				{
					Log.i("[Tracker_LOG]", "Smart GPS:(gps)found "+"addr, no update");
				}
			}
			else
			{
				//not found new address to save or no GPS address
				addressString = tmp_addr_in_database;
				Log.i("[Tracker_LOG]", "Smart GPS:(?)found addr, no update due to empty addr or No GPS:"+LatLogString+"==>"+addressString);		
			}
		}
		
		// if addr_and_update_time == "", means must try to update if has legal load
		else
		{
			//can't find from working memory
			//new address, cant't found address translation yet, which usually mean 
			//android can't translate this address 

			if (!addressString.equals(""))
			{
				//has valid address, save valid address if provider=gps
				if (network_provider.contains("GPS"))
				{
					// new lat/log and gps updated, update address
					Log.i("[Tracker_LOG]", "Smart GPS:(gps)new addr, gps update:"+LatLogString+"==>"+addressString);
					prefs.write(LatLogString, addressString);
					vibrate_on=true;
					
					// also save network location and address
					LatLogStringNetwork="";
					if (last_known_networkLocation_for_smartGPS != null)
					{
						LatLogStringNetwork=last_known_networkLocation_for_smartGPS.getLatitude()+""+last_known_networkLocation_for_smartGPS.getLongitude();
					}
					// Empty when no network fix is present.
					if (!LatLogStringNetwork.equals(""))
					{
						String tmp_json_addr_via_network;
						tmp_json_addr_via_network = prefs.getString(LatLogStringNetwork, "");
						
						if (!addressString.equals(tmp_json_addr_via_network))
						{
							// first time save network seems reasonable, update when not found
							Log.i("[Tracker_LOG]", "Smart GPS:(gps) new network "+"addr, update:"+LatLogStringNetwork+"==>"+addressString);
							// Tags the network position with the GPS-derived address, so later
							// network-only fixes there can use it.
							prefs.write(LatLogStringNetwork, addressString);

						}
						else
						{
							// network address already stored, no extra update
							Log.i("[Tracker_LOG]", "Smart GPS:(gps)found network addr, no update");
						}
					}
					else
					{
						Log.i("[Tracker_LOG]", "Smart GPS:(gps)try to record network addr, no update due to emptyr address");
					}
				}
				else
				{
					// not gps addr, no_update
					Log.i("[Tracker_LOG]", "Smart GPS:(net)No network addr, no update");	
				}
			}
			else
			{
				Log.i("[Tracker_LOG]", "Smart GPS:(?)New lat/log, empty addr, skip");
			}
			

		}
		
		//---END Smart GPS filter, to Save ADDRESS and UPDATE LOCATION
		return addressString;
	}
}
