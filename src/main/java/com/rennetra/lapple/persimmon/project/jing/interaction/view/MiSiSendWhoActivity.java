/*
 * Lets the user pick 蜜思 recipients from an organisation's members and returns them to the caller.
 * It requests the member list for org_id through JingMemberPresenter and shows it with checkboxes.
 * Each checkbox click updates two lists kept in selection order: checklist of WhoCanSeeRequest
 * entries of type "user", and checknamelist of user names. Confirming turns checklist into JSON
 * and joins the names with a full-width comma. Both strings are returned with RESULT_OK as
 * "send_list" and "username". Of the JingMemberView callbacks, only onSuccess does work.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMemberListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckBoxClickListener;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.MiSiGridViewAdapter;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.MiSiSendWhoListAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.JingMemberPresenter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingMemberView;
import com.rennetra.lapple.persimmon.project.release.request.WhoCanSeeRequest;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.NoscrollListView;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiSiSendWhoActivity extends BaseActivity implements View.OnClickListener ,JingMemberView{
	@ViewInject(R.id.title)
	private TitleBar title;
	@ViewInject(R.id.misi_listview)
	private NoscrollListView misi_listview;
	private int org_id;
	private MiSiSendWhoListAdapter misiAdapter;
	private MiSiGridViewAdapter gridviewadapter;
	/**
	 * Selected members as request objects, in the order they were checked; Gson serializes this
	 * list as the send_list payload.
	 */
	private List<WhoCanSeeRequest> checklist = new ArrayList<>();
	/**
	 * Names in the same order as checklist; the confirm loop reads it by checklist's indices.
	 */
	private List<String> checknamelist= new ArrayList<>();
	private int template_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_misi_sendwho);
		StatusBarUtil.setStatusBarLayoutStyle(this, true);
		ViewUtils.inject(this);
		// Defaults to 0 when the launcher supplies no org_id.
		org_id = getIntent().getIntExtra("org_id",0);
		initTitle();
		initView();
		initdata();
		setListener();
	}

	private void initdata() {
		JingMemberPresenter memberPresenter = new JingMemberPresenter(mContext);
		memberPresenter.attachView(this);
		Map<String, Object> map = new HashMap<>();
		map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
		map.put("org_id", org_id);
		memberPresenter.organizeMemberList(map);
	}

	private void initTitle() {
		title.setTitle("选择接收者");
		title.setTitleSize(19);
		title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
		title.setRightText("确定");
		title.setRightTextSize(16);
		title.setRightTextColor(Color.WHITE);
		title.setRightTextVisibility(View.VISIBLE);
		title.setRightVisibility(View.VISIBLE);
		//设置左、right右侧按钮点击监听器
		title.setOnLeftClickListener(this);
		title.setOnRightClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.actionbar_layout_left:
				finish();
				break;
			case R.id.actionbar_layout_right://确定
				// With nothing selected, a toast is shown and the screen stays open.
				if(checklist.size() == 0){
					showToast("请选择");
					return;
				}
				String who_can_see = new Gson().toJson(checklist);
				String username = "";
				// Names are joined with a full-width comma, e.g. selections A, B, C give "A，B，C";
				// a single selection gives just its name.
				for(int i = 0;i < checklist.size();i++){
					if(i == 0){
						username = checknamelist.get(i);
					}else {
						username =username  + "，" + checknamelist.get(i);
					}
				}
				// The launching intent is reused as the result, so it also carries back the org_id
				// extra it arrived with.
				setResult(RESULT_OK, getIntent().putExtra("send_list", who_can_see).putExtra("username", username));
				finish();
				break;
		}
	}

	@Override
	public void onSuccess(final BaseModel bean) {
		// The member list is captured by the listener below, so checkbox positions map into this
		// same list.
		if (bean.getReturn_code() == 0) {
			misiAdapter = new MiSiSendWhoListAdapter(mContext,((OrganizeMemberListReturnBean)bean.getData())
					.getMember_list());
			misi_listview.setAdapter(misiAdapter);
			misiAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {
				@Override
				public void onItemCheckBoxClick(View v, int p, boolean check) {
					// A fresh request is built on every click; when adding it is stored, and when
					// removing only its id is used for matching.
					WhoCanSeeRequest whoCanSeeRequest = new WhoCanSeeRequest();
					whoCanSeeRequest.setId(((OrganizeMemberListReturnBean)bean.getData())
							.getMember_list().get(p).getId());
					whoCanSeeRequest.setType("user");
					if(check){
						checklist.add(whoCanSeeRequest);
						checknamelist.add(((OrganizeMemberListReturnBean)bean.getData())
								.getMember_list().get(p).getUser().getUser_name());

					}else {

						// Unchecking drops checklist entries whose id equals the clicked member's
						// id.
						for (int i = 0;i<checklist.size();i++){
							if(checklist.get(i).getId() == whoCanSeeRequest.getId()){
								checklist.remove(i);
							}
						}
						// List.remove(Object) drops the first name equal to this member's user
						// name, which keeps the name list aligned only when names are distinct.
						checknamelist.remove(((OrganizeMemberListReturnBean)bean.getData())
								.getMember_list().get(p).getUser().getUser_name());

					}
				}
			});
		}else {
			showToast(bean.getReturn_msg());
		}
	}

	@Override
	public void onError(String message) {

	}

	private void initView() {

	}

	private void setListener() {

	}

	@Override
	public void onMemberDeleteSuccess(BaseModel bean) {

	}

	@Override
	public void onMemberDeleteError(String message) {

	}

	@Override
	public void onMemberTagSuccess(BaseModel bean) {

	}

	@Override
	public void onMemberTagError(String message) {

	}
}
