/*
 * Shows the report tab for a post as a plain inflated layout with no bound fields, presenter or
 * subscriptions. newInstance stores the post id under "status" just as the comment and like tabs
 * do, but this class reads no arguments itself. Each lifecycle override only calls through to
 * BaseFragment.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.rennetra.lapple.R;

public class WbReportFragment extends BaseFragment {


    /**
     * The fragment is built with its no-argument constructor and receives the id only through the
     * arguments bundle, which Android keeps when it recreates the fragment.
     */
    public static Fragment newInstance(String mid) {
        Fragment fragment = new WbReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wb_report, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
