/*
 * Stand-in for the Facebook SDK's FacebookError: an error reply of the service.
 */
package com.brisarix.CAZ.facebook;

public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        super(message);
    }
}
