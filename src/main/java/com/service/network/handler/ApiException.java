/*
 * Unchecked exception whose message is the user-facing text for a failed request.
 */
package com.service.network.handler;

public class ApiException extends RuntimeException {
    public ApiException(String errorMsg) {
        super(errorMsg);
    }
}
