/*
 * Lists the user's bound bank cards. onCreate sets up the title bar and then asks
 * BankCardListPresenter for the list, passing the stored access token. The MvpView onSuccess
 * callback builds a vertical RecyclerView adapter from the returned bank_card_list. Tapping a row
 * opens CardDetailActivity for that card's id. The list is loaded only once, when the activity is
 * created.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.project.mine.adapter.BankCardListAdapter;
import com.rennetra.lapple.persimmon.project.mine.model.BankCardListModle;
import com.rennetra.lapple.persimmon.project.mine.presenter.BankCardListPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定银行卡列表
 */
public class CardListActivity extends BaseActivity implements View.OnClickListener ,MvpView{

    @ViewInject(R.id.rfl_refresh)
    private RyFramelayout rfl_refresh;//刷新

    @ViewInject(R.id.rv_bank)//银行卡列表
    private AutoRecyclerView rv_bank;

    @ViewInject(R.id.title)
    private TitleBar title;//topbar

    private static final String TAG = BaseActivity.class.getName();
    BankCardListAdapter adapter;

    BankCardListPresenter bankCardListPresenter;
    Map paramsMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);

        ViewUtils.inject(this);

        initTitle();
        getBankCardList();
    }

    private void initTitle() {
        title
                .setTitle("银行卡");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));

        title.setRightVisibility(View.INVISIBLE);

        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void getBankCardList() {
        bankCardListPresenter = new BankCardListPresenter(mContext);
        bankCardListPresenter.attachView(this);

        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());

        // The list does not come back from this call. It arrives later through onSuccess or
        // onError on this activity.
        bankCardListPresenter.getBankCardList(paramsMap);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_layout_left
                ) {
            finish();
        }
    }

    @Override
    public void onSuccess(BaseModel model) {
        if(model.getReturn_code() == 0){

            // The RecyclerView is set up here rather than in onCreate, so until a successful
            // response arrives the list has no layout manager and no adapter. Each successful
            // response replaces both the adapter and its click listener. setHasFixedSize(true)
            // tells RecyclerView that changes to the content do not change the view's own size.
            rv_bank.setHasFixedSize(true);
            rv_bank.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            adapter = new BankCardListAdapter(mContext,R.layout.item_bankcard_list,((BankCardListModle)model.getData()).getBank_card_list());
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    // The adapter field is read when the click happens, so position indexes the
                    // current adapter's data. For example, tapping the third row reads
                    // getDatas().get(2) and sends its id as "bank_card_id", which is the extra
                    // CardDetailActivity reads.
                    BankCardListModle.BankCardListBean bankCardBean = adapter.getDatas().get(position);
                    //查看详情
                    startActivityForResult(new Intent(mContext,CardDetailActivity.class).putExtra("bank_card_id",bankCardBean.getId()),0);

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
            rv_bank.setAdapter(adapter);
        }
    }

    /**
     * Failures are ignored, so the list stays without an adapter.
     */
    @Override
    public void onError(String msg) {
    }
}
