package com.fenbetia.wps;

import com.fenbetia.BeaconGroup;
import com.fenbetia.BeaconReading;
import com.fenbetia.MergeCallback;

import java.util.ArrayList;

class GroupMergeCallback implements MergeCallback
{
    final SortedGroupList owner;
    final ArrayList firstList;
    final ArrayList resultList;

    GroupMergeCallback(final SortedGroupList owner, final ArrayList firstList,
                  final ArrayList resultList  )
    {
        this.owner = owner;
        this.firstList = firstList;
        this.resultList = resultList;
    }

    @Override public void inBoth(final int index1On1, final int index2On1)
    {
        final BeaconGroup<BeaconReading> group =
            (BeaconGroup<BeaconReading>) SortedGroupList.getGroups(owner).get(index1On1);
        group.add((BeaconReading)firstList.get(index2On1));
        resultList.add(group);
    }

    @Override public void inFirstOnly(final int index1On1, final int index2On1)
    {
        final boolean result = Location.controlFlag;
        final BeaconGroup<BeaconReading> group =
            (BeaconGroup<BeaconReading>) SortedGroupList.getGroups(owner).get(index1On1);
        // A group without a new reading gets one with a value of 0.
        group.add(new BeaconReading(((BeaconReading) SortedGroupList.getGroupView(owner)
                                    .get(index1On1)).getKey(), 0, 0L, null));
        // Keep the group only while one of its readings after the first is non-zero.
        for (int i = group.size() - 1; i > 0; i--) {
            if (group.get(i).getValue() != 0) {
                resultList.add(group);
                if (!result) {
                    return;
                }
            }
            if (result) {
                break;
            }
        }
    }

    @Override public void inSecondOnly(final int index1On1, final int index2On1)
    {
        final BeaconGroup<BeaconReading> group =
            new BeaconGroup<BeaconReading>(SortedGroupList.getCapacity(owner));
        final BeaconReading reading = (BeaconReading)firstList.get(index2On1);
        group.add(reading);
        resultList.add(group);
    }
}
