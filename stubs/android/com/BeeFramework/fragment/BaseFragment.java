// Replacement for the app's missing framework, written from its callers: base of the app's
// fragments (platform fragments).
package com.BeeFramework.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
