/*
 * Lists PoiBean places in an AdapterView, one row per entry of the list it was given, which it
 * keeps as is rather than copying. Each row comes from the mapitem_select_address layout, and
 * ViewHolder.get finds its title, address and check views. The check mark shows only for a
 * selected entry, and the address line is hidden for an entry marked as the location.
 */
package com.rennetra.lapple.persimmon.project.map.wechatlocation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.map.wechatlocation.bean.PoiBean;

import java.util.List;

public class PoiAdapter extends BaseAdapter {

    Context context;
    List<PoiBean> data;


    public PoiAdapter(Context context, List<PoiBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(context, R.layout.mapitem_select_address, null);
        TextView tv_title = ViewHolder.get(convertView,R.id.tv_title);
        TextView tv_address = ViewHolder.get(convertView,R.id.tv_address);
        ImageView selectImg = ViewHolder.get(convertView,R.id.iv_checked);
        PoiBean poiItem = data.get(position);
        if (poiItem.isSelected()) {
            selectImg.setVisibility(View.VISIBLE);
        } else {
            selectImg.setVisibility(View.INVISIBLE);
        }
        if (poiItem.isLoc()){
            tv_address.setVisibility(View.GONE);
        }else {
            tv_address.setVisibility(View.VISIBLE);
        }
        tv_title.setText(poiItem.getTitleName());
        // The address is the city, ad and snippet strings joined with no separator, and it is set
        // even when the line is hidden.
        tv_address.setText(poiItem.getCityName()+poiItem.getAd()+poiItem.getSnippet());
        return convertView;
    }
}
