// Stands for com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl: keeps track of which rows of a
// RecyclerSwipeAdapter are open; in Single mode opening one row closes the others.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {
    private final RecyclerSwipeAdapter adapter;
    private Attributes.Mode mode = Attributes.Mode.Single;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Map<SwipeLayout, Integer> shownLayouts = new HashMap<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindView(View view, int position) {
        SwipeLayout layout = (SwipeLayout) view.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (!shownLayouts.containsKey(layout)) layout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onOpen(SwipeLayout l) {
                if (mode == Attributes.Mode.Single) closeAllExcept(l);
                openPositions.add(shownLayouts.get(l));
            }

            @Override
            public void onClose(SwipeLayout l) {
                openPositions.remove(shownLayouts.get(l));
            }
        });
        shownLayouts.put(layout, position);
        if (openPositions.contains(position)) layout.open(false, false);
        else layout.close(false, false);
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : shownLayouts.keySet()) if (s != layout) s.close();
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout s : shownLayouts.keySet()) s.close();
    }

    public Attributes.Mode getMode() {
        return mode;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        closeAllItems();
    }
}
