/*
 * Callbacks for a certification request: the generic MvpView success and error, plus a
 * certification-specific success and error pair.
 */
package com.rennetra.lapple.persimmon.project.jing.createjing.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface OrgCertView extends MvpView {
    @Override
    void onError(String s);

    @Override
    void onSuccess(BaseModel object);

    void onCertSuccess(BaseModel object);

    void onCertError(String e);
}
