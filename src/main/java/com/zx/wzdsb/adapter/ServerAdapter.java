/*
 * Shows local service category names in item_server cells, filled by setData. Tapping a cell
 * launches LocalServiceListActivity with the adapter-wide type, the category id and name, an empty
 * string, and the category's area value.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.LocalServiceListActivity;
import com.zx.wzdsb.bean.SimpleServerBean;

import java.util.List;

/** Category cells of the local services; type "1" home services, "2" business services. */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerViewHolder> {

    private List<SimpleServerBean> items;
    private Context context;
    /**
     * The same for every cell, forwarded unchanged to the launch.
     */
    private String type;

    public ServerAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setData(List<SimpleServerBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context is used only to launch the list.
        return new ServerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        // Final so that the click listener captures this cell's id, name and area.
        final SimpleServerBean item = items.get(position);
        holder.tvName.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the category's area flag says whether the list offers the area filter
                LocalServiceListActivity.launch(context, type, item.getId(), item.getName(), "", item.getArea());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ServerViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ServerViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
