// Stand-in for the Estimote SDK's Gson copy (com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson,
// not served by any registry): JSON that cannot be read as the asked type.
package com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson;

/**
 * Extends RuntimeException directly, where Gson's extends JsonParseException.
 */
public class JsonSyntaxException extends RuntimeException {

    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
