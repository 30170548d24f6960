package com.dravito.signaturemaker;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import java.util.ArrayList;
import java.util.List;

/** Finds views the way a user sees them: in the windows on screen. */
public class TestViews {
    /** The newest window: a dialog or popup over the screen. */
    public static View topWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    public static <T extends View> T find(View root, Class<T> type) {
        return findAll(root, type).get(0);
    }
}
