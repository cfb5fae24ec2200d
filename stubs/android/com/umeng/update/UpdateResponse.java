// Stand-in for the Umeng update SDK's update info, written from the app's callers (opaque).
package com.umeng.update;

public class UpdateResponse {
}
