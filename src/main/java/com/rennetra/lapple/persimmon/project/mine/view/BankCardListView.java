/*
 * Two callbacks for one request: the parsed BaseModel on success, or a failure message as text.
 */
package com.rennetra.lapple.persimmon.project.mine.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

/**
 * 我的银行卡列表的view
 */

public interface BankCardListView extends MvpView {
    void onSuccess(BaseModel baseModel);
    void onError(String error);

}
