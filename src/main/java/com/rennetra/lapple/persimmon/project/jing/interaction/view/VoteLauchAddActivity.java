/*
 * Builds a new vote from a form and submits it through VoteCreatePresenter, with this activity as
 * the view that gets the result. The adapter's button and text callbacks keep two lists in step:
 * optionlist sets how many option rows are shown, and optionnamelist holds a numbered
 * VoteOptionRequest for each row whose text isn't blank. etAmount holds how many options a voter
 * may pick, and the +/- buttons move it only within 1 to one less than the row count. The date
 * picker writes the end time into tv_time. createVote checks the title, the end time and that
 * every row has text before sending, and a return code of 0 closes the screen.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.listener.OnItemTextChangeListener;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.VoteLauchListAdapter;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.VoteCreatePresenter;
import com.rennetra.lapple.persimmon.project.release.request.VoteOptionRequest;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.NoscrollListView;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.wheelview.picker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 发起投票
 */
public class VoteLauchAddActivity extends BaseActivity implements View.OnClickListener, MvpView {

    @ViewInject(R.id.title)
    private TitleBar title;

    @ViewInject(R.id.mlv_option)
    private NoscrollListView mlv_option;

    @ViewInject(R.id.bt_join)
    private Button bt_join;

    @ViewInject(R.id.btnIncrease)
    private TextView btnIncrease;
    @ViewInject(R.id.etAmount)
    private EditText etAmount;

