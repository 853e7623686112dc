// Stand-in for the Estimote SDK's com.estimote.sdk.cloud.CloudCallback (not served by any registry):
// the answer of an Estimote Cloud call.
package com.estimote.sdk.cloud;

import com.estimote.sdk.exception.EstimoteServerException;

public interface CloudCallback<T> {

    void success(T result);

    void failure(EstimoteServerException exception);
}
