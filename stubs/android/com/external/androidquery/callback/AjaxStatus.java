// Replacement for the app's missing androidquery fork, written from its callers: the status handed
// to every ajax callback. The app only passes it along and reads none of it.
package com.external.androidquery.callback;

public class AjaxStatus {
}
