/*
 * Shows a list of distance choices and reports each pick. It fills a ChoiceAdapter from the fixed
 * items array and starts with the first row highlighted. On a click it stores the text the tab
 * should show, then passes both values to the listener.
 */
package com.zx.wzdsb.view.expandtabview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zx.wzdsb.R;

import java.util.Arrays;

/**
 * Distance choices for the "距离" tab. The first item, "全部", puts the tab name back on the tab.
 */
public class ViewRight extends RelativeLayout implements ExpandableChild {
    private final String[] items = {"全部", "500米", "1000米", "2000米", "5000米"};
    private String showText = "距离";
    private OnSelectListener listener;

    public ViewRight(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
        setBackgroundDrawable(getResources().getDrawable(R.color.white));
        ListView listView = (ListView) findViewById(R.id.listView);
        ChoiceAdapter adapter = new ChoiceAdapter(context, Arrays.asList(items), R.drawable.choose_item_right,
                R.drawable.choose_eara_item_selector);
        adapter.setTextSize(15f);
        listView.setAdapter(adapter);
        // Marked after setAdapter so the first row is highlighted on first display; this does not
        // call the item listener.
        adapter.setSelectedPosition(0);
        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: position 2 sets showText to "1000米" and the listener receives ("1000米",
                // "1000米"); position 0 sets "距离" and the listener receives ("全部", "距离").
                showText = position == 0 ? "距离" : items[position];
                if (listener != null)
                    listener.onSelected(items[position], showText);
            }
        });
    }

    public String getShowText() {
        return showText;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelected(String showText, String specialShow);
    }
}
