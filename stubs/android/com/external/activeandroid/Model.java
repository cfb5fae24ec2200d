// Stand-in for the bundled ActiveAndroid Model, written from the app's callers: a serializable
// base class; nothing saves rows, so getId() stays null.
package com.external.activeandroid;

import java.io.Serializable;

public abstract class Model implements Serializable {
    private Long mId = null;

    public final Long getId() {
        return mId;
    }
}
