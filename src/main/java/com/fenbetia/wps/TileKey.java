/*
 * Immutable key made of a string and tile x and y values, plus a listener that is carried along
 * but ignored by equals and hashCode. Keys with equal strings, or with both strings null, and with
 * matching tile values are equal even when their listeners differ.
 */
package com.fenbetia.wps;

//compound key: a key string plus tile x and y values.
public final class TileKey
{

    public static boolean enabled;

    public TileKey(String key, long tileX, long tileY,
            TilingListener listener)
    {
        this.key = key;
        this.tileX = tileX;
        this.tileY = tileY;
        this.listener = listener;
    }

    public String getKey()
    {
        return key;
    }

    public long getTileX()
    {
        return tileX;
    }

    public long getTileY()
    {
        return tileY;
    }

    public TilingListener getListener()
    {
        return listener;
    }

    public boolean equals(Object other)
    {
        try
        {
            TileKey otherCompound = (TileKey) other;
            // A non-TileKey argument ends up in the ClassCastException handler; null casts without
            // error and is then rejected by the other != null check.
            return ((other != null) && ((key == null || otherCompound.key == null) ? key == otherCompound.key
                    : key.equals(otherCompound.key)) && tileX == otherCompound.tileX && tileY == otherCompound.tileY);
        }
        catch (ClassCastException e)
        {
            return false;
        }
    }

    public int hashCode()
    {
        int hash = 17;
        hash = 37 * hash + (key == null ? 0 : key.hashCode());
        // Folds each long into an int by XORing its high and low 32 bits, as Long.hashCode does.
        hash = 37 * hash + (int) (tileX ^ (tileX >>> 32));
        hash = 37 * hash + (int) (tileY ^ (tileY >>> 32));
        return hash;
    }

    private final String key;
    private final long tileX;
    private final long tileY;
    private final TilingListener listener;
}
