/*
 * Shows a list of MenuBean items in a transparent, wrap-content popup anchored below parentView.
 * The constructor inflates popwindow_menu_list, binds ll_parent and lv_menu, then gives the list a
 * MenuListPopAdapter. A row tap is forwarded to the registered OnMenuItemClickListener with its
 * view and position. show() and hide() keep the isShow flag in step, and a tap on ll_parent hides
 * the popup.
 */
package com.rennetra.lapple.persimmon.weight.MyPopMenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rennetra.lapple.R;

import java.util.List;

public class MenuListPop extends PopupWindow implements View.OnClickListener {
    /** 弹出列表的数据项 */
    private List<MenuBean> datas;
    private View ll_parent, root;
    private ListView lv_menu;
    private Context context;
    private View parentView;
    /**
     * Flag written by show(), hide() and setShow(); it is not read back from the window itself.
     */
    private boolean isShow = false;
    private MenuListPopAdapter menuListPopAdapter;
    OnMenuItemClickListener onMenuItemClickListener;

    /**
     * datas must hold MenuBean objects, since the adapter casts each item; setUpViews must run
     * before initData, which uses lv_menu.
     */
    public MenuListPop(Context context, View parentView, List datas,
                       AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.parentView = parentView;
        this.context = context;
        this.parentView = parentView;
        this.datas = datas;
        setTouchable(true);
        setOutsideTouchable(true);
        // 加载弹出窗体的布局
        root = LayoutInflater.from(context).inflate(R.layout.popwindow_menu_list, null);

        setUpViews();
        // 设置弹出窗体的View
        this.setContentView(root);
        // 设置弹出窗体的宽和高
        initLayout();
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0);// 0x00000000
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setClippingEnabled(true);
        initData();
    }

    private void initData() {
        menuListPopAdapter = new MenuListPopAdapter(context, datas);
        lv_menu.setAdapter(menuListPopAdapter);
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, row taps do nothing; position is the row's index in datas.
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(view, position);
                }
            }
        });
    }

    /**
     * 初始化布局和窗口，宽和高
     */
    private void initLayout() {
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The popup's left edge lines up with parentView, and its top sits 10 pixels below the
     * anchor's bottom.
     */
    public void show() {
        //弹出窗口显示在父布局parentView下方，纵向偏移10
        showAsDropDown(parentView, 0, 10);
        isShow = true;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Changes only the flag; it neither shows nor dismisses the window.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * 去初始化该布局文件里面的控件
     */
    private void setUpViews() {
        ll_parent = root.findViewById(R.id.ll_parent);
        ll_parent.setOnClickListener(this);
        lv_menu = (ListView) root.findViewById(R.id.lv_menu);
    }

    @Override
    public void onClick(View v) {
        // Both branches call hide(), so any view routed here closes the popup.
        switch (v.getId()) {
            case R.id.ll_parent:
                hide();
                break;
            default:
                hide();
        }
    }

    /**
     * Clears the flag, then dismisses the window; calling it while already hidden just clears the
     * flag again.
     */
    public void hide() {
        setShow(false);
        dismiss();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
}
