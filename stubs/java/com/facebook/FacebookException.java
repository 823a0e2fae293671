/*
 * Stand-in for the Facebook SDK's FacebookException (com.facebook:facebook-core, an AAR not on
 * Maven Central): the error a Facebook callback is given.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
