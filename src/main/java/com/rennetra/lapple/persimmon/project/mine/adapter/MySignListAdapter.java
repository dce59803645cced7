/*
 * Extends BaseAdapter directly and shows one string per row in the item_mysign layout. A new row
 * is inflated only when the list has no view to reuse; the TextView it finds is cached in a
 * ViewHolder stored as the view's tag. Later calls read the holder back from the tag and skip
 * findViewById.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennetra.lapple.R;

import java.util.ArrayList;
import java.util.List;

public class MySignListAdapter extends BaseAdapter {
    
    /**
     * Each adapter keeps its own inflater, obtained from its own context.
     */
    private LayoutInflater inflater = null;

    /**
     * This is replaced by the constructor's list, so the row count and text follow whatever list
     * the caller passed, including later changes to it.
     */
    List<String> dblist = new ArrayList<>();

    public MySignListAdapter(Context context, List<String>  mdblist) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dblist = mdblist;
    }
    
    public int getCount() {
        return dblist.size();
    }
    
    public Object getItem(int position) {
        // This returns the index boxed as an Integer, not the string; callers that need the text
        // read it from dblist.
        return position;
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // A null convertView means no row is being recycled, so the layout is inflated and its
        // holder is created and attached as the tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.item_mysign, null);
            holder = new ViewHolder();
            holder.tv_itemsign = (TextView) vi.findViewById(R.id.tv_itemsign);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // bind on every call so recycled rows show their own item
        holder.tv_itemsign.setText(dblist.get(position));
        return vi;
    }
    
    /**
     * It holds the row's TextView, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_itemsign;
    }
    
}
