/*
 * Runs a discovery screen that asks the injected FindPresenter for topics, hot content and app-key
 * content once it is created. As the presenter calls back into the FindView methods, it fills a
 * banner, a horizontal list, a topic grid and four preview images. Each filled callback acts only
 * when the response code is 200. Bottom-bar clicks replace this screen with another one. Clicks on
 * the search, people, group, topic, blank and fourth-image views open a new screen on top. The
 * blank-image URLs from showBlankIntro are kept in a field so a later click can pass them on.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.DI.component.ActivityComponent2;
import com.rennetra.lapple.Pm.Model.BlankIntroModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.FindAdvModel;
import com.rennetra.lapple.Pm.Model.TopicModel;
import com.rennetra.lapple.Pm.Presenter.FindPresenter;
import com.rennetra.lapple.Pm.View.Adapter.FindHorAdvAdapter;
import com.rennetra.lapple.Pm.View.Adapter.TopicGridAdapter;
import com.rennetra.lapple.Pm.View.CustomView.BannerItem;
import com.rennetra.lapple.Pm.View.CustomView.MyGridView;
import com.rennetra.lapple.Pm.View.CustomView.SimpleImageBanner;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class FindActivity extends OpBaseActivity implements View.OnClickListener, FindPresenter.FindView {
    @BindView(R.id.rb_home)
    TextView rbHome;
    @BindView(R.id.rb_message)
    TextView rbMessage;
    @BindView(R.id.rb_release)
    ImageButton rbRelease;
    @BindView(R.id.rb_find)
    TextView rbFind;
    @BindView(R.id.rb_my)
    TextView rbMy;
    @BindView(R.id.rg_main)
    LinearLayout rgMain;
    @BindView(R.id.txt_search)
    TextView txtSearch;
    @BindView(R.id.convenientBanner)
    SimpleImageBanner convenientBanner;
    @BindView(R.id.txt_pepole)
    TextView txtPepole;
    @BindView(R.id.txt_group)
    TextView txtGroup;
    @BindView(R.id.txt_topic)
    TextView txtTopic;
    @BindView(R.id.txt_blank)
    TextView txtBlank;
    @BindView(R.id.gird_search)
    MyGridView girdSearch;
    @BindView(R.id.recy_search)
    RecyclerView recySearch;
    @BindView(R.id.img_blank1)
    ImageView imgBlank1;
    @BindView(R.id.img_blank2)
    ImageView imgBlank2;
    @BindView(R.id.img_blank3)
    ImageView imgBlank3;
    @BindView(R.id.img_blank4)
    ImageView imgBlank4;

    @Inject
    UserSession userSession;
    @Inject
    ToastHelper prefsHelper;
    @Inject
    FindPresenter findPresenter;

    /**
     * Request parameter maps, rebuilt on every loadData call; each holds the shared access token
     * and method plus its own keys.
     */
    private HashMap<String, String> appkeyParams;
    private HashMap<String, String> topicParams;
    private HashMap<String, String> hotParams;

    private ActivityComponent2 activityComponent2;
    /**
     * Stays null until a showBlankIntro call with code 200 assigns it; it then refers to the same
     * list object the model returned.
     */
    private ArrayList<String> blankImageUrls;

    /**
     * Takes the activity-scoped component from the app component and injects this activity,
     * filling userSession, prefsHelper and findPresenter.
     */
    private void initComponent() {
        activityComponent2 = getAppComponent().getActivityComponent();
        activityComponent2.inject(this);
    }

    /**
     * Wraps each URL in a BannerItem, keeping order, e.g. two URLs give two items whose imgUrl are
     * those URLs in turn; an empty list yields an empty list.
     */
    private ArrayList<BannerItem> toBannerItems(ArrayList<String> strings) {
        ArrayList<BannerItem> items = new ArrayList<BannerItem>();
        for (int i = 0; i < strings.size(); i++) {
            BannerItem item = new BannerItem();
            item.imgUrl = strings.get(i);
            items.add(item);
        }
        return items;
    }

    /**
     * Builds three parameter maps and fires three presenter requests in the order topics, hot, app
     * key, then wires the bottom bar.
     */
    private void loadData() {
        appkeyParams = new HashMap<>();
        hotParams = new HashMap<>();
        topicParams = new HashMap<>();
        topicParams.put("access_token", ApiConstants.accessToken);
        topicParams.put("method", ApiConstants.method);
        topicParams.put("version", ApiConstants.version);
        findPresenter.loadTopics(topicParams);

        hotParams.put("access_token", ApiConstants.accessToken);
        hotParams.put("method", ApiConstants.method);
        hotParams.put("type", "hot");
        // The hot request always asks for the first page.
        hotParams.put("page", "1");
        findPresenter.loadHot(hotParams);

        appkeyParams.put("access_token", ApiConstants.accessToken);
        appkeyParams.put("method", ApiConstants.method);
        appkeyParams.put("version", ApiConstants.version);
        appkeyParams.put("appkey", ApiConstants.version);
        findPresenter.loadByAppkey(appkeyParams);
        // Routes four bottom-bar views to onClick; rbFind gets no listener, so tapping it does
        // nothing here.
        rbMy.setOnClickListener(this);
        rbHome.setOnClickListener(this);
        rbMessage.setOnClickListener(this);
        rbRelease.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(ErrorModel m) {

    }

    /**
     * Fills both the banner and the horizontal list from the same data; any code other than 200
     * leaves them as they were.
     */
    @Override
    public void showFindAdv(FindAdvModel m) {
        if (m.getCode() == 200) {
            ArrayList<String> imageUrl = new ArrayList<>();
            // Collects each item's source URL in data order, e.g. three items give three banner
            // images.
            for (int i = 0; i < m.getData().size(); i++) {
                imageUrl.add(m.getData().get(i).getSource());
            }
            // Banner scrolling starts as soon as the items are set.
            convenientBanner.setSource(toBannerItems(imageUrl)).startScroll();
            FindHorAdvAdapter findHorAdvAdapter = new FindHorAdvAdapter(this, m.getData());
            // The horizontal layout makes the list scroll sideways; each successful call creates a
            // new adapter and layout manager, replacing the previous ones.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recySearch.setLayoutManager(layoutManager);
            recySearch.setAdapter(findHorAdvAdapter);
        }
    }

    /**
     * m is final so the click listener can still read its data when an item is tapped later.
     */
    @Override
    public void showTopics(final TopicModel m) {
        if (m.getCode() == 200) {
            TopicGridAdapter topicGridAdapter = new TopicGridAdapter(this, m.getData());
            girdSearch.setAdapter(topicGridAdapter);
            girdSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent createGroupIntent = new Intent(FindActivity.this, MyPostActivity.class);
                    // position is used directly as an index into m.getData(), so the grid's cells
                    // must follow that list's order.
                    createGroupIntent.putExtra("topicName", m.getData().get(position).getName());
                    createGroupIntent.putExtra("topicId", m.getData().get(position).getId());
                    // The target screen receives the topic name, the topic id and the fixed type
                    // "topic".
                    createGroupIntent.putExtra("type", "topic");
                    startActivity(createGroupIntent);
                }
            });
        }
    }



    /**
     * Handles the bottom bar: each recognised id picks a target screen, and an unknown id leaves
     * intent null so nothing happens.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rb_home: {
                intent = new Intent(this, MainActivity.class);
                break;
            }
            case R.id.rb_message: {
                intent = new Intent(this, MessageActivity.class);
                break;
            }
            case R.id.rb_my: {
                intent = new Intent(this, MyActivity.class);
                break;
            }
            case R.id.rb_release: {
                intent = new Intent(this, ReleaseActivity.class);
                break;
            }
        }
        if (intent != null) {
            startActivity(intent);
            // Zero animation resources turn off the transition, and finish removes this screen so
            // it is not left beneath the new one.
            overridePendingTransition(0, 0);
            this.finish();
        }
    }

    /**
     * setContentView must precede bind so the views exist to be found. initComponent must precede
     * attachView because findPresenter is null until injected. attachView runs before loadData
     * sends any request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        //会将R.layout.activity绑定到ButterKnife管理
        ButterKnife.bind(this);
        initComponent();
        findPresenter.attachView(this);
        loadData();
    }


    /**
     * The binding class wires each listed view to this method; unlike onClick, the new screen
     * opens on top and this one stays.
     */
    @OnClick({
            R.id.txt_search,
            R.id.txt_pepole,
            R.id.txt_group,
            R.id.txt_topic,
            R.id.txt_blank,
            R.id.img_blank4
    })
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.txt_search:
                intent = new Intent(this, SearchActivity.class);
                // SearchActivity receives type "1" here; FindGroupActivity sends "4" to the same
                // screen.
                intent.putExtra("type","1");
                break;
            case R.id.txt_pepole:
                intent = new Intent(this, FindPepoleActivity.class);
                break;
            case R.id.txt_group:
                intent = new Intent(this, FindGroupActivity.class);
                break;
            case R.id.txt_topic:
                intent = new Intent(this, FindTopicActivity.class);
                break;
            case R.id.txt_blank:
                intent = new Intent(this, TimeBlankActivity.class);
                // Until showBlankIntro has set the field, this extra carries null.
                intent.putStringArrayListExtra("imgUrl", blankImageUrls);
                break;
            case R.id.img_blank4:
                intent = new Intent(this, CreateOrderActivity.class);
                break;
        }
        // An id not matched above leaves intent null, so nothing starts.
        if (intent != null)
            startActivity(intent);
    }


    /**
     * Loads the first four URLs into the four image views through Glide; the fixed indexes need at
     * least four entries, and only code 200 is handled.
     */
    @Override
    public void showBlankIntro(BlankIntroModel m) {
        if (m.getCode() == 200) {
            List<String> item = m.getData();
            // Kept for the txt_blank click, which passes on the whole list, not only the four URLs
            // shown.
            blankImageUrls = m.getData();
            Glide.with(this).load(item.get(0)).into(imgBlank1);
            Glide.with(this).load(item.get(1)).into(imgBlank2);
            Glide.with(this).load(item.get(2)).into(imgBlank3);
            Glide.with(this).load(item.get(3)).into(imgBlank4);

        }
    }
}
