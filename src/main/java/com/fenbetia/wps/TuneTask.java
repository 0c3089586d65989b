/*
 * Runs a tune request as an abortable task: run sends the credentials and a location to
 * Authenticator.tune and reports the result to a TuneLocationCallback. A WPS_OK result yields
 * handleSuccess, any other code yields handleError with that code, and a finished run ends with
 * notifyDone. A Throwable from the tune call or the callback is logged, reported as WPS_ERROR, and
 * ends the run without notifyDone.
 */
package com.fenbetia.wps;

import com.fenbetia.Flags;
import com.fenbetia.Marker;

/**
 * An internal class that wraps {@link Authenticator#tune(WPSAuthentication, WPSLocation)}.
 */
class TuneTask extends AbstractAbortableTask {
    private static final String tag;
    private final Flags log = Flags.forClass(TuneTask.class);

    private final WPSAuthentication authentication;
    private final WPSLocation location;
    private final TuneLocationCallback callback;

    // XOR-decodes the log tag
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                char[] buffer = chars;
                while (true) {
                    char c = buffer[index];
                    int key;
                    switch (position % 5) {
                        case 0:
                            key = 15;
                            break;
                        case 1:
                            key = 29;
                            break;
                        case 2:
                            key = 66;
                            break;
                        case 3:
                            key = 92;
                            break;
                        default:
                            key = 85;
                            break;
                    }
                    buffer[index] = (char) (key ^ c);
                    index = position + 1;
                    if (length != 0) {
                        break;
                    }
                    buffer = chars;
                    position = index;
                    index = length;
                }
            } while (length > index);
        }
        tag = new String(chars).intern();
    }

    private TuneTask(WPSAuthentication authentication, WPSLocation location,
            TuneLocationCallback callback) {
        this.authentication = authentication;
        this.location = location;
        this.callback = callback;
    }

    /**
     * Delegates to the private constructor, which keeps the credentials, the location to send and
     * the callback for run.
     */
    TuneTask(WPSAuthentication authentication, WPSLocation location,
            TuneLocationCallback callback, Marker marker) {
        this(authentication, location, callback);
    }

    @Override
    public void run() {
        try {
            WPSReturnCode rc = Authenticator.tune(authentication, location);
            if (rc == WPSReturnCode.WPS_OK) {
                callback.handleSuccess();
                // With the Location.reportErrorAfterSuccess flag on, a successful tune is followed
                // by handleError carrying WPS_OK.
                if (Location.reportErrorAfterSuccess) {
                    callback.handleError(rc);
                }
            } else {
                callback.handleError(rc);
            }
        } catch (Throwable t) {
            // Logged with the stack trace, then reported through CallbackNotifier rather than
            // rethrown, so the thread running the task sees no exception.
            log.error(tag, t);

            CallbackNotifier.notifyError(callback, WPSReturnCode.WPS_ERROR);
            return;
        }

        // Skipped after an exception, so a callback gets either this completion signal or the
        // WPS_ERROR notification from the catch block.
        CallbackNotifier.notifyDone(callback);
    }
}
