// Replacement for the app's missing androidquery fork, written from its callers: the chainable
// description of one request (url, result type, method, form params) that BaseModel.ajax sends.
// Fields are private and named apart from the app's own, because the app's anonymous callbacks
// use their enclosing model's fields unqualified.
package com.external.androidquery.callback;

import java.util.Map;

public abstract class AbstractAjaxCallback<T, K> {
    public static final int METHOD_GET = 0;

    private String ajaxUrl;
    private Class<T> ajaxType;
    private int ajaxMethod = -1; // not set: POST when params were given, GET otherwise
    private Map<String, ?> ajaxParams;

    @SuppressWarnings("unchecked")
    private K self() {
        return (K) this;
    }

    public K url(String url) {
        ajaxUrl = url;
        return self();
    }

    public K type(Class<T> type) {
        ajaxType = type;
        return self();
    }

    public K method(int method) {
        ajaxMethod = method;
        return self();
    }

    public K params(Map<String, ?> params) {
        ajaxParams = params;
        return self();
    }

    public String getUrl() {
        return ajaxUrl;
    }

    public Class<T> getType() {
        return ajaxType;
    }

    /** True when the request goes as a GET: asked for, or no params were given. */
    public boolean isGet() {
        return ajaxMethod == METHOD_GET || (ajaxMethod == -1 && ajaxParams == null);
    }

    public Map<String, ?> getParams() {
        return ajaxParams;
    }

    public abstract void callback(String url, T object, AjaxStatus status);
}
