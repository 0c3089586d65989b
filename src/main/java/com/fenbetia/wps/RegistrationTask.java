/*
 * Runs client registration as an abortable task and reports the outcome to a RegistrationCallback.
 * run calls Authenticator.registerClient with the primary and fallback credentials, then sends
 * success or the returned error code to the callback, and finally signals completion. Any
 * Throwable along the way, including one raised by the callback itself, is logged and turned into
 * a generic error notification, and the completion signal is then skipped.
 */
package com.fenbetia.wps;

import com.fenbetia.Flags;
import com.fenbetia.Marker;

/**
 * An internal class that wraps {@link Authenticator#registerClient(WPSAuthentication,
 * WPSAuthentication)}.
 */
class RegistrationTask extends AbstractAbortableTask {
    private static final String tag;
    private final Flags log = Flags.forClass(RegistrationTask.class);

    private final WPSAuthentication authentication;
    private final WPSAuthentication fallbackAuthentication;
    private final RegistrationCallback callback;

    // XOR-decodes the log tag
    static {
        char[] chars = ""
                .toCharArray();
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
                            key = 52;
                            break;
                        case 1:
                            key = 104;
                            break;
                        case 2:
                            key = 65;
                            break;
                        case 3:
                            key = 121;
                            break;
                        default:
                            key = 1;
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

    private RegistrationTask(WPSAuthentication authentication,
            WPSAuthentication fallbackAuthentication, RegistrationCallback callback) {
        this.authentication = authentication;
        this.fallbackAuthentication = fallbackAuthentication;
        this.callback = callback;
    }

    /**
     * Package entry point; it delegates to the private constructor, which keeps the two
     * credentials and the callback for run.
     */
    RegistrationTask(WPSAuthentication authentication,
            WPSAuthentication fallbackAuthentication, RegistrationCallback callback, Marker marker) {
        this(authentication, fallbackAuthentication, callback);
    }

    @Override
    public void run() {
        try {
            WPSReturnCode rc =
                    Authenticator.registerClient(authentication, fallbackAuthentication);
            // Only WPS_OK counts as success; any other code goes to handleError unchanged.
            if (rc == WPSReturnCode.WPS_OK) {
                callback.handleSuccess();
                // When Location.reportErrorAfterSuccess is set, the callback also receives
                // handleError with WPS_OK right after handleSuccess.
                if (Location.reportErrorAfterSuccess) {
                    callback.handleError(rc);
                }
            } else {
                callback.handleError(rc);
            }
        } catch (Throwable t) {
            log.error(tag, t);

            // The cause is reduced to plain WPS_ERROR here; the return keeps notifyDone from
            // running after a failure.
            CallbackNotifier.notifyError(callback, WPSReturnCode.WPS_ERROR);
            return;
        }

        // Reached only when registration and the callback calls finished without throwing,
        // whatever the return code was.
        CallbackNotifier.notifyDone(callback);
    }
}
