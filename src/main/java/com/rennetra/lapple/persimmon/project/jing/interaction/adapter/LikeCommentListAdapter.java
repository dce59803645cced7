/*
 * Shows a list of comments in ListView rows through MyBaseAdapter, giving each row the commenter's
 * avatar, name, comment text and time. MyBaseAdapter inflates item_likenesslist and supplies a
 * ViewHolder, and getView reads each row's CommentListBean from mList and fills the four views.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.MyBaseAdapter;
import com.rennetra.lapple.persimmon.bean.activity.CommentListBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckedListener;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeCommentListAdapter extends MyBaseAdapter {
    private Map<Integer, Boolean> map = new HashMap<>();//保存那些选中了
    private OnItemCheckedListener onitemListener;//复选框监听事件

    /**
     * The list is handed to MyBaseAdapter; getView casts each element to CommentListBean, so other
     * element types fail when a row is drawn.
     */
    public LikeCommentListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_likenesslist;
    }

    /**
     * 需要去实例化item的布局 使用convertView 去加载item 再加载到 ViewHolder 中，减少 findViewId，提高list加载性能
     * 得记住Mholder 是一个辅助类，封装了 findViewId ，convertView 等过程
     *
     * @param position
     * @param convertView
     * @param parent
     * @param mHolder     你只用考虑怎么数据绑定数据的展示就行了 ，findViewId ，
     *                    Holder 里自动完成
     * @return 参数已经很明白了
     */

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder mHolder) {
        //取到当前的数据
        CommentListBean model = (CommentListBean) mList.get(position);
        // The avatar URL of the comment's user is loaded by Glide as a centre-cropped bitmap into
        // the round header.
        RoundImageView riv_header = mHolder.obtainView(convertView, R.id.riv_header);
        Glide.with(mContext).load(model.getUser().getAvatar_url()).asBitmap()
                .centerCrop().into(riv_header);

        TextView tv_title = mHolder.obtainView(convertView, R.id.tv_title);
        tv_title.setText(model.getUser().getUser_name());

        TextView rl_zanedmember = mHolder.obtainView(convertView, R.id.rl_zanedmember);
        // The comment text goes into the view with id rl_zanedmember, the same id the like layouts
        // use for the signature.
        rl_zanedmember.setText(model.getComment());

        TextView tv_time = mHolder.obtainView(convertView, R.id.tv_time);
        // create_datetime is concatenated into a string before TimeUtil.stampToDate formats it as
        // "yyyy-MM-dd HH:mm".
        tv_time.setText(TimeUtil.stampToDate(model.getCreate_datetime()+"", "yyyy-MM-dd HH:mm"));

        return convertView;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onitemListener) {
        this.onitemListener = onitemListener;
    }
}
