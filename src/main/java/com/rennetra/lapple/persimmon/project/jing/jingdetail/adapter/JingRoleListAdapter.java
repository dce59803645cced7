/*
 * Lists Person members in a ListView. Each row shows an avatar, a name, a role name, an edit
 * button and a delete button. getView reuses rows through a holder stored in the view's tag, then
 * sets the buttons' visibility by comparing the person's user id with the id read from SPUtils.
 * Both buttons report to the same OnItemBtnClickListener with the row position, so the receiver
 * tells them apart by the clicked view. The listener must be set before either button is tapped.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.links.bean.Person;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.List;

public class JingRoleListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Person> list;
    private Context mContext;
    OnItemBtnClickListener onItemBtnClickListener;

    public JingRoleListAdapter(Context context, List<Person> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The row id is simply the position.
     */
    public long getItemId(int i) {
        return i;
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

    public View getView(final int position, View view, ViewGroup viewgroup) {
        ViewHolder holder;

        // A fresh row inflates item_jingrole and stores its holder in the tag. A recycled row
        // reads that holder back, so every row and its holder stay paired.
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root element's layout_ attributes are not
            // applied.
            view = inflater.inflate(R.layout.item_jingrole, null);
            holder.rv_member_list = (RoundImageView) view.findViewById(R.id.rv_member_list);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_member_name);
            holder.tv_role_name = (TextView) view.findViewById(R.id.tv_role_name);
            holder.tv_name_edit = (TextView) view.findViewById(R.id.tv_name_edit);
            holder.tv_member_delete = (TextView) view.findViewById(R.id.tv_member_delete);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // For the current user's own row, delete is GONE, taking no space, and edit shows. Every
        // other row shows both buttons. Both branches set both views because a recycled row may
        // carry either state.
        if ( list.get(position).getUserId() == SPUtils.getInstance(mContext).getUserid()){
            holder.tv_name_edit.setVisibility(View.VISIBLE);
            holder.tv_member_delete.setVisibility(View.GONE);
        }else {
            holder.tv_member_delete.setVisibility(View.VISIBLE);
            holder.tv_name_edit.setVisibility(View.VISIBLE);
        }

        holder.tv_name.setText(list.get(position).getName());
        holder.tv_role_name.setText(list.get(position).getRoleName());
        Glide.with(mContext).load(list.get(position).getHeadurl()).asBitmap().centerCrop().into(holder.rv_member_list);

        // Listeners are set again on every bind, so a recycled row reports its new position rather
        // than the one it was first built for.
        holder.tv_name_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemBtnClickListener.onItemBtnClick(view,position);
            }
        });
        holder.tv_member_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemBtnClickListener.onItemBtnClick(view,position);
            }
        });


        return view;
    }

    /**
     * Caches the five child views, found once per inflated row, so rebinding skips the
     * findViewById lookups.
     */
    private class ViewHolder
    {
        private RoundImageView rv_member_list;
        private TextView tv_name;
        private TextView tv_role_name;
        private TextView tv_name_edit;
        private TextView tv_member_delete;
    }
}
