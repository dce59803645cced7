/*
 * Shows the user's bound elderly people and switches between an empty-state panel and a list
 * panel, depending on the server reply. The root view is inflated once and cached. A later
 * onCreateView detaches and reuses it and clears isFirst, so onViewCreated skips setup. On first
 * creation, onViewCreated builds the presenter and the list, wires the three buttons, then
 * requests the list. The presenter answers through onSuccess, which refills the shared dblist that
 * the adapter renders.
 */
package com.rennetra.lapple.persimmon.project.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.mine.activity.ApplicationRecordActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.BindOldManActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.OldManInfoActivity;
import com.rennetra.lapple.persimmon.project.mine.adapter.MineBindingOldManListAdapter;
import com.rennetra.lapple.persimmon.project.mine.model.OldManInfoListModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.SelectBindingOldManPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineOldManView;
import com.rennetra.lapple.persimmon.utils.AppSetSharedPreferences;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的--绑定老人Fragment
 */
public class MineBindOldManFragment extends BaseFragment implements MineOldManView{
    @ViewInject(R.id.no_data_ll)
    LinearLayout no_data_ll;
    @ViewInject(R.id.have_data_ll)
    LinearLayout have_data_ll;
    @ViewInject(R.id.btn_binding_old_man)
    TextView btn_binding_old_man;
    @ViewInject(R.id.bing_old_man_btn)
    Button bing_old_man_btn;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.application_record)
    TextView application_record;
    /**
     * The same instance is handed to the adapter in init, so it is changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<OldManInfoListModel.ListBean> dblist;
    private View rootView;
    /**
     * Stays true until onCreateView finds an already inflated rootView; from then on, the one-time
     * setup in onViewCreated is skipped.
     */
    private boolean isFirst=true;
    private SelectBindingOldManPresenter selectBindingOldManPresenter=null;
    private Map paramsMap;
    private MineBindingOldManListAdapter mineBindingOldManListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and inject only once; ViewUtils.inject fills the @ViewInject fields from
        // rootView, so those fields stay valid across recreations.
        if(rootView==null){
            rootView=inflater.inflate(R.layout.fragment_old_man, container, false);
            ViewUtils.inject(this, rootView);
        }else{
            isFirst=false;
        }
        // The cached view may still be attached to its previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent= (ViewGroup) rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onLoadData() {
        // Unlike the dynamic tab, this page does not test its scroll position and always stores
        // "1".
        AppSetSharedPreferences.setListviewIsTop("1");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: init creates the presenter and paramsMap that selectBindingOldManList
        // uses.
        if(isFirst){
            init();
            setListener();
            selectBindingOldManList();
        }
    }

    private void selectBindingOldManList() {
        // The token is read again from SPUtils on each request; the reused map simply has the key
        // overwritten.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        selectBindingOldManPresenter.selectBindingOldManListHttp(paramsMap);
    }

    private void init() {
        selectBindingOldManPresenter=new SelectBindingOldManPresenter(mContext);
        selectBindingOldManPresenter.attachView(this);
        paramsMap=new HashMap();
        // 设定listview固定长度
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        dblist=new ArrayList<>();
        mineBindingOldManListAdapter=new MineBindingOldManListAdapter(mContext,R.layout.mine_bind_old_man_item,dblist);
        mineBindingOldManListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mActivity, OldManInfoActivity.class);
                // The whole list goes to the next screen, not the clicked row; position is
                // ignored. The cast needs the runtime list and its elements to be Serializable.
                intent.putExtra("dblist", (Serializable) dblist);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press, so it does nothing further.
                return true;
            }
        });
        recyclerView.setAdapter(mineBindingOldManListAdapter);
    }

    private void setListener() {
        btn_binding_old_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BindOldManActivity.class);
                startActivity(intent);
            }
        });

        application_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ApplicationRecordActivity.class);
                startActivity(intent);
            }
        });

        bing_old_man_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same screen as btn_binding_old_man.
                Intent intent = new Intent(mActivity, BindOldManActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onSuccess(BaseModel model) {
        // The list panel shows when the reply has at least one person or has_apply equals 1. For
        // example, an empty list with has_apply 1 shows the list panel with no rows, while null
        // data shows the empty panel.
        if (model.getData() != null && (((OldManInfoListModel) model.getData()).getList().size() > 0||((OldManInfoListModel) model.getData()).getHas_apply()==1)) {
            no_data_ll.setVisibility(View.GONE);
            have_data_ll.setVisibility(View.VISIBLE);
            dblist.clear();
            dblist.addAll(((OldManInfoListModel) model.getData()).getList());
            // getAdapter() returns the adapter set in init, which is backed by dblist.
            recyclerView.getAdapter().notifyDataSetChanged();
        }else{
            // dblist is not cleared here; its old rows just sit in the hidden panel.
            no_data_ll.setVisibility(View.VISIBLE);
            have_data_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Failures change neither panel nor list.
     */
    @Override
    public void onError(String errString) {

    }
}
