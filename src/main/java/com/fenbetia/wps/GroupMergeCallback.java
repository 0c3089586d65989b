/*
 * Builds the replacement group list for a merge, called once per position as existing groups
 * (index1 into the owner's groups) and new readings (index2 into entries) are paired. A matched
 * group takes its new reading and is kept. A group with no new reading is kept only if a later
 * reading is non-zero. A reading with no group starts a new group. Groups are changed in place,
 * not copied, and resultList grows in the order the callbacks arrive.
 */
package com.fenbetia.wps;

import com.fenbetia.BeaconGroup;
import com.fenbetia.BeaconReading;
import com.fenbetia.MergeCallback;

import java.util.ArrayList;

class GroupMergeCallback implements MergeCallback
{
    final SortedGroupList owner;
    final ArrayList<BeaconReading> entries;
    final ArrayList<BeaconGroup<BeaconReading>> resultList;

    GroupMergeCallback(final SortedGroupList owner, final ArrayList<BeaconReading> entries,
                  final ArrayList<BeaconGroup<BeaconReading>> resultList  )
    {
        this.owner = owner;
        this.entries = entries;
        this.resultList = resultList;
    }

    @Override public void inBoth(final int index1, final int index2)
    {
        final BeaconGroup<BeaconReading> group =
            SortedGroupList.getGroups(owner).get(index1);
        // This changes the owner's existing group object, which is also the one added to
        // resultList.
        group.add(entries.get(index2));
        resultList.add(group);
    }

    @Override public void inFirstOnly(final int index1, final int index2)
    {
        final boolean controlFlag = Location.controlFlag;
        final BeaconGroup<BeaconReading> group =
            SortedGroupList.getGroups(owner).get(index1);
        // A group without a new reading gets one with a value of 0.
        group.add(new BeaconReading(SortedGroupList.getGroupView(owner)
                                    .get(index1).getMac(), 0, 0L, null));
        // Keep the group only while one of its readings after the first is non-zero.
        for (int i = group.size() - 1; i > 0; i--) {
            // The loop stops above index 0, so the first reading never keeps a group.
            if (group.get(i).getRssi() != 0) {
                resultList.add(group);
                if (!controlFlag) {
                    return;
                }
            }
            if (controlFlag) {
                break;
            }
        }
    }

    @Override public void inSecondOnly(final int index1, final int index2)
    {
        // New groups are sized from the owner's capacity.
        final BeaconGroup<BeaconReading> group =
            new BeaconGroup<BeaconReading>(SortedGroupList.getCapacity(owner));
        final BeaconReading reading = entries.get(index2);
        group.add(reading);
        resultList.add(group);
    }
}
