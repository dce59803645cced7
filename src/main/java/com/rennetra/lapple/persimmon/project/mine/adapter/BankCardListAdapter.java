/*
 * Binds each card row to the bank name, the card type and a masked card number.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

import android.content.Context;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.mine.model.BankCardListModle;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 我的银行卡的Adapter
 */

public class BankCardListAdapter extends CommonAdapter<BankCardListModle.BankCardListBean> {
    /**
     * Takes a raw List. Its elements must be BankCardListBean, because convert receives them as
     * that type.
     */
    public BankCardListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, BankCardListModle.BankCardListBean bankCardListBean, int position) {
        viewHolder.setText(R.id.tv_back_name, bankCardListBean.getBank_name());
        viewHolder.setText(R.id.tv_bank_type, bankCardListBean.getType());
        // Three masked groups are followed by card_number_mantissa. For example, a value of 1234
        // shows "****    ****    ****    1234".
        viewHolder.setText(R.id.tv_card_no, "****    ****    ****    " + bankCardListBean.getCard_number_mantissa() + "");
    }
}
