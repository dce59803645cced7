/*
 * Hosts the main screen's four bottom tabs and links the chat library to the server. initView adds
 * all four fragments once and then switches between them by hiding and showing. The fragments,
 * icon arrays and label arrays share one index order (0 home, 1 discover, 2 message, 3 mine), and
 * currentTabIndex names the visible tab. onCreate then wires RongInfoPresenter: the chat library's
 * user, group and group-member providers request data through it, and the answers return through
 * the RongView callbacks, which refresh the library's caches. A version check follows the same
 * path and can lead to a dialog, a background download, a package and signature check, and the
 * system installer.
 */
package com.rennetra.lapple.persimmon.project.main.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.loginorRegister.VersionReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.ContentFragment;
import com.rennetra.lapple.persimmon.project.main.view.fragment.DiscoverFragment;
import com.rennetra.lapple.persimmon.project.main.view.fragment.HomepageFragment;
import com.rennetra.lapple.persimmon.project.main.view.fragment.NewMineFragment;
import com.rennetra.lapple.persimmon.project.main.view.fragment.NewMsgFragment;
import com.rennetra.lapple.persimmon.project.release.view.ReleaseStepOneActivity;
import com.rennetra.lapple.persimmon.project.rongim.presenter.RongInfoPresenter;
import com.rennetra.lapple.persimmon.project.rongim.view.RongView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.dialog.MyAlertDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener, RongView {

    /**
     * Filled by ViewUtils.inject in onCreate, so these fields are null until then.
     */
    @ViewInject(R.id.main_layout)
    private RelativeLayout main_layout;
    @ViewInject(R.id.main_bottom)
    LinearLayout main_bottom;
    @ViewInject(R.id.tv_line)
    TextView tv_line;

    /**
     * Indexed by tab position, in the same order as imagebuttons, textviews, imagebutton_on and
     * imagebutton_off; an index outside 0 to 3 throws in changefragment and onTabClicked.
     */
    private Fragment fragments[];
    /**
     * Target tab of the switch in progress; after changefragment or onTabClicked finishes it
     * equals currentTabIndex.
     */
    private int index;
    /**
     * Tab currently shown; it starts at 0, matching the home fragment that initView shows.
     */
    private int currentTabIndex;
    /**
     * Set only through setcurrentFragment and cleared only through cleercurrentFragment;
     * onBackPressed compares it with the ContentFragment singleton.
     */
    private Fragment currentFragment;
    private HomepageFragment homepagefragmet;
    private NewMsgFragment msgfragment;
    private DiscoverFragment discoverfragment;
    private NewMineFragment mIndividualFragment;

    private RongInfoPresenter rongInfoPresenter;

    private ImageView[] imagebuttons;
    private TextView[] textviews;
    private int[] imagebutton_on;
    private int[] imagebutton_off;

    /**
     * Static, like unReadPerson below, so the field holds the view injected for the most recently
     * created instance.
     */
    @ViewInject(R.id.unread_msg_number)
    public static ImageView unreadLabel;

    @ViewInject(R.id.unread_person_number)
    public static ImageView unReadPerson;


    /**
     * Set to this in initView, so it refers to the most recently created activity.
     */
    public static MainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run after setContentView so the annotated views exist to be bound, and before
        // initView, which uses tv_line and main_bottom.
        ViewUtils.inject(this);
        Log.i("TAG", getApplicationInfo().packageName + "++++++++++++++++++");
        initView();
        // The presenter is created after initView but before the version request and the three
        // provider registrations, because all of them call through it.
        rongInfoPresenter = new RongInfoPresenter(mContext);
        rongInfoPresenter.attachView(this);

        getlastVersion();

        // Each registration below makes the chat library call back into this activity, with the
        // ids it needs, for data it does not have.
        initUserInfo();

        initgroupInfo();

        initgroupUserInfo();

    }

    /**
     * Asks the server for the latest version with no parameters; the answer arrives in
     * onVersionSuccess or onVersionError.
     */
    private void getlastVersion() {

        HashMap<String, Object> hashMap = new HashMap<>();

        rongInfoPresenter.getVersion(hashMap);

    }

    @Override
    public void onBackPressed() {

        // When the ContentFragment singleton is marked current, back closes it through the home
        // fragment instead of leaving the activity.
        if (currentFragment == ContentFragment.getInstance()) {
            HomepageFragment.getInstance().finishContent();
        } else {

            super.onBackPressed();

        }
    }


    private void initUserInfo() {

        // The provider returns null at once and starts a server request; the user appears once
        // onSuccess pushes the answer through refreshUserInfoCache. The true flag asks the library
        // to cache the user info it receives.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {

                initUserInfo(userId);

                return null;//可以返回null
            }
        }, true);//缓存用户信息

    }

    /**
     * Builds the request from the stored access token and the chat user id, which is sent as
     * openid.
     */
    private void initUserInfo(String id) {

        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        stringObjectMap.put("openid", id);
        rongInfoPresenter.getUserInfo(stringObjectMap);

    }
    private void initgroupInfo() {

        // Same pattern as the user provider: it returns null now, and onGroupSuccess fills the
        // group later through refreshGroupInfoCache.
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String id) {

                initGroupInfo(id);

                return null;
            }
        }, true);

    }

    /**
     * Sends the chat group id as org_id, together with the access token.
     */
    private void initGroupInfo(String id) {

        Map<String, Object> stringObjectMap = new HashMap<>();

        stringObjectMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        stringObjectMap.put("org_id", id);

        rongInfoPresenter.getGroupInfo(stringObjectMap);

    }
    private void initgroupUserInfo() {


        // Returns null and requests the member; onGroupUserSuccess refreshes the member cache
        // later.
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String id, String id2) {

                initGroupUserInfo(id, id2);

                return null;
            }
        }, true);
    }

    /**
     * groudId is also passed as a separate argument, matching the gropId parameter that
     * onGroupUserSuccess uses to build the cache entry.
     */
    private void initGroupUserInfo(String groudId, String id) {

        Map<String, Object> stringObjectMap = new HashMap<>();

        stringObjectMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        stringObjectMap.put("org_id", groudId);
        stringObjectMap.put("openid", id);

        rongInfoPresenter.getGroupUserInfo(stringObjectMap,groudId);

    }




    @Override
    public void onClick(View v) {

    }


    public void setcurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    public void cleercurrentFragment() {
        currentFragment = null;
    }

    private void initView() {
        instance = this;

        // 进入主页
        homepagefragmet = HomepageFragment.getInstance();
        // Unlike the home fragment, which is the HomepageFragment singleton, these three are
        // created new for each activity.
        discoverfragment = new DiscoverFragment();
        msgfragment = new NewMsgFragment();
        mIndividualFragment = new NewMineFragment();
        // The array order fixes the tab indices: 0 home, 1 discover, 2 message, 3 mine.
        fragments = new Fragment[]{homepagefragmet,discoverfragment, msgfragment,mIndividualFragment};

        // Selected and unselected icons for each tab, in the same index order.
        imagebutton_on = new int[]{R.mipmap.home_white,R.mipmap.icon_tab_find_sel, R.mipmap.icon_tab_message_sel, R.mipmap.icon_tab_me_sel};

        imagebutton_off = new int[]{R.mipmap.icon_tab_home_nor,R.mipmap.icon_tab_find_nor, R.mipmap.icon_tab_message_nor, R.mipmap.icon_tab_me_nor};
        imagebuttons = new ImageView[4];
        imagebuttons[0] = (ImageView) findViewById(R.id.main_home_iv);
        imagebuttons[1] = (ImageView) findViewById(R.id.main_faxian_iv);
        imagebuttons[2] = (ImageView) findViewById(R.id.main_msg_iv);
        imagebuttons[3] = (ImageView) findViewById(R.id.main_individual_iv);

        textviews = new TextView[4];
        textviews[0] = (TextView) findViewById(R.id.main_home_tv);
        textviews[1] = (TextView) findViewById(R.id.main_faxian_tv);
        textviews[2] = (TextView) findViewById(R.id.main_msg_tv);
        textviews[3] = (TextView) findViewById(R.id.main_individual_tv);

        //init show
        init_defult_bottom(true);
        // All four fragments are added at once and only home is shown, so later tab switches only
        // hide and show.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, homepagefragmet)
                .add(R.id.fragment_container, discoverfragment)
                .add(R.id.fragment_container, msgfragment)
                .add(R.id.fragment_container, mIndividualFragment)
                .hide(discoverfragment)
                .hide(msgfragment)
                .hide(mIndividualFragment).show(homepagefragmet)
                .commit();
        // Runs the commit now so that isAdded() already returns true if handleIntent calls
        // changefragment; otherwise changefragment could try to add a fragment a second time.
        getSupportFragmentManager().executePendingTransactions();

        handleIntent(getIntent());

    }

    public void handleIntent(Intent intent) {

        // -1 is the default when the intent has no changefragment extra, and it means the home tab
        // stays.
        int currentTab = intent.getIntExtra("changefragment", -1);

        if (currentTab != -1) {

            changefragment(currentTab);
        }

    }

    /**
     * Styles only tab 0 and the divider line: true gives the selected home icon with white text,
     * and false gives the unselected icon with the unselected text color.
     */
    private void init_defult_bottom(boolean isWhite) {
        //底部创建
        tv_line.setBackgroundColor(Color.parseColor("#EBEBEB"));
        imagebuttons[0].setSelected(isWhite);
        if (isWhite) {
            imagebuttons[0].setImageDrawable(getResources().getDrawable(imagebutton_on[0]));
            textviews[0].setTextColor(Color.parseColor("#ffffff"));
        } else {
            imagebuttons[0].setImageDrawable(getResources().getDrawable(imagebutton_off[0]));
            textviews[0].setTextColor(0xFF343537);

        }


    }

    public void changefragment(int currentTab) {
        index = currentTab;

        // When the target is already the visible tab, no transaction runs, but the icon and text
        // styling below is still reapplied.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // initView adds every fragment, so this add only covers a fragment that is not yet
            // attached.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // The old tab is restyled as unselected before the new one is selected; when both are the
        // same tab, the selected styling wins because it runs second.
        imagebuttons[currentTabIndex].setSelected(false);
        imagebuttons[currentTabIndex].setImageDrawable(getResources().getDrawable(imagebutton_off[currentTabIndex]));
        textviews[currentTabIndex].setTextColor(0xFF343537);

        imagebuttons[index].setSelected(true);
        imagebuttons[index].setImageDrawable(getResources().getDrawable(imagebutton_on[index]));


        // Through the empty case 0, tabs 0 and 1 share white text on a transparent bar; tabs 2 and
        // 3 use purple text on a white bar.
        switch (index) {

            case 0:


            case 1:
                tv_line.setBackgroundColor(Color.parseColor("#EBEBEB"));
                textviews[index].setTextColor(Color.parseColor("#ffffff"));
                main_bottom.setBackgroundColor(Color.argb(0 , 0 ,0 ,0));

                break;
            case 2:
            case 3:

                textviews[index].setTextColor(Color.parseColor("#7336fb"));
                tv_line.setBackgroundColor(Color.parseColor("#EBEBEB"));
                main_bottom.setBackgroundColor(Color.WHITE);
                break;

        }

        currentTabIndex = index;
    }

    /**
     * Maps a clicked bottom-bar view to a tab index, then repeats the switch and styling steps of
     * changefragment.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {

            case R.id.main_home_re:

                index = 0;


                // Resets the home tab to unselected styling; for index 0 the common code below
                // then selects it again.
                init_defult_bottom(false);

                break;

            case R.id.main_faxian_re:

                index = 1;

                break;

            case R.id.main_msg_re:

                index = 2;


                break;
            case R.id.main_individual_re:

                index = 3;
                // Sets home to unselected styling before switching to the mine tab.
                init_defult_bottom(false);

                break;

            // Opens the release flow; index keeps its value, so the code below switches no tab and
            // only reapplies the current styling.
            case R.id.fl_add:
                startActivity(new Intent(mContext, ReleaseStepOneActivity.class));
        }

        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        imagebuttons[currentTabIndex].setSelected(false);
        imagebuttons[currentTabIndex].setImageDrawable(getResources().getDrawable(imagebutton_off[currentTabIndex]));
        textviews[currentTabIndex].setTextColor(0xFF343537);

        imagebuttons[index].setSelected(true);
        imagebuttons[index].setImageDrawable(getResources().getDrawable(imagebutton_on[index]));


        // Case 0 has no break, so home also takes case 1's white text and transparent bar; case 2
        // falls into case 3, so both end with purple text on a white bar.
        switch (index) {

            case 0:

                main_bottom.setBackgroundColor(Color.argb(0,0,0,0));

            case 1:


                tv_line.setBackgroundColor(Color.parseColor("#EBEBEB"));
                textviews[index].setTextColor(Color.parseColor("#ffffff"));
                main_bottom.setBackgroundColor(Color.argb(0,0,0,0));

                break;
            case 2:
                textviews[index].setTextColor(Color.parseColor("#7336fb"));

                tv_line.setBackgroundColor(Color.parseColor("#EBEBEB"));
                main_bottom.setBackgroundColor(Color.WHITE);

            case 3:

                textviews[index].setTextColor(Color.parseColor("#7336fb"));

                tv_line.setBackgroundColor(Color.parseColor("#EBEBEB"));
                main_bottom.setBackgroundColor(Color.WHITE);
                break;

        }

        currentTabIndex = index;

    }

    /**
     * Handles the lookup started by the user info provider; a return code of 0 means the data is a
     * UserBean.
     */
    @Override
    public void onSuccess(BaseModel baseModel) {

        if (baseModel.getReturn_code() == 0) {

            // The cast expects a UserBean payload, and a null avatar URL is passed on as a null
            // portrait Uri instead of being parsed.
            UserBean  userBean = (UserBean) baseModel.getData();

            //刷新用户信息
            RongIM.getInstance().refreshUserInfoCache(
                    new UserInfo( userBean.getOpen_id(),
                            userBean.getUser_name(), userBean.getAvatar_url() == null ? null : Uri.parse(userBean.getAvatar_url())));

        }


    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Answers initGroupInfo; the org id is appended to an empty string to produce the String group
     * id that the chat library uses.
     */
    @Override
    public void onGroupSuccess(BaseModel baseModel) {

        if (baseModel.getReturn_code() == 0) {

            OrganizeDetailReturnBean  userBean = (OrganizeDetailReturnBean) baseModel.getData();
            //刷新群组信息
            RongIM.getInstance().refreshGroupInfoCache(new Group("" + userBean.getOrg_id(),
                    userBean.getOrg_name(), Uri.parse(userBean.getAvatar_url())));

        }
    }

    @Override
    public void onGroupError(String msg) {

    }

    /**
     * Builds the member entry from the group id passed with the request and the returned user's
     * open id, with an empty nickname.
     */
    @Override
    public void onGroupUserSuccess(BaseModel baseModel, String gropId) {

        if (baseModel.getReturn_code() == 0) {

            UserBean  userBean  = (UserBean) baseModel.getData();
            //刷新群成员信息
            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo( gropId
                    , userBean.getOpen_id(), ""));

        }

    }

    @Override
    public void onGroupUserError(String msg) {

    }

    /**
     * Set only when a newer version is found, just before the dialog opens; the download reads its
     * URL from here.
     */
    private VersionReturnBean versiondata;

    /**
     * Offers the update only when compareVersion returns 1, meaning the server's latest_version is
     * strictly newer than the installed versionName.
     */
    @Override
    public void onVersionSuccess(BaseModel baseModel) {
        if (baseModel.getReturn_code() == 0) {
            try {
                if (compareVersion(((VersionReturnBean)baseModel.getData()).getLatest_version(),
                        getVersionName()) == 1) {

                    versiondata = (VersionReturnBean) baseModel.getData();
                    showDialogUpdate();

                }

            } catch (Exception e) {
                // A non-numeric version part (NumberFormatException) or a failed package lookup
                // lands here; it is logged and no dialog opens.
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onVersionError(String msg) {

        // Unlike the other error callbacks, which do nothing, a failed version check is shown to
        // the user.
        showToast(msg);

    }


    /**
     * 比较版本号，version1小则返回-1，version1大则返回1，相等返回0
     */
    private int compareVersion(String version1, String version2) {
        // Equal strings return 0 at once; otherwise both strings are split on dots and compared
        // numerically, part by part.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        // 获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        // diff keeps the first non-zero difference; for example, 1.2.10 against 1.2.9 stops at
        // index 2 with diff 1 and returns 1.
        int diff = 0;
        // 循环判断每位的大小
        while (index < minLen) {
            // Integer.parseInt throws on any non-numeric part, and the exception passes to the
            // caller.
            diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index]);
            if (diff != 0) {
                break;
            }
            index++;
        }
        // When the shared parts match, the extra parts decide, and any non-zero extra part makes
        // that side larger: 1.2.1 against 1.2 gives 1, while 1.2.0 against 1.2 gives 0.
        if (diff == 0) {
            // 如果位数不一致，比较多余位数
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }


    /**
     * Builds the update prompt: confirm starts the download and then dismisses, cancel only
     * dismisses, and a touch outside also closes it.
     */
    private void showDialogUpdate() {

        final MyAlertDialog myAlertDialog = new MyAlertDialog(mContext);

        myAlertDialog.loadLayout(R.layout.dialog_version_update);

        myAlertDialog.setGCCanceledOnTouchOutside(true);

        //更新
        View confirmView = myAlertDialog.getView(R.id.tv_confirm);

        //取消
        View cancelView = myAlertDialog.getView(R.id.tv_cancel);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNewVersionProgress();
                myAlertDialog.dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });

        myAlertDialog.show();
    }

    /**
     * The package lookup can throw NameNotFoundException, which onVersionSuccess catches.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        Log.e("TAG", "版本号" + packInfo.versionCode);
        Log.e("TAG", "版本名" + packInfo.versionName);
        return packInfo.versionName;
    }

    /**
     * 从服务器下载新版本应用
     */
    private void loadNewVersionProgress() {

        // Read on the main thread before the worker starts, from the versiondata set in
        // onVersionSuccess.
        final String uri=  versiondata.getUrl();

        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        // The download runs on its own thread because Android refuses network I/O on the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The order matters: the file is checked before install, so a package that
                    // fails verifyPackage is deleted and never reaches the installer. A null from
                    // getFileFromServer fails inside verifyPackage and lands in the catch.
                    File file = getFileFromServer(uri, pd);

                    verifyPackage(file);

                    install(file); // 安装apk

                    pd.dismiss(); //结束掉进度条对话框

                } catch (Exception e) {
                    pd.dismiss();
                    // Toast 只能在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //校验apk的包名和签名与当前应用一致
    private void verifyPackage(File file) throws Exception {
        // Reads the signatures of both the downloaded archive and the installed app.
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
                file.getPath(), PackageManager.GET_SIGNATURES);
        PackageInfo installedInfo = packageManager.getPackageInfo(
                getPackageName(), PackageManager.GET_SIGNATURES);
        // The file is rejected unless the archive parses, has this app's package name, carries at
        // least one signature, and has the same signatures in the same order as the installed app.
        if (archiveInfo == null
                || !getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null
                || archiveInfo.signatures.length == 0
                || !Arrays.equals(archiveInfo.signatures, installedInfo.signatures)) {
            // The file is deleted before the throw, so the rejected package does not stay on
            // storage.
            file.delete();
            throw new SecurityException("apk package or signature mismatch");
        }
    }

    //安装apk
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(
                    mContext, "com.rennetra.lapple.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0, the raw file Uri is accepted.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    /**
     * Downloads the URL into a new file under external storage and updates pd as it goes; when
     * storage is not mounted, it returns null without making a request.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示sd卡存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // The progress maximum set below comes from getContentLength, which returns -1
                // when the server sends no length.
                conn.setConnectTimeout(5000);
                //获取到文件的大小
                pd.setMax(conn.getContentLength());
                is = conn.getInputStream();
                // The current time in milliseconds starts the name, so each download writes a new
                // file.
                File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "updata.apk");
                fos = new FileOutputStream(file);
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                // Progress counts the bytes written so far, measured against the content length
                // set as the maximum.
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    //获取当前下载量
                    pd.setProgress(total);
                }
                // Closed here on success; the finally block closes fos and is again, which also
                // covers an exception that leaves the loop early.
                fos.close();
                bis.close();
                is.close();
                return file;
            } finally {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                conn.disconnect();
            }
        } else {
            // Without mounted storage there is no download, and the caller gets null.
            return null;

        }
    }
}
