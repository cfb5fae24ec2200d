// Replacement for the app's missing framework, written from its callers: told when an api call
// answered without error.
package com.BeeFramework.model;

public interface HttpApiResponse {
    void OnHttpResponse(HttpApi api);
}
