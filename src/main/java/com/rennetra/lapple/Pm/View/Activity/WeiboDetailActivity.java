/*
 * Shows one weibo post in detail: onCreate binds the views, injects the presenter, session and
 * toaster, attaches itself as the presenter's view and requests the post by the intent's id. The
 * post arrives in onOneWb. It fills the header, picks the repost or plain-post layout, turns
 * mentions, topics and links into clickable spans through highlightMentions, and wires the like
 * button. A like goes back through the presenter, and its outcome lands in onOpBase, which sets
 * the liked flag and posts an event on RxBus. A ViewPager with WbDetailAdapter serves the tabs,
 * and onViewClicked opens user, comment or repost screens.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.DI.component.ActivityComponent3;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OneWbModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RecomUserModel;
import com.rennetra.lapple.Pm.Model.RxWbLike;
import com.rennetra.lapple.Pm.Model.WeiboListModel;
import com.rennetra.lapple.Pm.Presenter.WeiboPresenter2;
import com.rennetra.lapple.Pm.View.Adapter.WbDetailAdapter;
import com.rennetra.lapple.Pm.View.Adapter.WbNewImgAdapter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.Pm.View.CustomView.LinkClickableSpan;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;
import com.rennetra.lapple.rx.RxBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Implements the presenter's PostView, so results come back through the callbacks below; only
 * onOneWb and onOpBase act on them.
 */
