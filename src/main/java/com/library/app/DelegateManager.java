package com.library.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards lifecycle calls to each added delegate, in the order they were added.
 */
public class DelegateManager {

    private List<Delegate> delegates = new ArrayList<>();

    public void addDelegate(Delegate delegate) {
        delegates.add(delegate);
    }

    public void onResume() {
        for (Delegate delegate : delegates) {
            delegate.onResume();
        }
    }

    public void onPause() {
        for (Delegate delegate : delegates) {
            delegate.onPause();
        }
    }

    /**
     * The list is emptied afterwards.
     */
    public void onDestroy() {
        for (Delegate delegate : delegates) {
            delegate.onDestroy();
        }
        delegates.clear();
    }
}
