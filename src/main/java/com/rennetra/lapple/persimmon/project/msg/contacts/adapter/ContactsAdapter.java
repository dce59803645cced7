/*
 * Binds a list of friend entries to contact rows in a BaseAdapter. Each row shows a display name,
 * an optional round avatar and an index-letter header. The name is the remark name when that is
 * non-empty, otherwise the user name. Its pinyin is upper-cased and reduced by checkpinyin to one
 * A–Z letter or "#", which becomes the header text. A header is visible only at position 0 or when
 * its letter differs from the row above, so consecutive rows sharing a letter show it once.
 */
package com.rennetra.lapple.persimmon.project.msg.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.msg.ContactcReturnBean;
import com.rennetra.lapple.persimmon.utils.links.utils.PinYinUtils;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;    //将xml内容实例化
    private List<ContactcReturnBean.FriendListBean> list;
    /**
     * Scratch value for the current row's letter. getView overwrites it before each use, so it
     * carries nothing from one row to the next.
     */
    private String word;
    /**
     * Accepted header letters. checkpinyin returns the pinyin's first character only when it
     * equals one of these entries; anything else falls back to "#".
     */
    private String[] words={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};

    public ContactsAdapter(Context context, List<ContactcReturnBean.FriendListBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an entry's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;  //用来优化
        if (convertView == null) {  //如果缓存的view为空
            holder = new ViewHolder();  //创建一个holder，用于存储子件的信息
            // The row is inflated with a null parent and is not attached here; the list view adds
            // the returned view itself.
            convertView = inflater.inflate(R.layout.list_item_links, null);
            holder.tv_word = (TextView) convertView
                    .findViewById(R.id.tv_word);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.riv_contacts_head = (RoundImageView) convertView.findViewById(R.id.riv_contacts_head);
            convertView.setTag(holder);     //提高view的加载效率
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获取汉字的拼音
        if (!TextUtils.isEmpty(list.get(position).getUser().getRemark_name())){
            holder.tv_name.setText(list.get(position).getUser().getRemark_name());
            // The remark name wins over the user name for both the shown text and the letter. For
            // example, if the pinyin is "zhangsan", upper-casing gives "ZHANGSAN" and checkpinyin
            // yields "Z".
            word = PinYinUtils.getPinyin(list.get(position).getUser().getRemark_name()).toUpperCase();
            word = checkpinyin(word);
        } else {
            holder.tv_name.setText(list.get(position).getUser().getUser_name());
            word = PinYinUtils.getPinyin(list.get(position).getUser().getUser_name()).toUpperCase();
            word = checkpinyin(word);
        }
        holder.tv_word.setText(word);

        // Visibility is set in both branches because a recycled convertView may still carry the
        // previous entry's avatar state.
        if(!TextUtils.isEmpty(list.get(position).getUser().getAvatar_url())){
            holder.riv_contacts_head.setVisibility(View.VISIBLE);
            // Glide loads the URL as a bitmap, center-crops it and puts it into the round image
            // view.
            Glide.with(mContext)
                    .load(list.get(position).getUser().getAvatar_url())
                    .asBitmap()
                    .centerCrop()
                    .into(holder.riv_contacts_head);
        }else {
            holder.riv_contacts_head.setVisibility(View.GONE);
        }

        // Later rows compare against the previous row's letter. That letter is derived by the same
        // remark-name-first rule, so equal names always give equal letters.
        if (position == 0) {
            holder.tv_word.setVisibility(View.VISIBLE);
        } else {
            String lastWord;
            if (!TextUtils.isEmpty(list.get(position-1).getUser().getRemark_name())){
                lastWord = PinYinUtils.getPinyin(list.get(position-1).getUser().getRemark_name()).toUpperCase();
            }else {
                lastWord = PinYinUtils.getPinyin(list.get(position-1).getUser().getUser_name()).toUpperCase();
            }
            lastWord  = checkpinyin(lastWord);
            // For example, rows whose pinyin start with "WANG" and then "WU" both yield "W", so
            // the second row hides its header.
            if (word.equals(lastWord)) {
                holder.tv_word.setVisibility(View.GONE);
            } else {
                holder.tv_word.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Holds the three child views on the row through setTag, so a recycled convertView skips
     * findViewById.
     */
    private class ViewHolder {
        private TextView tv_word;
        private TextView tv_name;
        /*viewholder里面装的是子件*/
        private RoundImageView riv_contacts_head;
    }

    /**
     * 检查拼音，防止特殊符号，表情等原因报错
     */
    private String checkpinyin(String pinyin){
        // Example: "ZHANG" matches "Z" and returns it, while "123" matches no entry and falls
        // through to "#". The length check keeps substring(0, 1) from throwing on an empty pinyin.
        for (int i=0;i<words.length;i++){
            if (pinyin.length() > 0&&pinyin.substring(0, 1).equals(words[i])){
                return pinyin.substring(0, 1);
            }
        }
        return "#";

    }

}
