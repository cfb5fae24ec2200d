// Replacement for the app's missing framework, written from its callers: the callback the models
// subclass anonymously; they chain url()/method()/type()/params() and override callback().
package com.BeeFramework.model;

import com.external.androidquery.callback.AbstractAjaxCallback;

public abstract class BeeCallback<T> extends AbstractAjaxCallback<T, BeeCallback<T>> {
}
