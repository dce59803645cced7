/*
 * Shows one likeness entry, chosen by the "id" intent extra: both images and names, the
 * similarity, the rank, the like and comment counts, and the comment list, all fetched through the
 * presenter on create. Liking, unliking and commenting all go through joinlikeness with an
 * "operation" value. onJoinSuccess switches on the operation echoed back and adjusts the counters
 * by parsing the current TextView text and adding or subtracting one, without fetching the entry
 * again. The right title button opens a one-item popup menu that launches ComplaintActivity for
 * this entry. Local like state lives in iszan and only changes after a successful response.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.activity.CommentListBean;
import com.rennetra.lapple.persimmon.bean.activity.LikenessDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.LikenessJoinReturnBean;
import com.rennetra.lapple.persimmon.project.follow.ComplaintActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.LikeCommentListAdapter;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.LikenessDetaiPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuBean;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuListPop;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.OnMenuItemClickListener;
import com.rennetra.lapple.persimmon.weight.NoscrollListView;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LookSimilarDetailActivity extends BaseActivity implements View.OnClickListener, LikenessDetailView {

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.iv_parent)
    ImageView iv_parent;
    @ViewInject(R.id.iv_child)
    ImageView iv_child;
    @ViewInject(R.id.tv_name1)
    TextView tv_name1;
    @ViewInject(R.id.tv_name2)
    TextView tv_name2;
    @ViewInject(R.id.tv_similarity)
    TextView tv_similarity;
    @ViewInject(R.id.btn_rank)
    Button btn_rank;
    @ViewInject(R.id.tv_zan)
    TextView tv_zan;
    @ViewInject(R.id.tv_comment)
    TextView tv_comment;
    @ViewInject(R.id.listview_comment)
    NoscrollListView listview_comment;
    @ViewInject(R.id.tv_commit)
    TextView tv_commit;
    @ViewInject(R.id.et_comment)
    EditText et_comment;
    private MenuListPop menuListPop;
    /**
     * menus and menuListPop are built on the first tap of the right title button and reused after
     * that.
     */
    private ArrayList<Object> menus;

    private LikenessDetaiPresenter likenessDetaiPresenter;
    /**
     * Read from the "id" extra, or 0 if it is absent; it is sent with every request and passed
     * along with the complaint.
     */
    private int id;
    private ArrayList<CommentListBean>commentlist;
    private LikeCommentListAdapter adapter;
    /**
     * Filled from the detail response, while the like counter shown is updated from tv_zan's text
     * in onJoinSuccess.
     */
    private int zan_count;
    /**
     * Starts false on every launch and is not set from the detail response, so the first tap on
     * tv_zan always sends "zan".
     */
    private boolean iszan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_looksimilar_detail);
        StatusBarUtil.setStatusBarLayoutStyle(LookSimilarDetailActivity.this, true);
        ViewUtils.inject(this);
        id = getIntent().getIntExtra("id",0);
        initTitle();
        // Sends the detail request; onSuccess fills the views and appends to commentlist, which
        // initView creates.
        initeData();
        initView();
        setListener();
    }

    private void initeData() {
        likenessDetaiPresenter = new LikenessDetaiPresenter(mContext);
        likenessDetaiPresenter.attachView(this);
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("id", id);
        likenessDetaiPresenter.getlikenessdetail(map);
    }

    private void setListener() {
        tv_commit.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
    }

    private void initView() {
        // The activity owns this list and shares it with the adapter, so every change to it is
        // followed by notifyDataSetChanged.
        commentlist = new ArrayList<>();
        adapter = new LikeCommentListAdapter(this,commentlist);
        listview_comment.setAdapter(adapter);
    }

    private void initTitle() {
        title.setTitle("像不像");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.dot));
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                // The first tap builds the popup and shows it, and later taps toggle it between
                // shown and hidden.
                if (menuListPop == null) {
                    menus = new ArrayList<Object>();
                    menus.add(new MenuBean("举报", R.mipmap.menu_icon_complaint));
                    menuListPop = new MenuListPop(mContext, title.getRightView(), menus, null);
                    menuListPop.setOnMenuItemClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(View view, int position) {
                            // Position 0 is the only menu item; the id is sent as a string under
                            // "target_id" with the target type "interaction".
                            if (position == 0) {

                                Intent intent = new Intent(mContext, ComplaintActivity.class);
                                intent.putExtra("target_type", "interaction");
                                intent.putExtra("target_id", id + "");
                              startActivity(intent);
                            }
                        }
                    });
                    menuListPop.show();
                } else {
                    if (menuListPop.isShow()) {
                        menuListPop.hide();
                    } else {
                        menuListPop.show();
                    }
                }
                break;
            case R.id.tv_commit:
                sendComment();
                break;
            case R.id.tv_zan:
                // The local flag picks the operation: a liked entry sends "unzan" and any other
                // entry sends "zan".
                if (iszan){
                   zan("unzan");
                }else {
                    zan("zan");
                }
                break;

        }
    }

    /**
     * The response arrives in onJoinSuccess, where the operation echoed in LikenessJoinReturnBean
     * decides which counter changes.
     */
    private void zan(String operation) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("id", id);
        map.put("operation", operation);
        likenessDetaiPresenter.joinlikeness(map);
    }

    /**
     * Empty or whitespace-only input shows a toast and sends nothing; otherwise the text is sent
     * untrimmed.
     */
    private void sendComment() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("id", id);
        map.put("operation", "comment");
        if (et_comment.getText().toString().trim().length()>0){
            map.put("comment", et_comment.getText().toString());
            likenessDetaiPresenter.joinlikeness(map);

        }else {
            showToast("请输入评论内容");
        }
    }

    @Override
    public void onSuccess(BaseModel result) {
        if (result.getReturn_code()==0){
            tv_similarity.setText(((LikenessDetailReturnBean)result.getData()).getSimilarity());
            btn_rank.setText("全球排名："+((LikenessDetailReturnBean) result.getData()).getRank());
            // The int is turned into a String because TextView.setText(int) would treat the number
            // as a resource id.
            tv_zan.setText(""+((LikenessDetailReturnBean) result.getData()).getZan_count());
            tv_comment.setText(""+((LikenessDetailReturnBean) result.getData()).getComment_count());
            Glide.with(mContext).load(((LikenessDetailReturnBean) result.getData()).getPart1_pic_url()).asBitmap().centerCrop().into(iv_parent);
            Glide.with(mContext).load(((LikenessDetailReturnBean) result.getData()).getPart2_pic_url()).asBitmap().centerCrop().into(iv_child);
            tv_name1.setText(((LikenessDetailReturnBean) result.getData()).getPart1_name());
            tv_name2.setText(((LikenessDetailReturnBean) result.getData()).getPart2_name());
            zan_count = ((LikenessDetailReturnBean) result.getData()).getZan_count();
            ((LikenessDetailReturnBean) result.getData()).getComment_list();
            // Appends the fetched comments to whatever the list already holds; this screen
            // requests the detail only once, in onCreate.
            commentlist.addAll(((LikenessDetailReturnBean) result.getData()).getComment_list());
            adapter.notifyDataSetChanged();

        }else {
            showToast(result.getReturn_msg());
        }
    }

    @Override
    public void onJoinSuccess(BaseModel result) {
        if (result.getReturn_code()==0){
            showToast(result.getReturn_msg());
            String operation = ((LikenessJoinReturnBean) result.getData()).getOperation();
            switch (operation){
                case "comment":
                    // Relies on the text being a plain integer, as onSuccess sets it; for example
                    // "5" becomes "6".
                    int count  = Integer.parseInt(tv_comment.getText().toString());
                    count+=1;
                    tv_comment.setText(count+"");
                    et_comment.setText("");
                    // The returned comments go in at index 0, so the newest comments show first.
                    commentlist.addAll(0,((LikenessJoinReturnBean) result.getData()).getComment_list());
                    adapter.notifyDataSetChanged();
                    break;
                case "zan":
                    // This local variable shadows the zan_count field, so the field keeps the
                    // value from the detail response.
                    int zan_count =  Integer.parseInt(tv_zan.getText().toString());
                    zan_count+=1;
                    tv_zan.setText(zan_count+"");
                    iszan = true;
                    break;
                // Withdrawing a comment leaves the displayed count untouched.
                case "uncomment":
                    break;
                // For example "6" becomes "5", and iszan is cleared so the next tap sends "zan"
                // again.
                case "unzan":
                    int unzan_count =  Integer.parseInt(tv_zan.getText().toString());
                    unzan_count-=1;
                    tv_zan.setText(unzan_count+"");
                    iszan = false;
                    break;
            }
        }else {
            // On failure only the server message is shown; the counts and iszan stay as they were.
            showToast(result.getReturn_msg());
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onJoinError(String error) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the popup so that it does not outlive the activity's window.
        if (menuListPop != null) {
            menuListPop.hide();
        }
    }
}
