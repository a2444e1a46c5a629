/*
 * Backs a list of plain text rows that has one highlighted choice. Clicking a row records it as
 * selected and redraws the list, so only that row takes the selected background. The optional
 * listener is told afterwards.
 */
package com.zx.wzdsb.view.expandtabview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.wzdsb.tools.DensityUtil;

import java.util.List;

/**
 * Rows of names; the selected row has its own background.
 */
public class ChoiceAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    private final int selectedBackground, normalBackground;
    /**
     * -1 matches no row, so nothing is highlighted until a selection is made.
     */
    private int selectedPosition = -1;
    private float textSize = 14f;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ChoiceAdapter(Context context, List<String> names, int selectedBackground, int normalBackground) {
        this.context = context;
        this.names = names;
        this.selectedBackground = selectedBackground;
        this.normalBackground = normalBackground;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Read only when a row is bound, so rows already on screen keep the old size until the list
     * redraws them.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled TextView gets every property set again below, including a new click listener
        // bound to this position, so nothing from its previous row survives.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        int padding = DensityUtil.dp2px(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setText(names.get(position));
        view.setBackgroundResource(position == selectedPosition ? selectedBackground : normalBackground);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting first calls notifyDataSetChanged, so the highlight has moved before
                // the listener runs; e.g. clicking row 3 while row 0 was selected rebinds row 3
                // with the selected background.
                setSelectedPosition(position);
                if (listener != null)
                    listener.onItemClick(v, position);
            }
        });
        return view;
    }
}