    @ViewInject(R.id.btnDecrease)
    private TextView btnDecrease;
    @ViewInject(R.id.rl_switch_time)
    private RelativeLayout rl_switch_time;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.et_noticecontent)
    EditText et_noticecontent;


    private List<String> optionlist;
    private VoteLauchListAdapter vorelauchlistAdapter;
    /**
     * Starts empty and gains an entry only when a row gets non-blank text; createVote sends it as
     * JSON under "option_list".
     */
    private List<VoteOptionRequest> optionnamelist = new ArrayList<VoteOptionRequest>();
    private CustomDatePicker customDatePicker;
    /**
     * Earliest time the picker offers, fixed when initDatePicker runs rather than when the picker
     * opens.
     */
    private String now;
    /**
     * Read from the "org_id" extra, 0 when the extra is absent, and sent with the new vote.
     */
    private int org_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_votelauch_add);
        StatusBarUtil.setStatusBarLayoutStyle(this,true);
        // Must run after setContentView and before the init calls below, since they all use the
        // injected views.
        ViewUtils.inject(this);
        org_id = getIntent().getIntExtra("org_id",0);
        initTitle();
        initView();
        setListener();
        initDatePicker();
    }

    /**
     * optionlist holds one entry per option row, the text the adapter shows in it; only its size
     * is used here. The options sent live in optionnamelist, keyed by 1-based row number.
     */
    private void initView() {
        optionlist = new ArrayList<>();
        // Two rows to start, so the +/- buttons start with a cap of 1.
        optionlist.add("");
        optionlist.add("");
        vorelauchlistAdapter = new VoteLauchListAdapter(mContext, optionlist);
        vorelauchlistAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View v, int position) {
                // The button of the row at position 1 appends an empty row; the button of any
                // other row removes that row.
                if (position==1) {
                    optionlist.add("");
                    vorelauchlistAdapter.notifyDataSetChanged();
                } else {
                    // An etAmount that holds no integer counts as 0.
                    int itemcount = parseAmount();
                    // Keeps the choice count below the row count once a row goes: with 4 rows and
                    // amount 3, removing one leaves 3 rows and amount 2.
                    if (itemcount==optionlist.size()-1) {
                        etAmount.setText(itemcount-1+"");
                    }
                    optionlist.remove(position);
                    // Entries match rows by number, which is position+1. Entries of later rows
                    // move down by one.
                    for (int i=optionnamelist.size()-1;i>=0;i--) {
                        if (optionnamelist.get(i).getNO()==position+1) {
                            optionnamelist.remove(i);
                        } else if (optionnamelist.get(i).getNO()>position+1) {
                            optionnamelist.get(i).setNo(optionnamelist.get(i).getNO()-1);
                        }
                    }
                }
                vorelauchlistAdapter.notifyDataSetChanged();
            }
        });
        vorelauchlistAdapter.setOnItemTextChangedListener(new OnItemTextChangeListener() {

            // Reset on every call, so it only tells whether this call found an entry for the row.
            private boolean hasnumber =false;

            @Override
            public void onItemTextChange(int position, String text) {
                // Updates the entry whose number is position+1, or appends one. Empty text removes
                // the entry. Each row number then appears only once.
                if (optionnamelist.size()>0){
                     hasnumber =false;
                    for (int i=0;i<optionnamelist.size();i++){
                        if (optionnamelist.get(i).getNO()==position+1){
                            if (text.trim().length()>0) {
                                optionnamelist.get(i).setOptionName(text);
                            } else {
                                // Stepping i back keeps the loop on the element that slid into the
                                // removed slot.
                                optionnamelist.remove(i--);
                            }
                            hasnumber =true;
                        }
                    }
                    // Blank text on a row with no entry adds nothing, so blank rows never get an
                    // entry.
                    if (!hasnumber && text.trim().length()>0){
                        VoteOptionRequest bean = new VoteOptionRequest();
                        bean.setNo(position+1);
                        bean.setOptionName(text);
                        optionnamelist.add(bean);
                    }
                }else if (text.trim().length()>0){
                    VoteOptionRequest bean = new VoteOptionRequest();
                    bean.setNo(position+1);
                    bean.setOptionName(text);
                    optionnamelist.add(bean);
                }
            }
        });
        mlv_option.setAdapter(vorelauchlistAdapter);
    }

    private void setListener() {
        bt_join.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        rl_switch_time.setOnClickListener(this);
        btnDecrease.setOnClickListener(this);
    }

    private void initTitle() {
        title.setTitle("发起投票");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.bt_join:
                createVote();
                break;
            case R.id.btnIncrease:
                // The cap is one less than the row count: with 3 rows the amount can reach 2, and
                // a further tap only shows the toast.
                if (parseAmount()<optionlist.size()-1) {
                    etAmount.setText(parseAmount()+1+"");
                } else {
                    showToast("选择数量最多为"+(optionlist.size()-1));
                }
                break;
            case R.id.btnDecrease:
                // A blank or non-numeric amount reads as 0, so this tap then only shows the toast.
                if (parseAmount()>1) {
                    etAmount.setText((parseAmount()-1)+"");
                } else {
                    showToast("选择数量至少为1");
                }

                break;
            case R.id.rl_switch_time:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                // Opens the picker preset to the current time, in the same pattern the picker
                // returns.
                customDatePicker.show(sdf.format(new Date()));
                break;
        }
    }

    /**
     * Reads the trimmed text of etAmount; anything that doesn't parse as an int gives 0.
     */
    private int parseAmount() {
        try {
            return Integer.parseInt(etAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void createVote() {
        // A new presenter is made and attached for every submit, so onSuccess or onError of this
        // activity gets the reply.
        VoteCreatePresenter voteCreatePresenter = new VoteCreatePresenter(mContext);
        voteCreatePresenter.attachView(this);
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("org_id", org_id);
        if (et_noticecontent.getText().toString().trim().length()>0) {
            map.put("name", et_noticecontent.getText().toString());
            // Sent as the typed text; the only range checks are the ones the +/- buttons apply.
            map.put("max_select", etAmount.getText().toString().trim());
            if (tv_time.getText().toString().trim().length()>0) {
                // Converted with the same pattern the picker writes into tv_time.
                map.put("end_time", TimeUtil.date2TimeStamp(tv_time.getText().toString(),"yyyy-MM-dd HH:mm"));
                // Equal sizes mean every row has text, as each row number appears at most once: 3
                // rows with only 2 filled gives 2 against 3 and the toast.
                if (optionnamelist.size()==optionlist.size()) {
                    map.put("option_list", new Gson().toJson(optionnamelist));
                    voteCreatePresenter.createvote(map);
                } else {
                    showToast("选项内容均不得为空");
                }
            } else {
                showToast("请选择截止时间");
            }
        } else {
            showToast("请输入非空标题");
        }

    }


    private void initDatePicker() {
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());


        // Offers times from now up to 2050-01-01 00:00 and writes the picked one into tv_time.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_time.setText(time);
            }
        }, now, "2050-01-01 00:00");
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }


    @Override
    public void onSuccess(BaseModel bean) {
        // Return code 0 means the vote was created; any other code shows the server's message and
        // keeps the form.
        if (bean.getReturn_code() == 0) {
            finish();
        } else {
            showToast(bean.getReturn_msg());
        }
    }

    @Override
    public void onError(String s) {
        showToast(s);
    }
}
