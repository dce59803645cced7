/*
 * Builds its whole view tree in code: a dimmed RelativeLayout with six balloon copies on two
 * columns and three rows, and above them a full-size FrameLayout holding the ring buttons and the
 * dynamic button with its count badge. Every ring button, and the balloon backgrounds, get the
 * same R ids as the page's own views, so one click handler can tell them apart. Everything starts
 * hidden (balloon copies GONE, buttons INVISIBLE); the page decides what to show through the
 * getters. showPopupWindow opens the layer over the whole window.
 */
package com.rennetra.lapple.persimmon.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetra.lapple.R;

/**
 * 家/组织气球的浮层: a full-screen dimmed layer (bg_rl) over the balloon page. It holds a copy of
 * each of the six balloons (avatar, admin star, name; the page shows the picked one) and the ring of
 * buttons that CreateCircleUtils flies out round it. The page places and fills the views through
 * the getters, and reads clicks by the ids it switches on.
 */
public class HomePopWindow extends PopupWindow {
    private Activity activity;
    private RelativeLayout bg_rl;
    /**
     * Outer column of each balloon copy: the balloon on top and its name below; index 0..5 matches
     * the getters numbered 1..6.
     */
    private LinearLayout[] ll_qiu_copy = new LinearLayout[6];
    /**
     * Inner 80 dp square of each copy, holding the avatar and the star.
     */
    private LinearLayout[] qi_qiu_bg_ll = new LinearLayout[6];
    private RoundImageView[] roundImageView = new RoundImageView[6];
    private TextView[] copy_name_tv = new TextView[6];
    private TextView[] star = new TextView[6];
    /**
     * Ring buttons, each 56 dp and stacked at the top-left of the ring until moved.
     */
    private Button btn_more, btn_zan, btn_comment, btn_at, btn_bank, bt_interaction, btn_main;
    private FrameLayout btn_dynamic_fl;
    private TextView btn_dynamic;
    /**
     * Count badge, pinned to the top-end corner of the dynamic button and GONE until the page
     * fills it.
     */
    private TextView tv_dynamic_num;

