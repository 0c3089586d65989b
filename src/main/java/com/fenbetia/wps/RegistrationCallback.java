package com.fenbetia.wps;

/**
 * Told when the client has been registered.
 */
interface RegistrationCallback
        extends CompletionListener
{
    /**
     * Success only; failures arrive through CompletionListener's handleError.
     */
    void handleSuccess();
}
