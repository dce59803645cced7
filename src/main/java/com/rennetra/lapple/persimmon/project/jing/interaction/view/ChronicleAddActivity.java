/*
 * Collects the details for a new event and submits them for the organization whose org_id was
 * passed in. The start and end fields hold text in "yyyy-MM-dd HH:mm" form, start at the current
 * time, and change through picker dialogs. The all-day switch hides the end row and shortens the
 * start to its date. The location comes from LocationSelectActivity after a coarse-location
 * permission check, and the reminder comes from RemindAddActivity. On submit, createchronicle
 * checks the title, then the location, then the reminder, turns the text into timestamps and sends
 * the request through CreateChroniclePresenter; a successful reply closes the screen.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.CreateChroniclePresenter;
import com.rennetra.lapple.persimmon.project.map.wechatlocation.LocationSelectActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.dialog.DatePickDialog;
import com.rennetra.lapple.persimmon.weight.dialog.DateTimePickDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChronicleAddActivity extends BaseActivity implements View.OnClickListener, MvpView {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rl_remind)
    private RelativeLayout rl_remind;
    @ViewInject(R.id.rl_location)
    RelativeLayout rl_location;
    @ViewInject(R.id.rl_start)
    RelativeLayout rl_start;
    @ViewInject(R.id.rl_end_date)
    RelativeLayout rl_end_date;
    @ViewInject(R.id.tv_title)
    EditText tv_title;
    @ViewInject(R.id.swith_day)
    Switch swith_day;
    @ViewInject(R.id.switch_remind)
    Switch switch_remind;
    @ViewInject(R.id.tv_start)
    TextView tv_start;
    @ViewInject(R.id.tv_end_date)
    TextView tv_end_date;
    @ViewInject(R.id.tv_location)
    TextView tv_location;
    @ViewInject(R.id.tv_remind)
    TextView tv_remind;
    /**
     * Coordinates and place name read from the location picker's result; only the shown address
     * text is submitted.
     */
    private float lat, lng;
    private String place_name;
    /**
     * Set by the all-day switch; it decides which picker opens for the start field and how
     * createchronicle builds the times.
     */
    private boolean isallday;
    private String remindtime;
    private boolean isremind;
    /**
     * Reminder id returned by RemindAddActivity and sent as remind_id; it stays 0 until a reminder
     * result arrives.
     */
    private int renmind_id;
    private int org_id;

    /**
     * Request codes for the two pickers and the permission request; the permission code is matched
     * in onRequestPermissionsResult.
     */
    private static final int REQUEST_SELECT_ADDRESS_CODE = 21;
    private static final int REQUEST_SELECT_REMIND_CODE = 25;
    private static final int LOCATION_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chronicle_add);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        org_id = getIntent().getIntExtra("org_id",0);
        initTitle();
        initView();
        setListener();
    }

    private void initView() {
        // Both fields get the same 16-character text, where the first 10 characters are the date
        // and the last 6 are a space plus the time; the all-day switch depends on this layout.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String ctime = formatter.format(curDate);

        tv_start.setText(ctime);
        tv_end_date.setText(ctime);
    }

    private void setListener() {
        // Set directly as well as through the listener below, so reminders count as on from the
        // start whatever the switch does.
        isremind = true;
        rl_start.setOnClickListener(this);
        rl_end_date.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        rl_remind.setOnClickListener(this);
        swith_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    isallday = true;
                    rl_end_date.setVisibility(View.GONE);
                    // With the 16-character form, substring(0, 10) keeps "yyyy-MM-dd" and
                    // substring(10) keeps " HH:mm", leading space included.
                    String substring = tv_start.getText().toString();
                    tv_start.setText(substring.substring(0, 10));
                    // The dropped " HH:mm" is kept in the tag so switching all-day off restores it.
                    tv_start.setTag(substring.substring(10));
                } else {
                    isallday = false;
                    rl_end_date.setVisibility(View.VISIBLE);
                    String start = tv_start.getText().toString();
                    // Length 10 means the text is still date-only, either from the switch or from
                    // the date dialog, so the saved time is appended back.
                    if (start.length() == 10) {
                        tv_start.setText(start + tv_start.getTag());
                    }

                }
            }
        });
        // Set after the listener is attached so that, if the state changes, the listener updates
        // isallday and the end row to match.
        swith_day.setChecked(false);
        switch_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isremind = true;
                    rl_remind.setVisibility(View.VISIBLE);
                } else {
                    isremind = false;
                    rl_remind.setVisibility(View.GONE);
                }
            }
        });
        switch_remind.setChecked(true);
    }

    private void initTitle() {
        title.setTitle("新建事件");
        title.setTitleSize(19);
        title.setLeftImageDrawable(this.getResources().getDrawable(R.mipmap.iv_back));
        title.setRightText("提交");
        title.setRightTextSize(16);
        title.setRightTextColor(Color.WHITE);
        title.setRightTextVisibility(View.VISIBLE);
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                createchronicle();
                break;
            case R.id.rl_start:
                // In all-day mode the start takes only a date, which matches the 10-character form
                // the switch produced.
                if (isallday) {
                    showdatedialog();
                } else {
                    showTimedialog(false);
                }
                break;
            case R.id.rl_end_date:
                showTimedialog(true);
                break;
            case R.id.rl_location:
                checkPermissionGranted();
                break;

            case R.id.rl_remind:
                // The current reminder text is passed along so the reminder screen receives what
                // is shown now.
                startActivityForResult(new Intent(mContext, RemindAddActivity.class).putExtra("remind",tv_remind.getText().toString()), REQUEST_SELECT_REMIND_CODE);
                break;
        }
    }

    private void checkPermissionGranted() {
        // Checks the grant for the package named here; when it is missing, the permission is
        // requested and the picker opens from onRequestPermissionsResult instead.
        int permissionCheck = getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, "com.rennetra.lapple");
        boolean isGrant = permissionCheck == PackageManager.PERMISSION_GRANTED;
        if (isGrant) {
            startActivityForResult(new Intent(this, LocationSelectActivity.class), REQUEST_SELECT_ADDRESS_CODE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCATION_CODE: {
                // An empty result array counts as not granted, so the picker opens only on an
                // explicit grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(this, LocationSelectActivity.class), REQUEST_SELECT_ADDRESS_CODE);
                }
                break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 2 is returned by the location picker
        if (resultCode == 2) {
            lat = data.getFloatExtra("latitude", 0);
            lng = data.getFloatExtra("longitude", 0);
            place_name = data.getStringExtra("address");
            tv_location.setText(place_name);
        }
        // RESULT_OK is treated as the reminder screen's answer; the request code is not checked,
        // so the result code alone decides which fields are read.
        if(resultCode==Activity.RESULT_OK){
            remindtime = data.getStringExtra("remindtime");
            renmind_id = data.getIntExtra("remind_id", 0);
            tv_remind.setText(remindtime);
        }

    }

    private void showTimedialog(final boolean isend) {
        // Starts from the current time; the seconds it carries are dropped by the minute-level
        // format below.
        final Calendar calendar = Calendar.getInstance();
        DateTimePickDialog tpd = new DateTimePickDialog(mContext, calendar);
        tpd.setOnDateTimeSetListener(new DateTimePickDialog.OnDateTimeSetListener() {
            public void onDateTimeSet(DatePicker view, TimePicker timeview, int year, int month, int daysOfMonth, int hour, int minutes) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, daysOfMonth);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minutes);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String datetime = sdf.format(calendar.getTime());
                // The same dialog serves both fields, and isend chooses which text view receives
                // the formatted value.
                if (isend) {
                    tv_end_date.setText(datetime);
                } else {
                    tv_start.setText(datetime);
                }
            }
        });
    }

    private void showdatedialog() {
        final Calendar calendar = Calendar.getInstance();
        DatePickDialog tpd = new DatePickDialog(mContext, calendar);
        tpd.setOnDateTimeSetListener(new DatePickDialog.OnDateTimeSetListener() {
            public void onDateTimeSet(DatePicker view, int year, int month, int daysOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, daysOfMonth);
                // Writes a date-only value, so switching all-day off afterwards appends the time
                // saved in the tag.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String datetime = sdf.format(calendar.getTime());
                tv_start.setText(datetime);
            }
        });
    }
    /**
     * A new presenter is created and attached on every submit.
     */
    private void createchronicle() {
        CreateChroniclePresenter createChroniclePresenter;
        createChroniclePresenter = new CreateChroniclePresenter(mContext);
        createChroniclePresenter.attachView(this);
        Map<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("org_id",org_id);
        // The checks nest in order: title, then location, then reminder. Each failure shows a
        // toast and returns before any request is sent. Trimming is used only for the emptiness
        // test, and the name is sent as typed.
        if(tv_title.getText().toString().trim().length()>0){
            paramsMap.put("name",tv_title.getText().toString());
            if(tv_location.getText().toString().trim().length()>0){
                paramsMap.put("location",tv_location.getText().toString());
                if (isallday) {
                    // An all-day event is sent as 00:01 to 23:59 of the start date, so the end
                    // field is ignored.
                    paramsMap.put("start_time", TimeUtil.date2TimeStamp(tv_start.getText().toString() + " 00:01", "yyyy-MM-dd HH:mm"));
                    paramsMap.put("end_time", TimeUtil.date2TimeStamp(tv_start.getText().toString() + " 23:59", "yyyy-MM-dd HH:mm"));
                } else {
                    // In timed mode both texts are parsed with the same pattern they were written
                    // in.
                    paramsMap.put("start_time", TimeUtil.date2TimeStamp(tv_start.getText().toString(), "yyyy-MM-dd HH:mm"));
                    paramsMap.put("end_time", TimeUtil.date2TimeStamp(tv_end_date.getText().toString(), "yyyy-MM-dd HH:mm"));
                }
                if(isremind){
                    // With reminders on, a non-empty reminder text is required and the stored
                    // renmind_id is sent.
                    if(tv_remind.getText().toString().trim().length()>0){
                        paramsMap.put("remind_id",renmind_id);
                    }else {
                        showToast("请选择提醒时间");
                        return;
                    }
                }
                createChroniclePresenter.createchronic(paramsMap);
            }else{
                showToast("请选择地点");
                return;
            }
        }else{
            showToast("请输入标题");
            return;
        }
    }

    @Override
    public void onSuccess(final BaseModel model) {
        // A return_code of 0 shows the server message and closes the form; any other code shows
        // the message and keeps the form open for another try.
        if(model.getReturn_code() == 0) {
            showToast(model.getReturn_msg());
            finish();
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onError(String m) {

    }



}
