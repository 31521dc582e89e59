/* Stand-in for the identity SDK (com.alnovex.venueidentity), outside code: the token notifier that the SDK's
 * token calls answer. A Java interface, as callers override it with and without nullable parameters. */
package com.alnovex.venueidentity.holder;

public interface IdentityTokenNotifier {
    void onSuccess(String token);

    /** status is the HTTP status of the failed call, 401 when no user is signed in. */
    void onFailure(int status, String errorMessage, String traceIdMessage);
}
