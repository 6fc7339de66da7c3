package com.library.app;

import android.support.v4.app.Fragment;

/**
 * Library base fragment.
 */
public class BaseFragment extends Fragment {

    /**
     * Back key hook for the hosting activity: true when the fragment consumed it.
     */
    public boolean onBack() {
        return false;
    }
}
