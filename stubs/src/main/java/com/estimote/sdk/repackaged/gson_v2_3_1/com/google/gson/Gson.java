// Stand-in for the Estimote SDK's Gson copy (com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson,
// not served by any registry): reads JSON with the served Gson, failing with the SDK's own
// JsonSyntaxException.
package com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson;

public class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
