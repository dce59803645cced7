/*
 * Fetches province, city or district lists for an address view by posting a parameter map to the
 * "place/list" endpoint. The anonymous subscriber either parses the reply with Gson and picks the
 * view callback from the level string, or reports an error to the view's onError.
 */
package com.rennetra.lapple.persimmon.weight.address.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.BasePresenter;
import com.rennetra.lapple.persimmon.bean.address.PlaceListReturnBean;
import com.rennetra.lapple.persimmon.weight.address.PlaceListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

public class PlaceListPresenter extends BasePresenter{
	private Context mContext;
	
	public PlaceListPresenter(Context context) {
		mContext=context;
	}
	
	/**
	 * level must be exactly "province", "city" or "district". Any other value, including another
	 * letter case, still parses the reply but calls no view method.
	 */
	public void getprovinceList(Map<String, Object> map, final String level) {
		NetManager.getInstance().post(mContext, map,"place/list", new MyBaseSubscriber<ResponseBody>(mContext) {
			
			@Override
			public void onError(com.tamic.novate.Throwable e) {
				//监听到错误信息之后，需要判断mvpview是否为null
				if (getMvpView() != null) {
					// The view gets the throwable's message, or its toString when the message is
					// null or empty, so the error text is never blank.
					Log.e("OkHttp",e.toString());
					((PlaceListView) getMvpView()).onError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());

				}
			}
			
			@Override
			public void onNext(ResponseBody bean) {
				if(getMvpView() != null){
					try {
						// The body is decoded with the platform default charset.
						String response = new String(bean.bytes());
						/*注意当这个响应返回的是String类型的数据,而不是json数据时,
						* 因为response是空字符串,所以gson将其转成json数据,
						*  就是抛异常com.google.gson.JsonSyntaxException: Expected
						* BEGIN_OBJECT but was STRING at line 1 column 1 path $
						* */
						if (!response.trim().isEmpty()) {
							// The anonymous TypeToken subclass keeps the generic argument, so Gson
							// builds a PlaceListReturnBean inside BaseModel rather than a plain
							// map.
							Type t = new TypeToken<BaseModel<PlaceListReturnBean>>(){}.getType();
							Gson gson = new Gson();
							BaseModel<PlaceListReturnBean> tBaseModel = gson.fromJson(response, t);
							switch (level) {
								case "province":						//省
									((PlaceListView) getMvpView()).onSuccess(tBaseModel);
									break;
								case "city":		//市
									((PlaceListView) getMvpView()).onCitySuccess(tBaseModel);
									break;
								case "district":		//区/县
									((PlaceListView) getMvpView()).onDistrictSuccess(tBaseModel);
									break;
							}
						}else{
							// The blank body itself is passed on as the error text.
							Log.e("OkHttp",response);
							((PlaceListView) getMvpView()).onError(response);
						}
					} catch (IOException e) {
						e.printStackTrace();
						((PlaceListView) getMvpView()).onError(e.toString());
					}
				}else{
					// With no view attached the body is never read, so it is closed here to
					// release the connection.
					bean.close();
				}
			}
		});
	}


}
