// Replacement for the app's missing framework, written from its callers: base of the app's api
// classes, which add their own apiURI, request and response.
package com.BeeFramework.model;

public class HttpApi {
    public HttpApiResponse httpApiResponse;
}
