/*
 * Grid adapter that renders each topic as a centered TextView showing its name wrapped in hash
 * signs, such as "#travel#" for a topic named travel.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.lapple.Pm.Model.TopicModel;

import java.util.List;

/**
 * Grid cells of topics, each shown as "#name#".
 */
public class TopicGridAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<TopicModel.DataBean> topics;

    public TopicGridAdapter(Context context, List<TopicModel.DataBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells rather than failing.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are cast straight back to TextView, which holds because getView only ever
        // produces TextViews; gravity, padding and text are reapplied on every call.
        TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 20, 0, 20);
        cell.setText("#" + topics.get(position).getName() + "#");
        return cell;
    }
}
