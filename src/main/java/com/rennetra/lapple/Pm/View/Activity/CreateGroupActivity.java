/*
 * Screen for creating a group from a typed name and a type picked from a popup list. onCreate
 * prepares two parameter maps, one for querying types and one for submitting. Tapping the type
 * field asks the presenter for types, and onGroupTypesLoaded shows them in a TypePopupWindow whose
 * selection fills typeId and typeName. The commit button checks both inputs, adds them to the
 * submit map and calls createGroup; onCreateResult closes the screen on code 200.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.GroupComponent;
import com.rennetra.lapple.Pm.Model.CreateGroupModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.GroupTypeModel;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.TypePopupWindow;
import com.rennetra.lapple.Pm.presenter.CreateGroupPresenter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class CreateGroupActivity extends OpBaseActivity implements CreateGroupPresenter.GroupView {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_commit)
    TextView txtCommit;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.txt_name)
    EditText txtName;
    @BindView(R.id.txt_class)
    EditText txtClass;
    @BindView(R.id.view_gray)
    View viewGray;

    @Inject
    ToastHelper toaster;
    @Inject
    UserSession userManager;
    @Inject
    CreateGroupPresenter presenter;

    private GroupComponent component;
    private HashMap<String,String> createParams,typeParams;
    /**
     * Empty strings mean that no type has been chosen yet; the commit check relies on typeId
     * staying empty until a selection is made in the popup.
     */
    private String typeId = "",typeName = "";
    private TypePopupWindow typePopup;

    private void initComponent() {
        component = getAppComponent().createGroupComponent();
        component.inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(ErrorModel m) {

    }

    @Override
    public void onGroupTypesLoaded(final GroupTypeModel m) {
        if(m.getCode()==200){
            // The popup is built once, from the list in the first successful response; later loads
            // reuse it and show that same list.
            if(typePopup==null){
                typePopup = new TypePopupWindow(this,viewGray,m.getData());
            }
            typePopup.showAt(txtClass);
            // The listener is set again on every successful load, and each selection overwrites
            // typeId, the field text and typeName.
            typePopup.setOnTypeSelectedListener(new TypePopupWindow.OnTypeSelectedListener() {
                @Override
                public void onTypeSelected(String id, String name) {
                    typeId = id;
                    txtClass.setText(name);
                    typeName = name;
                }
            });
        }
    }

    @Override
    public void onCreateResult(CreateGroupModel m) {
        // Only code 200 shows the server's info and closes the screen; other codes leave it open
        // without a message.
        if(m.getCode()==200){
            toaster.show(m.getInfo());
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);
        initComponent();
        presenter.attachView(this);
        // Must follow initComponent, because userManager supplies the uid and open id.
        createParams = new HashMap<>();
        createParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        createParams.put("method", ApiConstants.METHOD_SUBMIT);
        createParams.put("version",ApiConstants.VERSION);
        createParams.put("uid",userManager.getUid());
        createParams.put("open_id", userManager.getOpenId());

        // The type query uses METHOD_QUERY and carries no user ids.
        typeParams = new HashMap<>();
        typeParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        typeParams.put("method", ApiConstants.METHOD_QUERY);
        typeParams.put("version",ApiConstants.VERSION);
    }

    @OnClick({R.id.btn_back, R.id.txt_commit, R.id.img_head, R.id.txt_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.txt_commit:
                // The name is trimmed, so a name made only of spaces counts as empty.
                String name = txtName.getText().toString().trim();
                if(name.isEmpty()){
                    toaster.show("请填写群名");
                }else{
                    if(typeId.isEmpty()){
                        toaster.show("请选择群类型");
                    }else{
                        // The same map is updated in place on each submit, so a retry sends the
                        // latest name and type over the earlier values.
                        createParams.put("type",typeName);
                        createParams.put("title",name);
                        createParams.put("type_id",typeId);
                        presenter.createGroup(createParams);
                    }
                }

                break;
            case R.id.img_head:
                break;
            case R.id.txt_class:
                presenter.loadGroupTypes(typeParams);
                break;
        }
    }
}
