package com.fenbetia.wps;

import com.fenbetia.Assertions;
import com.fenbetia.BeaconComparator;
import com.fenbetia.BeaconGroup;
import com.fenbetia.BeaconReading;
import com.fenbetia.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Contains a list of BeaconGroups sorted by their first element. New sorted readings are
 * merged into the matching groups; a group that gets no new reading receives one with a value
 * of 0 and is dropped once none of its readings after the first has a non-zero value.
 */
final class SortedGroupList implements Iterable<BeaconGroup<BeaconReading>> {
	private static final String[] stringConstants = { decode(""), decode("") };

	/** The groups, sorted by their first element. */
	private ArrayList<BeaconGroup<BeaconReading>> groups;

	/** A view of groups with just the first element in each group. */
	private final FirstElementView<BeaconReading> groupView;

	private final int capacity;

	SortedGroupList(final int thisCapacity) {
		capacity = thisCapacity;
		groups = new ArrayList<BeaconGroup<BeaconReading>>();
		groupView = new FirstElementView<BeaconReading>(groups);
	}

	/** Returns the list of groups of the given list. */
	static ArrayList<BeaconGroup<BeaconReading>> getGroups(final SortedGroupList list) {
		return list.groups;
	}

	/** Returns the capacity of the given list. */
	static int getCapacity(final SortedGroupList list) {
		return list.capacity;
	}

	/** Returns the view of the first element of each group of the given list. */
	static FirstElementView<BeaconReading> getGroupView(final SortedGroupList list) {
		return list.groupView;
	}

	private static boolean allEntriesNonZero(final ArrayList<BeaconReading> entries) {
		boolean controlFlag = Location.controlFlag;
		Assertions.verify();
		for (final BeaconReading entry : entries) {
			final int value = entry.getRssi();
			if (controlFlag) {
				return (value & 0x1) != 0;
			}
			if (value == 0) {
				return false;
			}
			if (controlFlag) {
				break;
			}
		}
		return true;
	}

	private static boolean allGroupsNonZero(
			final List<? extends List<BeaconReading>> groups) {
		boolean controlFlag = Location.controlFlag;
		Assertions.verify();
		for (final List<BeaconReading> group : groups) {
			if (controlFlag) {
				break;
			}
			boolean allZero = true;
			for (final BeaconReading entry : group) {
				if (entry.getRssi() != 0) {
					allZero = false;
					break;
				}
			}
			if (allZero) {
				return false;
			}
		}
		return true;
	}
	
	/** Returns the number of groups. */
	int size() {
		return groups.size();
	}

	/** Returns the group whose first element matches entry, or null if there is none. */
	List<BeaconReading> findGroup(final BeaconReading entry) {
		final int index =
			Collections.binarySearch(groupView, entry, BeaconComparator.COMPARATOR);
		return index < 0 ? null : groups.get(index);
	}

	/** Merges the contents of entries into the internal list. */
	void mergeEntries(/* not null */ final ArrayList<BeaconReading> entries) {
		assert allEntriesNonZero(entries);

		assert CollectionUtils.isSorted(entries);

		final ArrayList<BeaconGroup<BeaconReading>> newGroups =
			new ArrayList<BeaconGroup<BeaconReading>>(groups.size() + entries.size());

			final GroupMergeCallback callback =
				new GroupMergeCallback(this, entries, newGroups);

			CollectionUtils.forEachMerged(groupView, entries, callback,
					BeaconComparator.COMPARATOR);

		groups = newGroups;
		groupView.setLists(groups);

		assert allGroupsNonZero(groups);

		assert CollectionUtils.isSorted(groupView);
	}

	boolean isEmpty() {
		return groups.isEmpty();
	}

	@Override
	public Iterator<BeaconGroup<BeaconReading>> iterator() {
		return groups.iterator();
	}

	@Override
	public String toString() {
		final boolean controlFlag = Location.controlFlag;
		final StringBuilder builder = new StringBuilder();
		for (BeaconGroup<BeaconReading> group : groups) {
			builder.append("[");
			if (controlFlag) {
				return builder.toString();
			}
			
			boolean first = true;
			for (BeaconReading reading : group) {
				if (!first) {
					builder.append(stringConstants[0]);
				}
				builder.append(reading.toString());
				first = false;
			}
			builder.append(stringConstants[1]);
		}
		
		// Drop the trailing character added after the last group.
		if (builder.length() > 1) {
			builder.deleteCharAt(builder.length() - 1);
		}
		
		return builder.toString();
	}

	/** Decodes an obfuscated string constant. */
	private static String decode(final String text) {
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
				case 0:
					key = 31;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 113;
					break;
				case 3:
					key = 81;
					break;
				default:
					key = 101;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}
}
