/*
 * Shows the details of one bound bank card. onCreate reads the card id from the launching intent,
 * injects the views and then asks BankCardDetailPresenter for that card along with the stored
 * access token. The presenter answers through the MvpView callbacks, and onSuccess fills in the
 * bank name, the masked card number and the two limits. The card is fetched once per creation, and
 * nothing retries it.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.project.mine.model.BankCardDetailModle;
import com.rennetra.lapple.persimmon.project.mine.presenter.BankCardDetailPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的银行卡详情
 */
public class CardDetailActivity extends BaseActivity implements View.OnClickListener ,MvpView{


    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(R.id.iv_logo)
    private ImageView iv_logo;

    @ViewInject(R.id.iv_more)
    private ImageView iv_more;

    @ViewInject(R.id.tv_bank_name)
    private TextView tv_bank_name;

    @ViewInject(R.id.tv_bank_no)
    private TextView tv_bank_no;

    @ViewInject(R.id.tv_one_max)
    private TextView tv_one_max;

    @ViewInject(R.id.tv_day_max)
    private TextView tv_day_max;

    private int bank_card_id;

    BankCardDetailPresenter bankCardDetailPresenter;
    Map paramsMap;

    private static final String TAG = BaseActivity.class.getName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_detail);

        ViewUtils.inject(this);

        // When the intent has no "bank_card_id" extra the field keeps its default of 0, and
        // getIntExtra also falls back to 0, so the request then asks for card id 0.
        if(getIntent().hasExtra("bank_card_id")){
            bank_card_id = getIntent().getIntExtra("bank_card_id",0);
        }

        initTitle();
        getBankCardDetail();
    }

    private void initTitle() {
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
    }

    private void getBankCardDetail() {
        bankCardDetailPresenter = new BankCardDetailPresenter(mContext);
        // Attaching before the request is issued means this activity is already registered as the
        // MvpView by the time a result is delivered to onSuccess or onError.
        bankCardDetailPresenter.attachView(this);

        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("bank_card_id", bank_card_id);

        bankCardDetailPresenter.getBankCardDetail(paramsMap);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onSuccess(BaseModel model) {
        // Only return_code 0 updates the views, and any other code leaves the layout's own text. A
        // mantissa of "6789" is shown as "****   ****   ****   6789", and a single_limit of 5000
        // reads "￥5000".
        if(model.getReturn_code() == 0){
            tv_bank_name.setText(((BankCardDetailModle)model.getData()).getBank_name());
            tv_bank_no.setText("****   ****   ****   "+((BankCardDetailModle)model.getData()).getCard_number_mantissa());
            tv_one_max.setText("￥"+((BankCardDetailModle)model.getData()).getSingle_limit());
            tv_day_max.setText("￥"+((BankCardDetailModle)model.getData()).getDay_limit());
        }
    }

    /**
     * Errors are ignored, so the screen keeps whatever the layout shows.
     */
    @Override
    public void onError(String msg) {
    }
}
