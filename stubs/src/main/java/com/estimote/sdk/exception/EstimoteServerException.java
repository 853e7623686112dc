// Stand-in for the Estimote SDK's com.estimote.sdk.exception.EstimoteServerException (not served by any
// registry): a failed cloud call, with its HTTP status (-1 when no answer came) and body.
package com.estimote.sdk.exception;

public class EstimoteServerException extends Exception {

    public final int errorCode;
    public final String body;

    public EstimoteServerException(int errorCode, String body) {
        super("Estimote Cloud error " + errorCode + ": " + body);
        this.errorCode = errorCode;
        this.body = body;
    }
}
