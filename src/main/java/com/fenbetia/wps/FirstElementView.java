package com.fenbetia.wps;

import java.util.AbstractList;
import java.util.List;

/**
 * An AbstractList that provides a view of the first element of each
 * List in a List of Lists
 *
 * @param <T> the type of Object being handled
 */
public final class FirstElementView<T>
        extends AbstractList<T>
{
    static final boolean assertionsDisabled = !SortedGroupList.class
            .desiredAssertionStatus();

    /**
     * Construct a FirstElementView around a List of Lists
     */
    FirstElementView(List<? extends List<T>> lists)
    {
        this.lists = lists;
    }

    void setLists(List<? extends List<T>> newLists)
    {
        if (!assertionsDisabled && (newLists == null))
        {
            throw new AssertionError();
        }

        this.lists = newLists;
    }

    /**
     * Access the first element of the List Of List&lt;T&gt; at location index
     * <p>This method returns null if the List&lt;T&gt; at location index is an
     * empty List.</p>
     *
     * @param index index of the List Of List&lt;T&gt; to return the first
     * element of
     *
     * @return the first element of List[index], or null if the list is
     * empty or null
     */
    @Override
    public T get(int index)
    {
        List<T> list = lists.get(index);
        return ((list == null) || list.isEmpty()) ? null : list.get(0);
    }

    /**
     * Return the number of Lists collected
     *
     * @return the size of the List of Lists
     */
    @Override
    public int size()
    {
        return lists.size();
    }

    // not final: replaced by setLists
    private List<? extends List<T>> lists;
}
