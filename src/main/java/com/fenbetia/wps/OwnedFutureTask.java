/*
 * Wraps a Callable in a FutureTask that, once run finishes, hands itself to the EventSink given at
 * construction. The owner is told of completion whether the callable returned or threw.
 */
package com.fenbetia.wps;

import com.fenbetia.Event;
import com.fenbetia.EventSink;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class OwnedFutureTask<T>
        extends FutureTask<T>
        implements Event
{
    private final EventSink owner;

    public OwnedFutureTask(EventSink owner, Callable<T> callable)
    {
        super(callable);
        this.owner = owner;
    }

    @Override
    public void run()
    {
        try
        {
            super.run();
        }
        finally
        {
            // This sits in finally so the owner is notified even when run fails; by this point
            // FutureTask has already stored the result or the exception.
            owner.handleEvent(this);
        }
    }

    @Override
    public void setEventSink(EventSink sink)
    {
        // The owner is fixed at construction, so any attempt to assign a different sink is
        // refused.
        throw new UnsupportedOperationException(message);
    }

    private static final String message;

    // decodes the obfuscated string
    static
    {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
            case 0:
                mask = 50;
                break;
            case 1:
                mask = 13;
                break;
            case 2:
                mask = 53;
                break;
            case 3:
                mask = 82;
                break;
            default:
                mask = 78;
                break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        message = new String(chars).intern();
    }
}
