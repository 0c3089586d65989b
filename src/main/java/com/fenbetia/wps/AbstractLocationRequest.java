package com.fenbetia.wps;

import com.fenbetia.Flags;
import com.fenbetia.Marker;

/**
 * An abstract class for location requests.
 */
abstract class AbstractLocationRequest
        extends CallbackNotifier
        implements XpsLocationService
{
    private static final String[] strings;

    static Flags getLogger(AbstractLocationRequest request)
    {
        return request.logger;
    }

    /**
     * Construct an AbstractLocationRequest
     *
     * @param marker a Marker passed on to the CallbackNotifier constructor
     */
    protected AbstractLocationRequest(Marker marker)
    {
        super(marker);
    }

    /**
     * Calls @link com.fenbetia.wps.CallbackNotifier#abort directly,
     * bypassing the override of @link #abort
     */
    private final void abortSuper()
    {
        super.abort();
    }

    private static boolean hasCoordinates(PositionFix position)
    {
        return position != null && (position.hasLatitude() && position.hasLongitude());
    }

    //a static (non-virtual) accessor to the superclass abort
    static void abortHandler(AbstractLocationRequest request)
    {
        request.abortSuper();
    }

    static boolean isValidLocation(PositionFix position)
    {
        return AbstractLocationRequest.hasCoordinates(position);
    }

    // Start a worker thread for the task unless one is already running;
    // on failure the listener is notified with an error.
    private boolean startWorker(CompletionListener listener,
            AbortableRunnable task)
    {
        synchronized (this)
        {
            boolean started = false;
            try
            {
                if (worker == null)
                {
                    WorkerThread thread = new WorkerThread(task);
                    thread.start();
                    worker = thread;
                    started = true;
                    return true;
                }
                else
                {
                    logger.warn(strings[1]);
                }
            }
            catch (Throwable t)
            {
                logger.error(strings[0] + task,
                        t);
            }
            finally
            {
                if (!started)
                {
                    reportError(listener,
                            WPSReturnCode.WPS_ERROR);
                }
            }
            return false;
        }
    }

    /**
     * Abort this location request.  Stops the worker thread, if any,
     * and waits for it to finish.
     */
    @Override
    public void abort()
    {
        // Abort the worker thread, if any
        WorkerThread thread;
        synchronized (this)
        {
            thread = worker;
            worker = null;
        }
        if (thread != null && thread.isAlive())
        {
            if (thread.equals(Thread.currentThread()))
            {
                logger.warn(strings[4]);
            }
            thread.abort();
            try
            {
                // a worker that aborts itself can't wait for its own end
                if (!thread.equals(Thread.currentThread()))
                {
                    thread.join();
                }
                logger.debug(strings[3]);
            }
            catch (InterruptedException e)
            {
                logger.error(strings[2],
                        e);
                Thread.currentThread().interrupt();
            }
        }
        abortSuper();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getXPSLocation(WPSAuthentication auth, int xpsModeBitMask,
            int locationsKey, WPSPeriodicLocationCallback listener)
    {
        try
        {
            abort();
            startWorker(listener, new XpsLocationTask(
                    this, auth, xpsModeBitMask, locationsKey, listener, null));
        }
        catch (Throwable t)
        {
            logger.error(strings[5], t);
            reportError(listener, WPSReturnCode.WPS_ERROR);
        }
    }

    private final Flags logger = Flags.forClass(AbstractLocationRequest.class);
    private WorkerThread worker;

    // Decodes an obfuscated string.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
            case 0:
                mask = 122;
                break;
            case 1:
                mask = 112;
                break;
            case 2:
                mask = 98;
                break;
            case 3:
                mask = 105;
                break;
            default:
                mask = 111;
                break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    static
    {
        String[] strs = new String[6];
        strs[0] = decode("");
        strs[1] = decode("");
        strs[2] = decode("");
        strs[3] = decode("");
        strs[4] = decode("");
        strs[5] = decode("");
        strings = strs;
    }
}