public class WeiboDetailActivity extends OpBaseActivity implements WeiboPresenter2.PostView {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar_lift)
    RelativeLayout toolbarLift;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.txt_username)
    TextView txtUsername;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_form)
    TextView txtForm;
    @BindView(R.id.linear_user)
    LinearLayout linearUser;
    @BindView(R.id.txt_wb_content)
    TextView txtWbContent;
    @BindView(R.id.grid_img)
    RecyclerView gridImg;
    @BindView(R.id.txt_report_newcontent)
    TextView txtReportNewcontent;
    @BindView(R.id.txt_report_content)
    TextView txtReportContent;
    @BindView(R.id.grid_report_img)
    RecyclerView gridReportImg;
    @BindView(R.id.layout_store)
    LinearLayout layoutStore;
    @BindView(R.id.tab_store)
    TabLayout tabStore;
    @BindView(R.id.vpager_store)
    ViewPager vpagerStore;
    @BindView(R.id.txt_report)
    TextView txtReport;
    @BindView(R.id.linear_report)
    LinearLayout linearReport;
    @BindView(R.id.txt_evaluate)
    TextView txtEvaluate;
    @BindView(R.id.linear_evaluate)
    LinearLayout linearEvaluate;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.txt_like)
    TextView txtLike;
    @BindView(R.id.linear_like)
    LinearLayout linearLike;
    @BindView(R.id.layout_feed)
    LinearLayout layoutFeed;
    @BindView(R.id.layout_report)
    LinearLayout layoutReport;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.frame_img)
    FrameLayout frameImg;
    @BindView(R.id.img_report_one)
    ImageView imgReportOne;
    @BindView(R.id.frame_reportimg)
    FrameLayout frameReportimg;

    @Inject
    WeiboPresenter2 presenter;
    @Inject
    UserSession userSession;
    @Inject
    ToastHelper toaster;
    /**
     * Post id from the intent's "id" extra, used in the detail request and the like request, and
     * passed to the tabs and to the comment and repost screens.
     */
    private String wbId;
    /**
     * Three tab titles handed to WbDetailAdapter; their indexes 0 to 2 match the cases of the
     * position switch in initData.
     */
    private String[] titles = new String[3];
    /**
     * params carries the detail request; likeParams is prepared in initData without open_id and
     * row, which the like click adds.
     */
    private HashMap<String, String> params, likeParams;
    private OneWbModel.DataBeanXXX wb;
    private WbDetailAdapter adapter;
    private ActivityComponent3 component;
    /**
     * Tab to open first, read from the "position" extra.
     */
    private int position;
    /**
     * Set only after a like succeeds, so a second tap is refused even though the loaded post still
     * reports is_support as 0.
     */
    private boolean liked;

    //高亮文字
    private SpannableString highlightMentions(final Context context, String content,
                                              TextView textView, final String topicId) {
        // Wraps each regex match in a LinkClickableSpan whose click opens a user page by nickname,
        // a topic page with topicId, or ComputerActivity with the URL; text with no matches comes
        // back with no spans.
        final SpannableString spannableString = new SpannableString(content);
        Pattern pattern = Pattern.compile(ApiConstants.mentionRegex);
        Matcher matcher = pattern.matcher(spannableString);
        // The TextView needs LinkMovementMethod to pass taps to the spans. This probing find
        // consumes the first match, so reset rewinds the matcher; without it the loop would skip
        // that match.
        if (matcher.find()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            matcher.reset();
        }
        // group 1: @mention, group 2: topic, group 3: url
        while (matcher.find()) {
            String previousUrl = matcher.group(1);
            int start;
            int end;
            final String nickname;
            if (previousUrl != null) {
                start = matcher.start(1);
                // A trailing colon is cut off both the nickname and the span, and substring(1)
                // drops the first character. Example: group "@bob:" starting at 10 gives nickname
                // "bob" and a span from 10 to 14 that covers "@bob" only; "@bob" without a colon
                // gives the same span.
                if (previousUrl.endsWith(":")) {
                    nickname = previousUrl.substring(1, previousUrl.length() - 1);
                    end = start + previousUrl.length() - 1;
                } else {
                    nickname = previousUrl.substring(1, previousUrl.length());
                    end = start + previousUrl.length();
                }
                LinkClickableSpan clickableSpan = new LinkClickableSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("nickname", nickname);
                        context.startActivity(intent);
                    }
                };
                spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Each group is checked on its own, so a match that fills several groups gets one span
            // per group.
            final String topicTemp = matcher.group(2);
            if (topicTemp != null) {
                start = matcher.start(2);
                end = start + topicTemp.length();

                LinkClickableSpan clickableSpan = new LinkClickableSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        // With an empty topicId the topic tap does nothing; onOneWb passes an
                        // empty id when the post has no topic info.
                        if (!topicId.isEmpty()) {
                            Intent intent = new Intent(context, MyPostActivity.class);
                            intent.putExtra("topicName", topicTemp);
                            intent.putExtra("type", "topic");
                            intent.putExtra("topicId", topicId);
                            context.startActivity(intent);
                        }
                    }
                };
                spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            final String urlTemp = matcher.group(3);
            if (urlTemp != null) {
                start = matcher.start(3);
                end = start + urlTemp.length();
                LinkClickableSpan clickableSpan = new LinkClickableSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        Intent intent = new Intent(context, ComputerActivity.class);
                        intent.putExtra("externalUrl", urlTemp);
                        context.startActivity(intent);
                    }
                };
                spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * The timestamp is in seconds and is scaled to milliseconds for Date, then shown as month-day
     * in the default time zone. A non-numeric string makes Long.valueOf throw
     * NumberFormatException.
     */
    private String formatDate(String timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(new Date(Long.valueOf(timestamp) * 1000));
    }

    /**
     * Reads the intent extras, sets up the tabs and starts the detail request. It must run after
     * binding and injection, since it uses vpagerStore and presenter.
     */
    private void initData() {
        wbId = getIntent().getStringExtra("id");
        // Defaults to 1 when the extra is missing.
        position = getIntent().getIntExtra("position", 1);
        titles[0] = "转发";
        titles[1] = "评价";
        titles[2] = "赞";
        adapter = new WbDetailAdapter(getSupportFragmentManager(), titles, wbId);
        vpagerStore.setAdapter(adapter);
        tabStore.setupWithViewPager(vpagerStore);
        // Values 0 to 2 select that tab, and any other value falls back to tab 1; for example,
        // position 7 opens tab 1.
        switch (position) {
            case 0:
                vpagerStore.setCurrentItem(0);
                break;
            case 1:
                vpagerStore.setCurrentItem(1);
                break;
            case 2:
                vpagerStore.setCurrentItem(2);
                break;
            default:
                vpagerStore.setCurrentItem(1);
                break;
        }
        params = new HashMap<>();
        params.put("access_token", ApiConstants.accessToken);
        params.put("method",      ApiConstants.method);
        params.put("id",          wbId);
        // The result arrives later through onOneWb.
        presenter.getWbDetail(wbId,params);
        // Reused on every like click; open_id and row are put just before each request,
        // overwriting earlier values.
        likeParams = new HashMap<>();
        likeParams.put("access_token", ApiConstants.accessToken);
        likeParams.put("method",      ApiConstants.listMethod);
        likeParams.put("version",     ApiConstants.version);
        likeParams.put("appname",     "Weibo");
        likeParams.put("table",       "Weibo");

    }

    private void initComponent() {
        component = getActivityComponent().activityComponent3();
        component.inject(this);
    }

    /**
     * The PostView callbacks from here through onFollowResult are empty, so errors, request start
     * and finish, lists, recommended users and follow results change nothing on this screen.
     */
    @Override
    public void onError(ErrorModel e) {

    }

    @Override
    public void onWeiboList(WeiboListModel weiboListModel) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onNetworkDone() {

    }

    @Override
    public void onRecomUser(RecomUserModel recomUserModel) {

    }

    @Override
    public void onFollowResult(OpBaseModel result) {

    }

    @Override
    public void onOneWb(OneWbModel result) {
        // wb stays null until this callback runs. The user and repost click cases read it, so they
        // do nothing until the detail has loaded.
        wb = result.getData();
        Glide.with(this).load(wb.getUser().getAvatar128())
                .transform(new CircleTransform(this, 2,
                        getResources().getColor(R.color.white)))
                .placeholder(R.drawable.icon_user_placeholder)
                .into(imgHead);
        txtUsername.setText(wb.getUser().getNickname());
        txtForm.setText(wb.getFrom());
        // The type label shows only when the role id equals the string "31"; calling equals on the
        // literal keeps a null role id from throwing.
        if ("31".equals(wb.getUser().getRole_id())) {
            txtType.setVisibility(View.VISIBLE);
        } else {
            txtType.setVisibility(View.GONE);
        }
        txtTime.setText(formatDate(wb.getCreate_time()));

        String newContent,content;
        String topicId;
        // A repost fills the report layout with the reposter's text and the quoted source, and any
        // other type fills the feed layout. Each branch hides the other layout.
        if ("repost".equals(wb.getType())) {
            layoutReport.setVisibility(View.VISIBLE);
            layoutFeed.setVisibility(View.GONE);
            newContent = wb.getContent();
            topicId ="";
            if (wb.getTopic_info() != null) {
                // Only the first topic is used: its name is appended between # signs, and its id
                // is kept for the topic span's click.
                newContent += "#" + wb.getTopic_info().get(0).getName() + "#";
                topicId = wb.getTopic_info().get(0).getId();
            }
            txtReportNewcontent.setText(highlightMentions(this, newContent, txtReportNewcontent, topicId));

            // The quoted source's text gets the prefix "@nickname:" so its author becomes a
            // mention span; nickname "amy" and content "hi" give "@amy:hi". It reuses the repost's
            // topicId.
            if (wb.getData().getSource() != null) {
                if (wb.getData().getSource().getContent() != null) {
                    content = wb.getData().getSource().getContent();
                    if (wb.getData().getSource().getUser() != null) {
                        content = "@" + wb.getData().getSource().getUser().getNickname() +":" + content;
                    }
                    txtReportContent.setText(highlightMentions(this, content, txtReportContent,topicId));
                }
                // With attachments the thumbnails go into a three-column grid and the single-image
                // view is hidden; without them the whole image frame is hidden.
                if (wb.getData().getSource().getAttach() != null) {
                    frameReportimg.setVisibility(View.VISIBLE);
                    gridReportImg.setVisibility(View.VISIBLE);
                    imgReportOne.setVisibility(View.GONE);
                    WbNewImgAdapter adapter = new WbNewImgAdapter(this, wb.getData().getSource().getAttach().getImage().getThumb());
                    gridReportImg.setLayoutManager(new GridLayoutManager(this, 3));
                    gridReportImg.setAdapter(adapter);
                } else {
                    frameReportimg.setVisibility(View.GONE);
                }
            }
        } else {
            content = wb.getContent();
            layoutReport.setVisibility(View.GONE);
            layoutFeed.setVisibility(View.VISIBLE);
            topicId = "";
            if (wb.getAttach() != null) {
                frameImg.setVisibility(View.VISIBLE);
                gridImg.setVisibility(View.VISIBLE);
                imgOne.setVisibility(View.GONE);
                WbNewImgAdapter adapter = new WbNewImgAdapter(this, wb.getAttach().getImage().getThumb());
                gridImg.setLayoutManager(new GridLayoutManager(this, 3));
                gridImg.setAdapter(adapter);
            } else {
                frameImg.setVisibility(View.GONE);
            }
            if (wb.getTopic_info() != null) {
                content += "#" + wb.getTopic_info().get(0).getName() + "#";
                topicId = wb.getTopic_info().get(0).getId();
            }
            txtWbContent.setText(highlightMentions(this, content, txtWbContent, topicId));
        }

        // Only a nonzero is_support switches to the liked look here; otherwise the layout's
        // default look stays.
        if (wb.getIs_support() != 0) {
            imgLike.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.like));
            txtLike.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        // Set again on each onOneWb call, replacing any earlier listener.
        linearLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a like only when the server reports no support and no like has succeeded
                // on this screen; otherwise it shows a toast.
                if (wb.getIs_support() == 0 && !liked) {
                    likeParams.put("open_id",userSession.getOpenId());
                    likeParams.put("row",wbId);
                    presenter.likeWb(likeParams);
                } else {
                    toaster.show("您已赞过");
                }
            }
        });

    }

    @Override
    public void onOpBase(OpBaseModel result) {
        // Code 200 counts as success: the liked flag and look are set, and an RxWbLike event goes
        // on the bus. Any other code shows the result's info text.
        if (result.getCode() == 200) {
            liked = true;
            txtLike.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            imgLike.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.like));
            RxBus.getDefault().post(new RxWbLike());
        } else {
            toaster.show(result.getInfo());
        }
    }

    /**
     * Returns null until initComponent has run in onCreate.
     */
    public ActivityComponent3 getComponent() {
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbdetail);
        // Order matters: views are bound before initData touches vpagerStore, and injection comes
        // before attachView and the request in initData, which would otherwise use a null
        // presenter.
        ButterKnife.bind(this);
        initComponent();
        presenter.attachView(this);
        initData();
    }

    @OnClick({R.id.btn_back, R.id.linear_evaluate, R.id.linear_report, R.id.linear_user})
    public void onViewClicked(View v) {
        // Cases that build no intent leave it null, so nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.linear_user:
                // Ignored until onOneWb has loaded the post.
                if (wb == null) {
                    break;
                }
                intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("uId", wb.getUid());
                break;
            case R.id.linear_evaluate:
                // Logged-out users go to LoginActivity instead.
                if (userSession.isLogin()) {
                    intent = new Intent(this, CommentWbActivity.class);
                    intent.putExtra("id", wbId);
                    intent.putExtra("isComment", true);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                break;
            case R.id.linear_report:
                if (userSession.isLogin()) {
                    if (wb == null) {
                        break;
                    }
                    String sourcecId = "";
                    String imgPath,name,content;
                    imgPath = wb.getUser().getAvatar128();
                    name = wb.getUser().getNickname();
                    content = wb.getContent();
                    // The source id is the quoted post's id for a repost, or stays empty if there
                    // is no source, and the post's own id otherwise; a plain post with id 42 sends
                    // souceId 42.
                    if ("repost".equals(wb.getType())) {
                        if (wb.getData().getSource() != null) {
                            sourcecId = wb.getData().getSource().getId();
                        }
                    } else {
                        sourcecId = wbId;
                    }
                    intent = new Intent(this, CommentWbActivity.class);
                    intent.putExtra("id", wbId);
                    intent.putExtra("souceId", sourcecId);
                    intent.putExtra("imgPath", imgPath);
                    intent.putExtra("name", name);
                    intent.putExtra("content", content);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                break;
            // Back builds no intent; it only calls onBackPressed.
            case R.id.btn_back:
                onBackPressed();
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
