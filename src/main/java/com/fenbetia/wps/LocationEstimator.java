package com.fenbetia.wps;

import com.fenbetia.BeaconComparator;
import com.fenbetia.BeaconGroup;
import com.fenbetia.BeaconReading;
import com.fenbetia.CollectionUtils;
import com.fenbetia.Flags;
import com.fenbetia.LogLevel;
import com.fenbetia.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class LocationEstimator extends LocationCalculator {

	private static final String strings[] = {
			"".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(),
	};

	private final Flags log = Flags.forClass(LocationEstimator.class);

	private final SortedGroupList apGroups = new SortedGroupList(42);

	private final BeaconGroup<WPSLocation> locationHistory = new BeaconGroup<WPSLocation>(42);
	private final BeaconGroup<WPSLocation> previousLocations = new BeaconGroup<WPSLocation>(42);

	// returns the manhattan distance between two locations
	private static double manhattanDistance(Location location0, Location location1) {
		return Math.abs(location0.getLatitude() - location1.getLatitude()) + Math.abs(location0.getLongitude() - location1.getLongitude());
	}

	/*
	 * estimates the current speed in km/h from the given location and up to four
	 * previous smoothed locations, limited by how steady the signal strengths of
	 * the observed beacons have been.
	 */
	private double estimateSpeed(WPSLocation location) {
		if (previousLocations.isEmpty() || previousLocations.get(0) == null) return 0.0;

		// the current location plus up to four previous ones; they must span at most 25 seconds
		ArrayList<WPSLocation> samples = new ArrayList<WPSLocation>(previousLocations.size());
		samples.add(location);
		for (int i = 0; i < previousLocations.size() && samples.size() < 5; ++i) {
			if (previousLocations.get(i) != null) samples.add(previousLocations.get(i));
		}

		if (samples.size() < 3 || previousLocations.get(0).getTime() - samples.get(samples.size() - 1).getTime() > 25000) {
			return 0.0;
		}

		// first let's get a set of speeds between consecutive samples. then we'll take
		// the median of those, average it with the speed over the whole samples
		// span, and then multiply by a constant to correct for the error.
		ArrayList<Double> speeds = new ArrayList<Double>(samples.size());

		// samples with the same timestamp are skipped
		for (int i = 0; i < samples.size() - 1; ++i) {
			if (samples.get(i).getTime() != samples.get(i + 1).getTime()) {
				double speed = haversineDistance(samples.get(i), samples.get(i + 1)) / ((samples.get(i).getTime() - samples.get(i + 1).getTime()) / 1000.0);
				if (speed > 41.66666666666667)
					speed = 41.66666666666667;
				speeds.add(speed);
			}
		}
		if (speeds.isEmpty()) return 0.0;

		Collections.sort(speeds);
		double medianSpeed = speeds.get((speeds.size() - 1) / 2);
		double measuredSpeed = (haversineDistance(samples.get(0), samples.get(samples.size() - 1)) /
				((samples.get(0).getTime() - samples.get(samples.size() - 1).getTime()) / 1000.0));
		// blend with the previously reported speed
		double calculatedSpeed = (measuredSpeed + medianSpeed) / 2.0 / 1.8 * 0.88 + (1.0 - 0.88) * previousLocations.get(0).getSpeed();

		int totalCount = 0;
		double recentReadings = 0.0;
		double deviationSum = 0.0;
		double speedCap = 41.66666666666667;

		// per beacon: spread of the signal strength over the last 11 seconds, and number of readings over the last 21 seconds
		for (Iterator<BeaconGroup<BeaconReading>> iter = apGroups.iterator(); iter.hasNext();) {
			List<BeaconReading> sameMac = iter.next();
			double sum = 0.0;
			double sumSq = 0.0;
			int sameMacCount = 0;
			for (int i = 0; i < sameMac.size(); ++i) {
				if (sameMac.get(i).getRssi() == 0 || sameMac.get(i).getRssi() == 0
						|| samples.get(0).getTime() - sameMac.get(i).getTime() > 11000L) {
					break;
				}
				++sameMacCount;
				int rssi = sameMac.get(i).getRssi();
				sumSq += rssi * rssi;
				sum += rssi;
			}
			if (sameMacCount != 0) deviationSum = Math.sqrt(sumSq / sameMacCount - sum * sum / sameMacCount / sameMacCount) * sameMacCount + deviationSum;
			totalCount += sameMacCount;
			for (int i = 0; i < sameMac.size(); ++i) {
				if (sameMac.get(i).getRssi() == 0 || sameMac.get(i).getRssi() == 0
						|| samples.get(0).getTime() - sameMac.get(i).getTime() > 21000L) {
					break;
				}
				recentReadings += 1.0;
			}
		}

		if (!apGroups.isEmpty() && totalCount >= 4) {
			double readingsPerGroup = recentReadings / apGroups.size();
			// signal strengths that hardly vary: report no motion
			if (deviationSum / totalCount < 2.0) return 0.0;
			if (readingsPerGroup > 8.0) return 0.0;
			if (readingsPerGroup > 7.5) speedCap = 2.0;
		}

		// ok, cap the speed now, and go from m/s to km/h
		if (calculatedSpeed > speedCap) return speedCap * 3600.0D / 1000.0D;

		if (calculatedSpeed < 0.0) calculatedSpeed = 0.0;

		return calculatedSpeed * 3600.0D / 1000.0D;
	}

	// estimates the accuracy in m from the number of readings and the lowest
	// reported reliability among them.
	private static int computeAccuracy(ArrayList<AccessPointReading> apReadings) {
		if (apReadings.isEmpty()) return XpsLocationService.BLOCK_ACCURACY;

		// find the lowest reported reliability of these readings
		double lowestReliability = apReadings.get(0).getReliability();
		for (int i = 0; i < apReadings.size(); ++i) {
			if (apReadings.get(i).getReliability() < lowestReliability) lowestReliability = apReadings.get(i).getReliability();
		}

		double output = (Math.sqrt(1.0D / apReadings.size()) / 0.1721D + Math.pow(11.0D, (lowestReliability - 0.16667D) / 0.3334D) / 2.7546D - 4.0D) * 70.85D / 1.7376D + 86.67D;

		// we never want the accuracy shown to be 0 m!
		if (output < 1.0D) output = 1.0D;

		return (int) Math.round(output);
	}

	/*
	 * estimates the current position as a weighted average of the access point
	 * locations, weighted by signal strength, reliability and transmitter strength.
	 * without access point readings, the last smoothed location is returned if it
	 * is recent enough.
	 */
	private WPSLocation estimatePosition(ArrayList<BeaconReading> beaconReadings, ArrayList<AccessPointReading> apReadings,
			long timeMs) {
		WPSLocation last_smoothed_loc = null;

		// the latest smoothed location, unless it is 20 seconds old or more
		if (!previousLocations.isEmpty()) {
			for (int i = 0; i < previousLocations.size(); ++i) {
				last_smoothed_loc = previousLocations.get(i);
				if (last_smoothed_loc != null) {
					if (timeMs - locationHistory.get(i).getTime() >= 20000) {
						last_smoothed_loc = null;
					}
					break;
				}
			}
		}

		if (!apReadings.isEmpty()) {
			double[] weights = new double[apReadings.size()];
			double sum = 0.0;

			for (int i = 0; i < apReadings.size(); ++i) {
				BeaconReading beaconReading = beaconReadings.get(i);
				AccessPointReading apReading = apReadings.get(i);
				assert apReading.getMac().equals(beaconReading.getMac());

				double avgRssi = beaconReading.getRssi();
				// readings at or above -20 are not plausible; treat them as -90
				if (avgRssi >= -20D) {
					avgRssi = -90D;
					log.warn(beaconReading + LocationEstimator.strings[4]);
				}

				// unless moving fast, average the RSSI with up to four further
				// non-zero readings of the same beacon
				if ((last_smoothed_loc != null ? last_smoothed_loc.getSpeed() : 0.0) < 16.095284081764046) {
					final List<BeaconReading> sameMac = apGroups.findGroup(beaconReading);
					assert sameMac != null;

					int replies = 1;
					for (int reps_to_check = 1; reps_to_check < sameMac.size() && reps_to_check < 5; ++reps_to_check) {
						if (sameMac.get(reps_to_check).getRssi() != 0) {
							avgRssi += sameMac.get(reps_to_check).getRssi();
							++replies;
						}
					}
					avgRssi /= replies;
				}

				double curTransmitterReliability = apReading.getReliability();
				if (curTransmitterReliability > 0.5D) {
					if (log.isEnabled(LogLevel.DEBUG)) log.debug(apReading + LocationEstimator.strings[6]);
					curTransmitterReliability = 0.5D;
				} else if (curTransmitterReliability < 0.16666666666666666D) {
					if (log.isEnabled(LogLevel.DEBUG)) log.debug(apReading + LocationEstimator.strings[6]);
					curTransmitterReliability = 0.16666666666666666D;
				}

				double maxSaneStrength = 49.0D;
				double minSaneStrength = 18.0D;

				double transmitter_strength = apReading.getStrength();

				if (transmitter_strength < minSaneStrength) {
					if (log.isEnabled(LogLevel.DEBUG)) log.debug(apReading + LocationEstimator.strings[7]);
					transmitter_strength = 0.001D;
				} else if (transmitter_strength > maxSaneStrength) {
					if (log.isEnabled(LogLevel.DEBUG)) log.debug(apReading + LocationEstimator.strings[7]);
					transmitter_strength = 1.0D;
				} else {
					// logarithmic scale from 0.001 at the minimum to 1.0 at the maximum
					transmitter_strength = (Math.log10(transmitter_strength) - Math.log10(minSaneStrength)) * 0.999D / (Math.log10(maxSaneStrength) - Math.log10(minSaneStrength)) + 0.001D;
				}

				final double curPeakRssi = Math.pow(10.0D, avgRssi / 10.0D);
				final double weight = transmitter_strength * Math.pow(curPeakRssi, curTransmitterReliability);
				sum += weight;
				weights[i] = weight;
			}

			{
				double lat = 0.0;
				double lng = 0.0;
				for (int i = 0, n = apReadings.size(); i < n; ++i) {
					final double weightedPercentage = weights[i] / sum;

					lat += apReadings.get(i).getLatitude() * weightedPercentage;
					lng += apReadings.get(i).getLongitude() * weightedPercentage;
				}

				final int accuracy = computeAccuracy(apReadings);

				if (log.isEnabled(LogLevel.DEBUG)) {
					log.debug(LocationEstimator.strings[8] + lat + LocationEstimator.strings[5] + lng);
				}

				return new WPSLocation(lat, lng, timeMs, accuracy, apReadings.size(), 0, 0.0D, 0.0D, null, null);
			}
		}

		if (last_smoothed_loc != null) {
			return new WPSLocation(last_smoothed_loc.getLatitude(), last_smoothed_loc.getLongitude(), last_smoothed_loc.getTime(),
					computeAccuracy(apReadings), last_smoothed_loc.getNAP(), 0, last_smoothed_loc.getSpeed(), last_smoothed_loc.getBearing(), null, null);
		}

		return null;
	}

	// removes every location that has no other location closer than distFrac
	private static void removeIsolated(ArrayList<? extends Location> locations, double distFrac) {
		for (int i = 0; i < locations.size();) {
			Location one = locations.get(i);
			boolean hasNeighbour = false;
			for (int k = 0; k < locations.size(); ++k) {
				if (i != k && LocationEstimator.manhattanDistance(one, locations.get(k)) < distFrac) {
					hasNeighbour = true;
					break;
				}
			}
			if (hasNeighbour) {
				++i;
			} else {
				locations.remove(i);
			}
		}
	}

	/*
	 * this method takes in a list of access point readings, picks a reference
	 * position (a recent location, or the median of the readings), and keeps only
	 * the readings near that reference, widening the allowed distance over up to
	 * three passes. the kept readings are sorted.
	 */
	private void selectCandidates(ArrayList<AccessPointReading> apReadings, long timeMs) {
		// use the history to predict what position we should have good estimates near
		WPSLocation lastSmoothedLoc = null;
		Location referenceEstimate = null;
		if (!previousLocations.isEmpty()) {
			for (int i = 0; i < previousLocations.size(); ++i) {
				lastSmoothedLoc = previousLocations.get(i);
				if (lastSmoothedLoc == null) continue;
				if (timeMs - locationHistory.get(i).getTime() < 20000) {
					referenceEstimate = lastSmoothedLoc;
				}
				break;
			}
		}

		if (referenceEstimate == null) {
			if (apReadings.size() >= 3) {
				// calculate the median location of the access point readings
				removeIsolated(apReadings, 0.05D);
				final int locCount = apReadings.size();
				assert locCount != 1;
				if (locCount > 1) {
					@SuppressWarnings("unchecked")
							ArrayList<AccessPointReading> latSorted = (ArrayList<AccessPointReading>) apReadings.clone();
					@SuppressWarnings("unchecked")
							ArrayList<AccessPointReading> longSorted = (ArrayList<AccessPointReading>) apReadings.clone();
					Collections.sort(latSorted, Location.LATITUDE_COMPARATOR);
					Collections.sort(longSorted, Location.LONGITUDE_COMPARATOR);
					int median = (locCount - 1) / 2;
					referenceEstimate = new Location(latSorted.get(median).getLatitude(), longSorted.get(median).getLongitude());
				} else {
					assert locCount == 0;
					log.debug(LocationEstimator.strings[3]);
					apReadings.clear();
					return;
				}
			} else if (apReadings.size() != 2) {
				if (apReadings.size() == 1) {
					if (lastSmoothedLoc != null) {
						referenceEstimate = lastSmoothedLoc;
					} else {
						AccessPointReading onlyReading = apReadings.get(0);
						referenceEstimate = new Location(onlyReading.getLatitude(), onlyReading.getLongitude());
					}
				} else {
					assert apReadings.isEmpty();
					log.debug(LocationEstimator.strings[2]);
					return;
				}
			} else { // we have two; use the first if they are less than 300 m apart
				Location firstRead = apReadings.get(0);
				Location secondRead = apReadings.get(1);
				double distanceBetweenThem = haversineDistance(firstRead, secondRead);
				if (distanceBetweenThem < 300.0D) {
					referenceEstimate = new Location(firstRead.getLatitude(), firstRead.getLongitude());
				} else {
					if (lastSmoothedLoc == null) {
						log.debug(LocationEstimator.strings[3]);
						apReadings.clear();
						return;
					}
					referenceEstimate = lastSmoothedLoc;
				}
			}
		}

		// calculate the distance between each candidate and the referenceEstimate
		double[] distances = new double[apReadings.size()];
		for (int i = 0; i < distances.length; ++i) {
			distances[i] = haversineDistance(referenceEstimate, apReadings.get(i));
		}

		@SuppressWarnings("unchecked")
				final ArrayList<AccessPointReading> raw_candidates = (ArrayList<AccessPointReading>) apReadings.clone();

		// fill apReadings with the candidates we'll actually use
		apReadings.clear();

		// how long ago was our last previous location?
		long timeSincePrevLocMs = 0;
		if (lastSmoothedLoc != null) {
			timeSincePrevLocMs = timeMs - lastSmoothedLoc.getTime();
		}

		// only worry about our previous location if it's no more than 20 seconds old
		double allowable_motion = 0;
		if (!(timeSincePrevLocMs > 20000)) {
			allowable_motion = (timeSincePrevLocMs / 1000.0D) * 10;
		}

		double last_distance_to_consider = -1.0;
		int candidate_triangle_edge_length = 75;
		for (int pass = 0; pass < 3; ++pass) {

			double maxDistance = candidate_triangle_edge_length + allowable_motion;

			// take the ones between the previous pass's limit and this one's
			for (int i = 0; i < distances.length; ++i) {
				if (distances[i] >= last_distance_to_consider &&
						distances[i] < maxDistance) {
					apReadings.add(raw_candidates.get(i));
				}
			}

			if (apReadings.size() >= 3 || apReadings.size() == distances.length) {
				break;
			}

			// try again with the next pass
			candidate_triangle_edge_length *= 2;
			last_distance_to_consider = maxDistance;
		}

		Collections.sort(apReadings);

		if (apReadings.isEmpty()) {
			log.debug(LocationEstimator.strings[3]);
		}
	}

	private static void trimToMatchedPairs(ArrayList<BeaconReading> beaconReadings, ArrayList<AccessPointReading> apReadings) {
		ListTrimmer trimmer = new ListTrimmer(beaconReadings, apReadings);
		CollectionUtils.forEachMerged(beaconReadings, apReadings, trimmer, BeaconComparator.COMPARATOR);

		// drop the entries beyond the trimmer's count
		while (beaconReadings.size() > trimmer.pairCount) beaconReadings.remove(beaconReadings.size() - 1);
		while (apReadings.size() > trimmer.pairCount) apReadings.remove(apReadings.size() - 1);

		assert beaconReadings.size() == apReadings.size();
	}

	// great-circle distance in m
	static double haversineDistance(Location location0, Location location1) {
		final double deg2rad = 0.017453292519943278;
		double distance = 6372800.0 * Math.acos(Math.sin(deg2rad * location0.getLatitude()) * Math.sin(deg2rad * location1.getLatitude()) + Math.cos(deg2rad * location0.getLatitude()) * Math.cos(deg2rad * location1.getLatitude())
				* Math.cos((deg2rad * location0.getLongitude()) - (deg2rad * location1.getLongitude())));
		if (Double.isNaN(distance)) return 0.0;
		else return distance;
	}

	// remove all readings that have already expired as of expirationTime
	private void removeExpired(ArrayList<BeaconReading> beaconReadings, long expirationTime) {
		for (Iterator<BeaconReading> iter = beaconReadings.iterator(); iter.hasNext();) {
			BeaconReading br = iter.next();
			if (br.getTime() < expirationTime) {
				if (log.isEnabled(LogLevel.DEBUG)) {
					log.debug(LocationEstimator.strings[1] + br + LocationEstimator.strings[0] + expirationTime);
				}
				iter.remove();
			}
		}
	}


	/*
	 * smooths the given location (for POSITION) or its bearing (for BEARING) over
	 * the recent location history.
	 */
	WPSLocation predictLocation(WPSLocation loc, EstimateType type, long timeMs) {
		if (loc == null) return null;

		final long curTime = loc.getTime();

		if (previousLocations.isEmpty()) return loc.clone();

		{
			double speed = 0.0;
			long time = 0;
			{
				final WPSLocation lastLocation = previousLocations.get(0);
				if (lastLocation != null) {
					speed = lastLocation.getSpeed();
					time = lastLocation.getTime();
				}
			}

			// the previous estimate is more than 20 seconds older than this one
			if (curTime > time && (curTime - time > 20000)) return loc.clone();
			// this one is more than 20 seconds older than the previous estimate
			if (curTime < time && (time - curTime > 20000)) return null;

			int maxTimespan;
			switch (type) {
				case POSITION:
					maxTimespan = (speed <= 2.2222222222222223) ? 10000 : 8000;
					break;
				case SPEED:
					maxTimespan = 10000;
					break;
				case BEARING:
					maxTimespan = 6000;
					break;
				default:
					maxTimespan = 0;
					break;
			}

			if (curTime > time && (curTime - time > maxTimespan)) {
				return loc.clone();
			}

			// the given location plus up to 41 recent locations no older than maxTimespan
			ArrayList<WPSLocation> plausible_preds = new ArrayList<WPSLocation>(locationHistory.size());

			plausible_preds.add(loc);
			for (int i = 0; i < locationHistory.size() && plausible_preds.size() < 42; ++i) {
				if (locationHistory.get(i) == null) continue;

				if (timeMs - locationHistory.get(i).getTime() > maxTimespan) break;

				if (type == EstimateType.BEARING) {
					if (locationHistory.get(i).getBearing() != 0.0) plausible_preds.add(locationHistory.get(i));
				} else {
					plausible_preds.add(locationHistory.get(i));
				}
			}

			if (plausible_preds.size() < 2) return loc.clone();

			if (type == EstimateType.BEARING) {
				int north_count = 0;
				for (int i = 0; i < plausible_preds.size(); ++i)
					if (plausible_preds.get(i).getBearing() < 90.0D || plausible_preds.get(i).getBearing() > 270.0D)
						++north_count;

				// mostly pointing north: shift bearings above 180 below zero so they average without wrapping
				if (north_count >= (plausible_preds.size() + 1) / 2) {
					for (int i = 0; i < plausible_preds.size(); ++i) {
						final WPSLocation cur = plausible_preds.get(i);
						if (cur.getBearing() > 180.0D) {
							plausible_preds.set(i,
									new WPSLocation(cur.getLatitude(), cur.getLongitude(), cur.getTime(), cur.getHPE(), cur.getNAP(), 0,
											cur.getSpeed(), cur.getBearing() - 360.0D, null, null));
						}
					}
				}
			}

			double predictedLat = 0.0;
			double predictedLng = 0.0;
			double predictedBearing = 0.0;

			switch (type) {
				case POSITION:
					if (speed <= 2.2222222222222223) {
						// plain average
						long weight_mass = 0;
						for (int i = 0; i < plausible_preds.size(); ++i) {
							if (timeMs - plausible_preds.get(i).getTime() > maxTimespan) break;
							predictedLat += plausible_preds.get(i).getLatitude();
							predictedLng += plausible_preds.get(i).getLongitude();
							++weight_mass;
						}

						if (weight_mass != 0) {
							predictedLat /= weight_mass;
							predictedLng /= weight_mass;
						} else {
							predictedLat = 0.0;
							predictedLng = 0.0;
						}

					} else {
						// weights rise with age up to half of maxTimespan, then fall
						final double good_range = 0.08D;
						final double bad_range = 0.04D;
						double weight_mass = 0;
						for (int i = 0; i < plausible_preds.size(); ++i) {
							final long age = timeMs - plausible_preds.get(i).getTime();
							double weight;
							if (age <= maxTimespan / 2) {
								weight = good_range + bad_range * age / 1000.0D;
							} else if (age < maxTimespan) {
								weight = 0.4D - bad_range * age / 1000.0D;
							} else {
								break;
							}

							predictedLat += weight * plausible_preds.get(i).getLatitude();
							predictedLng += weight * plausible_preds.get(i).getLongitude();
							weight_mass += weight;
						}

						if (weight_mass != 0) {
							predictedLat /= weight_mass;
							predictedLng /= weight_mass;
						} else {
							predictedLat = 0.0;
							predictedLng = 0.0;
						}
					}
					break;
				case BEARING: {
					// weights rise with age up to half of maxTimespan, then fall
					final double good_range = 0.66D;
					final double bad_range = 0.11D;
					double weight_mass = 0;
					for (int i = 0; i < plausible_preds.size(); ++i) {
						final long age = timeMs - plausible_preds.get(i).getTime();
						double weight;
						if (age <= maxTimespan / 2) {
							weight = bad_range * age / 1000.0D;
						} else if (age < maxTimespan) {
							weight = good_range - bad_range * age / 1000.0D;
						} else {
							break;
						}

						predictedBearing += weight * plausible_preds.get(i).getBearing();
						weight_mass += weight;
					}

					if (weight_mass != 0) {
						predictedBearing /= weight_mass;
					} else {
						predictedBearing = 0.0;
					}

					if (predictedBearing < 0.0) predictedBearing += 360.01D;
					break;
				}
				default:
					break;
			}

			return new WPSLocation(predictedLat, predictedLng, timeMs, loc.getHPE(), loc.getNAP(), 0, 0.0D, predictedBearing, null, null);
		}
	}

	double estimateBearing(WPSLocation loc) {
		if (loc.getLatitude() == 0.0 && loc.getLongitude() == 0.0) return 0.0;

		if (previousLocations.size() < 3) return 0.0;

		// the three latest estimates must exist and be moving
		for (int i = 0; i < 3; ++i) {
			if (previousLocations.get(i) == null) return 0.0;
			if (previousLocations.get(i).getSpeed() == 0.0) return 0.0;
		}

		ArrayList<WPSLocation> samples = new ArrayList<WPSLocation>(previousLocations.size());
		samples.add(loc);
		for (int i = 0; i < previousLocations.size() && samples.size() < 21; ++i) {
			if (previousLocations.get(i) != null) samples.add(previousLocations.get(i));
		}

		if (samples.size() < 3 || loc.getTime() - samples.get(samples.size() - 1).getTime() > 41000) {
			return 0.0;
		}

		// bearings in radians from each sample to the current location
		ArrayList<Double> deltas = new ArrayList<Double>(samples.size());

		final double deg2rad = 0.017453292519943278;
		for (int i = 1; i < samples.size(); ++i) {
			double deltalong = loc.getLongitude() * deg2rad - samples.get(i).getLongitude() * deg2rad;
			double latfrom = samples.get(i).getLatitude() * deg2rad;
			double latto = loc.getLatitude() * deg2rad;

			double y = Math.sin(deltalong) * Math.cos(latto);
			double x = Math.cos(latfrom) * Math.sin(latto) - Math.sin(latfrom) * Math.cos(latto) * Math.cos(deltalong);
			double bearing = Math.atan2(y, x);
			deltas.add(bearing);
		}
		if (deltas.isEmpty()) return 0.0;

		int south_count = 0;
		for (int i = 0; i < deltas.size(); ++i)
			if (deltas.get(i) > 1.570796326794895 || deltas.get(i) < -1.570796326794895)
				++south_count;

		// mostly pointing south: move negative bearings up by a full turn so they don't wrap
		if (south_count > deltas.size() / 2) {
			for (int i = 0; i < deltas.size(); ++i) {
				if (deltas.get(i) < 0.0) deltas.set(i, deltas.get(i) + 6.28318530717958);
			}
		}

		double mean = 0.0;
		double mean_squares = 0.0;

		for (int i = 0; i < deltas.size(); ++i) {
			mean += deltas.get(i);
			mean_squares += deltas.get(i) * deltas.get(i);
		}

		mean /= deltas.size();
		double variance = mean_squares / deltas.size() - mean * mean;

		// the wider the spread, the fewer of the bearings are used
		int look_back_count;

		if (variance > 2.8D) {
			look_back_count = 2;
		} else if (variance > 2.5D) {
			look_back_count = 3;
		} else if (variance > 2.3D) {
			look_back_count = 5;
		} else {
			look_back_count = 21;
		}

		if (look_back_count > deltas.size()) look_back_count = deltas.size();

		Collections.sort(deltas.subList(0, look_back_count));

		double bearing = deltas.get((look_back_count + 1) / 2) * 180.0D / 3.14159265358979D;

		if (bearing < 0.0) bearing += 360.01D;

		return bearing;
	}

	/*
	 * Takes in an input readings set, and returns our current position.
	 */
	@Override
	public Result<WPSReturnCode, WPSLocation> calculateLocation(Location prevLocation, ArrayList<BeaconReading> beaconReadings, ArrayList<AccessPointReading> apReadings,
			long timeMs) {

		assert apReadings.size() <= beaconReadings.size();

		Result<WPSReturnCode, WPSLocation> result = new Result<WPSReturnCode, WPSLocation>(WPSReturnCode.WPS_ERROR_LOCATION_CANNOT_BE_DETERMINED, null);

		boolean had_readings = !beaconReadings.isEmpty();

		// we need our own copy.
		beaconReadings = (ArrayList<BeaconReading>) beaconReadings.clone();
		apReadings = (ArrayList<AccessPointReading>) apReadings.clone();

		Collections.sort(beaconReadings);
		Collections.sort(apReadings);

		apGroups.mergeEntries(beaconReadings);

		if (log.isEnabled(LogLevel.TRACE)) log.trace(apGroups.toString());

		// drop readings older than 5 seconds
		removeExpired(beaconReadings, timeMs - 5000);

		trimToMatchedPairs(beaconReadings, apReadings);

		selectCandidates(apReadings, timeMs);

		// selection may have dropped access points; bring both lists in line again
		trimToMatchedPairs(beaconReadings, apReadings);

		WPSLocation location = estimatePosition(beaconReadings, apReadings, timeMs);
		WPSLocation smoothedLocation;

		if (location != null) {
			smoothedLocation = predictLocation(location, EstimateType.POSITION, timeMs);

			if (!apReadings.isEmpty()) {
				final double speed = estimateSpeed(location);
				smoothedLocation.setSpeed(speed);

				if (speed == 0.0 && !locationHistory.isEmpty()) {
					// not moving: keep the last bearing
					double bearing;
					if (locationHistory.get(0) != null) {
						bearing = locationHistory.get(0).getBearing();
					} else {
						bearing = 0.0;
					}
					location.setBearing(bearing);
					smoothedLocation.setBearing(bearing);
				} else {
					location.setBearing(estimateBearing(location));
					smoothedLocation.setBearing(predictLocation(location, EstimateType.BEARING, timeMs).getBearing());
				}
			} else {
				smoothedLocation.setSpeed(location.getSpeed());
				smoothedLocation.setBearing(location.getBearing());
			}

			result.first = WPSReturnCode.WPS_OK;
			result.second = smoothedLocation.clone();

		} else {
			if (!had_readings) {
				result.first = WPSReturnCode.WPS_ERROR_NO_WIFI_IN_RANGE;
			}
			smoothedLocation = null;
		}

		locationHistory.add(location);
		previousLocations.add(smoothedLocation);

		assert this.locationHistory.size() == this.previousLocations.size();

		return result;
	}
}
