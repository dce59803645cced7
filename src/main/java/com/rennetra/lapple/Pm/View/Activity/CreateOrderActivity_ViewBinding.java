/*
 * Connects CreateOrderActivity's annotated fields to views in the inflated layout and routes
 * clicks on seven of them to onViewClicked. Each view is found by id through ButterKnife's Utils,
 * which throws an exception naming the field if the view is missing or has the wrong type. The
 * clickable views are also kept in fields of this binding, because unbind must later detach their
 * listeners. Construction is marked for the UI thread and needs the layout already set, and unbind
 * may run only once, after which the activity's view fields are null.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class CreateOrderActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here marks the binding as already released.
     */
    private CreateOrderActivity target;

    /**
     * The seven views that get listeners, held only so unbind can remove those listeners.
     */
    private View viewBtnBack;
    private View viewTxtHouse;
    private View viewTxtHouseon;
    private View viewLayoutHugong;
    private View viewLayoutBuytime;
    private View viewLayoutStarttime;
    private View viewLayoutEndtime;

    @UiThread
    public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        // castView checks the found view against ImageButton before assigning it.
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        viewBtnBack = view;
        // Each clickable view gets a DebouncingOnClickListener that forwards the clicked view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and typed in one step and are not kept in this
        // binding.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbarLift = Utils.findRequiredViewAsType(source, R.id.toolbar_lift, "field 'toolbarLift'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_house, "field 'txtHouse' and method 'onViewClicked'");
        target.txtHouse = Utils.castView(view, R.id.txt_house, "field 'txtHouse'", TextView.class);
        viewTxtHouse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_houseon, "field 'txtHouseon' and method 'onViewClicked'");
        target.txtHouseon = Utils.castView(view, R.id.txt_houseon, "field 'txtHouseon'", TextView.class);
        viewTxtHouseon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtHugong = Utils.findRequiredViewAsType(source, R.id.txt_hugong, "field 'txtHugong'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_hugong, "field 'layoutHugong' and method 'onViewClicked'");
        target.layoutHugong = Utils.castView(view, R.id.layout_hugong, "field 'layoutHugong'", LinearLayout.class);
        viewLayoutHugong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editBadnum = Utils.findRequiredViewAsType(source, R.id.edit_badnum, "field 'editBadnum'", EditText.class);
        target.editOldname = Utils.findRequiredViewAsType(source, R.id.edit_oldname, "field 'editOldname'", EditText.class);
        target.txtBuytime = Utils.findRequiredViewAsType(source, R.id.txt_buytime, "field 'txtBuytime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_buytime, "field 'layoutBuytime' and method 'onViewClicked'");
        target.layoutBuytime = Utils.castView(view, R.id.layout_buytime, "field 'layoutBuytime'", LinearLayout.class);
        viewLayoutBuytime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtStarttime = Utils.findRequiredViewAsType(source, R.id.txt_starttime, "field 'txtStarttime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_starttime, "field 'layoutStarttime' and method 'onViewClicked'");
        target.layoutStarttime = Utils.castView(view, R.id.layout_starttime, "field 'layoutStarttime'", LinearLayout.class);
        viewLayoutStarttime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtEndtime = Utils.findRequiredViewAsType(source, R.id.txt_endtime, "field 'txtEndtime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_endtime, "field 'layoutEndtime' and method 'onViewClicked'");
        target.layoutEndtime = Utils.castView(view, R.id.layout_endtime, "field 'layoutEndtime'", LinearLayout.class);
        viewLayoutEndtime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editContact = Utils.findRequiredViewAsType(source, R.id.edit_contact, "field 'editContact'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
        target.btnPayment = Utils.findRequiredViewAsType(source, R.id.btn_payment, "field 'btnPayment'", Button.class);
        // viewGray is declared as a plain View, so no cast is needed.
        target.viewGray = Utils.findRequiredView(source, R.id.view_gray, "field 'viewGray'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderActivity target = this.target;
        // A second unbind fails fast rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other step, so the check above rejects every later call.
        this.target = null;

        // Nulling the activity's view fields drops its references to the view hierarchy.
        target.btnBack = null;
        target.txtTitle = null;
        target.toolbarLift = null;
        target.txtHouse = null;
        target.txtHouseon = null;
        target.txtHugong = null;
        target.layoutHugong = null;
        target.editBadnum = null;
        target.editOldname = null;
        target.txtBuytime = null;
        target.layoutBuytime = null;
        target.txtStarttime = null;
        target.layoutStarttime = null;
        target.txtEndtime = null;
        target.layoutEndtime = null;
        target.editContact = null;
        target.editPhone = null;
        target.txtMoney = null;
        target.btnPayment = null;
        target.viewGray = null;

        // Each listener is removed before its view reference is dropped, since the anonymous
        // listeners hold target.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewTxtHouse.setOnClickListener(null);
        viewTxtHouse = null;
        viewTxtHouseon.setOnClickListener(null);
        viewTxtHouseon = null;
        viewLayoutHugong.setOnClickListener(null);
        viewLayoutHugong = null;
        viewLayoutBuytime.setOnClickListener(null);
        viewLayoutBuytime = null;
        viewLayoutStarttime.setOnClickListener(null);
        viewLayoutStarttime = null;
        viewLayoutEndtime.setOnClickListener(null);
        viewLayoutEndtime = null;
    }
}
