/*
 * Shows a two-column grid of entries fetched from the server for one id, or an empty view when
 * there are none. newInstance stores the id under "status", and onCreate copies it into status.
 * onCreateView binds the views and sets up the grid. onActivityCreated sends the id as "user_id"
 * in a POST to the "OldmanList" endpoint. The response callback parses the JSON into an adapter or
 * shows the empty view, and it checks for the nulled view fields that onDestroyView leaves behind.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetra.lapple.Pm.Model.OldManModel;
import com.rennetra.lapple.Pm.Model.ResponseData;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Adapter.OldManListAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ApiClient;

import java.lang.reflect.Type;
import java.util.HashMap;

public class TimeBankFragment extends BaseFragment {
   /**
    * Request parameters, rebuilt on each onActivityCreated with only the "user_id" entry.
    */
   private HashMap<String, String> params;
   /**
    * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
    */
   Unbinder unbinder;
   private OldManListAdapter adapter;
   /**
    * Id taken from the "status" argument and sent to the server as "user_id".
    */
   private String status;
   @BindView(R.id.recy_bank)
   RecyclerView recyBank;
   @BindView(R.id.txt_errpr)
   TextView txtErrpr;
   @BindView(R.id.view_empty)
   LinearLayout viewEmpty;

   /**
    * Posts params to BASE_URL + "OldmanList" and updates the views in the callback, building a new
    * adapter for each successful response.
    */
   private void loadOldManList(HashMap<String, String> params) {
      ApiClient.post(ApiConstants.BASE_URL + "OldmanList", params, new ApiClient.ApiCallback() {
         @Override
         public void onSuccess(ResponseData responseData) {
            // The response can arrive after onDestroyView has unbound the views and set them to
            // null, so the callback stops here instead of touching them.
            if (TimeBankFragment.this.recyBank == null || TimeBankFragment.this.viewEmpty == null) {
               return;
            }
            // A non-200 code or empty raw data shows the empty view. When the parsed model has
            // null data, neither view's visibility is changed.
            if (responseData.getCode() == 200 && !responseData.getData().isEmpty()) {
               Gson gson = new Gson();
               // The anonymous TypeToken subclass carries the full type to Gson at run time.
               Type type = new TypeToken<OldManModel>() {
               }.getType();
               OldManModel m = (OldManModel) gson.fromJson(responseData.getJson(), type);
               if (m.getData() != null) {
                  TimeBankFragment.this.recyBank.setVisibility(View.VISIBLE);
                  TimeBankFragment.this.viewEmpty.setVisibility(View.GONE);
                  TimeBankFragment.this.adapter = new OldManListAdapter(TimeBankFragment.this.getActivity(), m.getData());
                  TimeBankFragment.this.recyBank.setAdapter(TimeBankFragment.this.adapter);
               }
            } else {
               TimeBankFragment.this.recyBank.setVisibility(View.GONE);
               TimeBankFragment.this.viewEmpty.setVisibility(View.VISIBLE);
            }

         }

      });
   }

   /**
    * Creates the fragment with the id stored under the "status" key, which onCreate reads back.
    */
   public static Fragment newInstance(String status) {
      Fragment fragment = new TimeBankFragment();
      Bundle bundle = new Bundle();
      bundle.putString("status", status);
      fragment.setArguments(bundle);
      return fragment;
   }

   private void setupLayoutManager() {
      // Two spans, so items are laid out two per row.
      GridLayoutManager glManager = new GridLayoutManager(getActivity(), 2);
      this.recyBank.setLayoutManager(glManager);
   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_timebank, container, false);
      // Binding has to come before setupLayoutManager, because recyBank stays null until
      // ButterKnife fills it.
      this.unbinder = ButterKnife.bind(this, v);
      this.setupLayoutManager();
      return v;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Bundle.getString with a default returns "" when the key is absent or mapped to null, so
      // status is never null after this line.
      this.status = this.getArguments().getString("status", "");
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.params = new HashMap();
      if (this.status != null) {
         this.params.put("user_id", this.status);
         this.loadOldManList(this.params);
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Sets the bound view fields back to null, which the network callback checks for.
      this.unbinder.unbind();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }
}
