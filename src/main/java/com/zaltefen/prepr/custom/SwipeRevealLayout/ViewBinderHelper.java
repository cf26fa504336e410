package com.zaltefen.prepr.custom.SwipeRevealLayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the open or closed state of swipe rows by row id, since a list recycles its row views:
 * bind gives the layout now showing a row the state saved for that row, and saves the layout's
 * later changes under the row's id. With setOpenOnlyOne(true), opening one row closes the others.
 * saveStates and restoreStates carry the states across recreation of the screen.
 */
public class ViewBinderHelper {

    private static final String BUNDLE_MAP_KEY = "ViewBinderHelper_Bundle_Map_Key";

    private final Map<String, Integer> states = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    /**
     * Ties the layout to the row id and shows it open or closed as that row last was (closed when
     * the row is new), without animation.
     */
    public void bind(final SwipeRevealLayout layout, final String id) {
        // A recycled layout is still registered under the id of the row it showed before.
        Iterator<Map.Entry<String, SwipeRevealLayout>> it = layouts.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == layout) {
                it.remove();
            }
        }
        layouts.put(id, layout);
        layout.abortAnimation();
        layout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {
            @Override
            public void onDragStateChanged(int state) {
                states.put(id, state);
                if (openOnlyOne && (state == SwipeRevealLayout.STATE_DRAGGING
                        || state == SwipeRevealLayout.STATE_OPENING || state == SwipeRevealLayout.STATE_OPEN)) {
                    closeOthers(id);
                }
            }
        });
        Integer state = states.get(id);
        if (state != null && (state == SwipeRevealLayout.STATE_OPEN || state == SwipeRevealLayout.STATE_OPENING)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    /**
     * With true, at most one row is open: opening or dragging a row closes the rest.
     */
    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void saveStates(Bundle outState) {
        if (outState == null) {
            return;
        }
        Bundle statesBundle = new Bundle();
        for (Map.Entry<String, Integer> entry : states.entrySet()) {
            statesBundle.putInt(entry.getKey(), entry.getValue());
        }
        outState.putBundle(BUNDLE_MAP_KEY, statesBundle);
    }

    public void restoreStates(Bundle inState) {
        if (inState == null) {
            return;
        }
        Bundle statesBundle = inState.getBundle(BUNDLE_MAP_KEY);
        if (statesBundle == null) {
            return;
        }
        for (String id : statesBundle.keySet()) {
            states.put(id, statesBundle.getInt(id));
        }
    }

    /**
     * Closes the row with this id, sliding if it is on screen.
     */
    public void closeLayout(String id) {
        states.put(id, SwipeRevealLayout.STATE_CLOSE);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }

    private void closeOthers(String id) {
        for (String other : new ArrayList<>(states.keySet())) {
            if (!other.equals(id)) {
                states.put(other, SwipeRevealLayout.STATE_CLOSE);
            }
        }
        for (Map.Entry<String, SwipeRevealLayout> entry : new ArrayList<>(layouts.entrySet())) {
            if (!entry.getKey().equals(id)) {
                entry.getValue().close(true);
            }
        }
    }
}
