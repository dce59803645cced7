/*
 * Menu of order shortcuts in the "mine" area, where each of seven text entries opens an order
 * screen. The root view is inflated once and reused, as in the sibling tabs. Click listeners are
 * attached only on first creation. Every click goes through the single onClick, which switches on
 * the view id.
 */
package com.rennetra.lapple.persimmon.project.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.project.order.view.activity.CreateOrderActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.OrderFailVerifyActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.OrderListActivity;
import com.rennetra.lapple.persimmon.utils.AppSetSharedPreferences;

public class MineOrderFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.tv_buy)
    TextView tv_buy;
    @ViewInject(R.id.tv_all)
    TextView tv_all;
    @ViewInject(R.id.tv_daizhifu)
    TextView tv_daizhifu;
    @ViewInject(R.id.tv_daishenhe)
    TextView tv_daishenhe;
    @ViewInject(R.id.tv_conduct)
    TextView tv_conduct;
    @ViewInject(R.id.tv_fail)
    TextView tv_fail;
    @ViewInject(R.id.tv_over)
    TextView tv_over;
    private View rootView;
    private boolean isFirst=true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and inject only once; a second onCreateView reuses the cached view and clears
        // isFirst.
        if(rootView==null){
            rootView=inflater.inflate(R.layout.fragment_order, container, false);
            ViewUtils.inject(this, rootView);
        }else{
            isFirst=false;
        }
        // Detach the cached view from any previous parent before handing it back, since a view
        // cannot have two parents.
        ViewGroup parent= (ViewGroup) rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onLoadData() {
        // This page has no list, so the top flag is always "1".
        AppSetSharedPreferences.setListviewIsTop("1");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On later recreations the cached views still hold their listeners, so they are not set
        // again.
        if(isFirst){
            setListener();
        }
    }

    private void setListener() {
        tv_buy.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_daizhifu.setOnClickListener(this);
        tv_daishenhe.setOnClickListener(this);
        tv_conduct.setOnClickListener(this);
        tv_fail.setOnClickListener(this);
        tv_over.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The "from" extra tells OrderListActivity which entry was used: tv_all 0, tv_daizhifu 1,
        // tv_daishenhe 2, tv_conduct 3, tv_over 4. tv_buy and tv_fail open other screens with no
        // extra, and an id not listed falls through and does nothing.
        switch (v.getId()){
            case R.id.tv_buy:
                startActivity(new Intent(getActivity(), CreateOrderActivity.class));
                break;
            case R.id.tv_all:
                startActivity(new Intent(getActivity(),OrderListActivity.class).putExtra("from", 0));
                break;
            case R.id.tv_daizhifu:
                startActivity(new Intent(getActivity(),OrderListActivity.class).putExtra("from", 1));
                break;
            case R.id.tv_daishenhe:
                startActivity(new Intent(getActivity(),OrderListActivity.class).putExtra("from", 2));
                break;
            case R.id.tv_conduct:
                startActivity(new Intent(getActivity(),OrderListActivity.class).putExtra("from", 3));
                break;
            case R.id.tv_fail:
                startActivity(new Intent(getActivity(), OrderFailVerifyActivity.class));
                break;
            case R.id.tv_over:
                startActivity(new Intent(getActivity(),OrderListActivity.class).putExtra("from", 4));
                break;

        }
    }
}
