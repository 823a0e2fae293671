/*
 * Stand-in for the Facebook SDK's HttpMethod (com.facebook:facebook-core, an AAR not on Maven
 * Central): the method of a Graph request.
 */
package com.facebook;

public enum HttpMethod {
    /**
     * The SDK also has POST and DELETE.
     */
    GET
}
