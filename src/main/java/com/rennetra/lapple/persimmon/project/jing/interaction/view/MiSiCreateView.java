/*
 * Callbacks a 蜜思 creation screen receives: template-list results via onSuccess/onError, and
 * create-request outcomes via onCreateSuccess/onCreateError.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;

public interface MiSiCreateView extends MvpView {
	@Override
	void onSuccess(BaseModel model);

	@Override
	void onError(String message);

	void onCreateSuccess(BaseModel bean);

	void onCreateError(String message);
}
