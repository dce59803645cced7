/*
 * Shows a user's profile header: name, sex, location, signature and a horizontal row of
 * recommended users. onCreate fills the @Inject fields from the host UserInfoActivity's component.
 * onCreateView binds the views and attaches the fragment to UserInfoPresenter as its view.
 * onActivityCreated subscribes to RxUser events on RxBus and asks the presenter to load user info.
 * Results come back through the UserInfoView callbacks, of which only onRecomUsers changes the
 * screen. The RxBus subscription is kept in disposables and ended in onDestroyView before the
 * views are unbound.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RecomUserModel;
import com.rennetra.lapple.Pm.Model.RxUser;
import com.rennetra.lapple.Pm.Model.UserModel;
import com.rennetra.lapple.Pm.Presenter.UserInfoPresenter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Activity.UserInfoActivity;
import com.rennetra.lapple.Pm.View.Adapter.WbHeadAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.rx.RxBus;
import com.rennetra.lapple.rx.RxObserver;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import javax.inject.Inject;

public class UserMainFragment extends BaseFragment implements UserInfoPresenter.UserInfoView {
   @BindView(R.id.recy_head)
   RecyclerView recyHead;
   @BindView(R.id.txt_name)
   TextView txtName;
   @BindView(R.id.txt_sex)
   TextView txtSex;
   @BindView(R.id.txt_locate)
   TextView txtLocate;
   @BindView(R.id.txt_signature)
   TextView txtSignature;
   /**
    * Injected in onCreate and attached to this fragment in onCreateView, so it is ready before
    * loadUserInfo runs in onActivityCreated.
    */
   @Inject
   UserInfoPresenter presenter;
   @Inject
   ToastHelper toastHelper;
   @Inject
   UserSession userSession;
   private WbHeadAdapter headAdapter;
   private LinearLayoutManager layoutManager;
   private Unbinder unbinder;
   private HashMap<String, String> params;
   /**
    * Created by subscribeUserUpdates, so onDestroyView expects onActivityCreated to have run.
    */
   private CompositeDisposable disposables;

   public static Fragment newInstance(String status) {
      Fragment fragment = new UserMainFragment();
      Bundle bundle = new Bundle();
      bundle.putString("status", status);
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_user_main, container, false);
      this.unbinder = ButterKnife.bind(this, v);
      // The view is attached after binding, so presenter callbacks find the bound fields set.
      this.presenter.attachView(this);
      return v;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
   }

   @Override
   public void showLoading() {

   }

   @Override
   public void onRecomUsers(RecomUserModel model) {
      // A non-200 response leaves the recommended-user row as it was.
      if (model.getCode() == 200) {
         this.headAdapter = new WbHeadAdapter(this.getActivity(), model.getData());
         // A new horizontal LinearLayoutManager and adapter are built for each successful
         // response, so the head row scrolls sideways.
         this.layoutManager = new LinearLayoutManager(this.getActivity());
         this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
         this.recyHead.setLayoutManager(this.layoutManager);
         this.recyHead.setAdapter(this.headAdapter);
      }

   }

   @Override
   public void onOpResult(OpBaseModel model) {
   }

   @Override
   public void onUserInfo(UserModel model) {
   }

   @Override
   public void onFollowResult(OpBaseModel model) {
   }

   @Override
   public void onError(ErrorModel error) {
   }

   /**
    * Each call replaces disposables with a new set that holds the RxUser subscription.
    */
   public void subscribeUserUpdates() {
      this.disposables = new CompositeDisposable();
      RxBus.getInstance().toObservable(RxUser.class).subscribe(new RxObserver<RxUser>() {
         @Override
         public void onSubscribe(Disposable d) {
            // Keeping the Disposable lets onDestroyView end the subscription.
            UserMainFragment.this.disposables.add(d);
         }

         @Override
         public void onNext(RxUser user) {
            // The name is always replaced. An empty signature or location keeps the text already
            // shown.
            UserMainFragment.this.txtName.setText(user.getUserName());
            if (!user.getSignature().isEmpty()) {
               UserMainFragment.this.txtSignature.setText(user.getSignature());
            }

            if (!user.getLocate().isEmpty()) {
               UserMainFragment.this.txtLocate.setText(user.getLocate());
            }

         }

      });
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      // After the superclass step, fills the @Inject fields from the host's component, which
      // requires the host to be a UserInfoActivity. This has to happen before onCreateView, which
      // uses presenter.
      super.onCreate(savedInstanceState);
      ((UserInfoActivity)this.getActivity()).getComponent().inject(this);
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The params carry the access token, the session's open id, the user-info method name and
      // the API version.
      this.subscribeUserUpdates();
      this.params = new HashMap();
      this.params.put("access_token", ApiConstants.ACCESS_TOKEN);
      this.params.put("open_id", this.userSession.getOpenId());
      this.params.put("method", ApiConstants.METHOD_USER_INFO);
      this.params.put("version", ApiConstants.VERSION);
      this.presenter.loadUserInfo(this.params);
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
   }

   @Override
   public void hideLoading() {
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Disposing before unbind ends the subscription, so onNext cannot write to views whose
      // fields are about to be nulled.
      if (!this.disposables.isDisposed()) {
         this.disposables.dispose();
      }

      this.unbinder.unbind();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }
}