    public HomePopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        bg_rl = new RelativeLayout(activity);
        bg_rl.setBackgroundColor(Color.parseColor("#99000000"));
        // Gives each inner balloon the page balloon's id at the same index, so the ids work with
        // the same click switch.
        int[] balloonIds = {R.id.qi_qiu_bg_ll, R.id.qi_qiu_bg_ll2, R.id.qi_qiu_bg_ll3, R.id.qi_qiu_bg_ll4, R.id.qi_qiu_bg_ll5, R.id.qi_qiu_bg_ll6};
        int size = dp(80);
        for (int i = 0; i < 6; i++) {
            ll_qiu_copy[i] = new LinearLayout(activity);
            ll_qiu_copy[i].setOrientation(LinearLayout.VERTICAL);
            ll_qiu_copy[i].setGravity(Gravity.CENTER_HORIZONTAL);
            ll_qiu_copy[i].setVisibility(View.GONE);
            qi_qiu_bg_ll[i] = new LinearLayout(activity);
            qi_qiu_bg_ll[i].setId(balloonIds[i]);
            qi_qiu_bg_ll[i].setOrientation(LinearLayout.VERTICAL);
            qi_qiu_bg_ll[i].setGravity(Gravity.CENTER);
            roundImageView[i] = new RoundImageView(activity);
            qi_qiu_bg_ll[i].addView(roundImageView[i], new LinearLayout.LayoutParams(dp(50), dp(50)));
            star[i] = new TextView(activity);
            star[i].setText("★");
            star[i].setTextColor(Color.YELLOW);
            star[i].setVisibility(View.GONE);
            qi_qiu_bg_ll[i].addView(star[i]);
            ll_qiu_copy[i].addView(qi_qiu_bg_ll[i], new LinearLayout.LayoutParams(size, size));
            copy_name_tv[i] = new TextView(activity);
            copy_name_tv[i].setTextColor(Color.WHITE);
            ll_qiu_copy[i].addView(copy_name_tv[i]);
            // 两列三行, 与页面上的气球位置相对应
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Even indexes go to the left column and odd ones to the right.
            lp.addRule(i % 2 == 0 ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            // i / 2 is the row: index 0 and 1 sit 120 dp from the top, 2 and 3 at 260 dp, 4 and 5
            // at 400 dp.
            lp.setMargins(dp(40), dp(120 + (i / 2) * 140), dp(40), 0);
            bg_rl.addView(ll_qiu_copy[i], lp);
        }
        // Added after the balloons and at MATCH_PARENT, so the ring and its buttons are drawn
        // above every balloon copy.
        FrameLayout ring = new FrameLayout(activity);
        btn_more = button(ring, R.id.btn_more, "更多");
        btn_zan = button(ring, R.id.btn_zan, "点赞");
        btn_comment = button(ring, R.id.btn_comment, "评论");
        btn_at = button(ring, R.id.btn_at, "@我");
        btn_bank = button(ring, R.id.btn_bank, "时间银行");
        bt_interaction = button(ring, R.id.bt_interaction, "互动");
        btn_main = button(ring, R.id.btn_main, "主页");
        btn_dynamic_fl = new FrameLayout(activity);
        // INVISIBLE keeps its size for placement while hidden, like the other ring buttons.
        btn_dynamic_fl.setVisibility(View.INVISIBLE);
        btn_dynamic = new TextView(activity);
        btn_dynamic.setId(R.id.btn_dynamic);
        btn_dynamic.setText("动态");
        btn_dynamic.setGravity(Gravity.CENTER);
        btn_dynamic.setTextColor(Color.WHITE);
        btn_dynamic.setBackgroundColor(Color.parseColor("#ff8c00"));
        btn_dynamic_fl.addView(btn_dynamic, new FrameLayout.LayoutParams(dp(56), dp(56)));
        tv_dynamic_num = new TextView(activity);
        tv_dynamic_num.setVisibility(View.GONE);
        btn_dynamic_fl.addView(tv_dynamic_num, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ring.addView(btn_dynamic_fl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bg_rl.addView(ring, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The popup fills the window, so bg_rl's dim covers the whole page.
        setContentView(bg_rl);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key input while it is open.
        setFocusable(true);
        // Transparent so only bg_rl's colour shows as the dim.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** 圆环上的按钮, hidden until the ring opens */
    private Button button(FrameLayout ring, int id, String text) {
        // Each button is added to the ring at once; the returned reference is the field the page
        // reads through the getters.
        Button button = new Button(activity);
        button.setId(id);
        button.setText(text);
        button.setVisibility(View.INVISIBLE);
        ring.addView(button, new FrameLayout.LayoutParams(dp(56), dp(56)));
        return button;
    }

    private int dp(int value) {
        // Adds 0.5 before truncating, to round to the nearest pixel: 80 dp at density 2.75 gives
        // 220.5, which truncates to 220.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void showPopupWindow(View parent) {
        // With MATCH_PARENT width and height, placing it at 0,0 with no gravity covers the window
        // of parent.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    public RelativeLayout getBg_rl() {
        return bg_rl;
    }

    public Button getBtn_more() {
        return btn_more;
    }

    public Button getBtn_zan() {
        return btn_zan;
    }

    public Button getBtn_comment() {
        return btn_comment;
    }

    public Button getBtn_at() {
        return btn_at;
    }

    public Button getBtn_bank() {
        return btn_bank;
    }

    public Button getBt_interaction() {
        return bt_interaction;
    }

    public Button getBtn_main() {
        return btn_main;
    }

    public TextView getBtn_dynamic() {
        return btn_dynamic;
    }

    public FrameLayout getBtn_dynamic_fl() {
        return btn_dynamic_fl;
    }

    public TextView getTv_dynamic_num() {
        return tv_dynamic_num;
    }

    /**
     * The numbered getters map 1..6 onto array indexes 0..5; the getters with no number return
     * index 0.
     */
    public LinearLayout getLl_qiu_1_copy() {
        return ll_qiu_copy[0];
    }

    public LinearLayout getLl_qiu_2_copy() {
        return ll_qiu_copy[1];
    }

    public LinearLayout getLl_qiu_3_copy() {
        return ll_qiu_copy[2];
    }

    public LinearLayout getLl_qiu_4_copy() {
        return ll_qiu_copy[3];
    }

    public LinearLayout getLl_qiu_5_copy() {
        return ll_qiu_copy[4];
    }

    public LinearLayout getLl_qiu_6_copy() {
        return ll_qiu_copy[5];
    }

    public LinearLayout getQi_qiu_bg_ll() {
        return qi_qiu_bg_ll[0];
    }

    public LinearLayout getQi_qiu_bg_ll2() {
        return qi_qiu_bg_ll[1];
    }

    public LinearLayout getQi_qiu_bg_ll3() {
        return qi_qiu_bg_ll[2];
    }

    public LinearLayout getQi_qiu_bg_ll4() {
        return qi_qiu_bg_ll[3];
    }

    public LinearLayout getQi_qiu_bg_ll5() {
        return qi_qiu_bg_ll[4];
    }

    public LinearLayout getQi_qiu_bg_ll6() {
        return qi_qiu_bg_ll[5];
    }

    public RoundImageView getRoundImageView() {
        return roundImageView[0];
    }

    public RoundImageView getRoundImageView2() {
        return roundImageView[1];
    }

    public RoundImageView getRoundImageView3() {
        return roundImageView[2];
    }

    public RoundImageView getRoundImageView4() {
        return roundImageView[3];
    }

    public RoundImageView getRoundImageView5() {
        return roundImageView[4];
    }

    public RoundImageView getRoundImageView6() {
        return roundImageView[5];
    }

    public TextView getCopy_name_tv() {
        return copy_name_tv[0];
    }

    public TextView getCopy_name2_tv() {
        return copy_name_tv[1];
    }

    public TextView getCopy_name3_tv() {
        return copy_name_tv[2];
    }

    public TextView getCopy_name4_tv() {
        return copy_name_tv[3];
    }

    public TextView getCopy_name5_tv() {
        return copy_name_tv[4];
    }

    public TextView getCopy_name6_tv() {
        return copy_name_tv[5];
    }

    public TextView getStar_one() {
        return star[0];
    }

    public TextView getStar_two() {
        return star[1];
    }

    public TextView getStar_three() {
        return star[2];
    }

    public TextView getStar_four() {
        return star[3];
    }

    public TextView getStar_five() {
        return star[4];
    }

    public TextView getStar_six() {
        return star[5];
    }
}
