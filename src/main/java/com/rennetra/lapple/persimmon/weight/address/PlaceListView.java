/*
 * View contract for place-list loading: besides MvpView's onSuccess and onError, it adds separate
 * success callbacks for city and district results.
 */
package com.rennetra.lapple.persimmon.weight.address;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface PlaceListView extends MvpView {

    void onCitySuccess(BaseModel model);
    void onDistrictSuccess(BaseModel model);

    @Override
    void onError(String message);

    @Override
    void onSuccess(BaseModel model);

}
