/*
 * Screen that either submits a comment on a post or forwards it, chosen by the boolean "isComment"
 * intent extra. onCreate binds views, injects dependencies and attaches itself to the presenter,
 * then initData fills one of two parameter maps and sets up the UI for that mode. Send adds the
 * typed text under "content" and passes the map to the presenter's comment or forward call.
 * Results come back through onCommentResult, onForwardResult or onError. The @ and topic buttons
 * open picker screens for a result, and the returned name is appended to the text, which
 * highlightMentions then re-highlights.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.DI.component.CommentComponent;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RxWbComm;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.LinkClickableSpan;
import com.rennetra.lapple.Pm.presenter.CommentPresenter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.DeviceUtil;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;
import com.rennetra.lapple.rx.RxBus;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class CommentWbActivity extends OpBaseActivity implements CommentPresenter.CommentView {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.btn_at)
    ImageButton btnAt;
    @BindView(R.id.btn_topic)
    ImageButton btnTopic;
    @BindView(R.id.btn_emioj)
    ImageButton btnEmioj;
    @BindView(R.id.layout_hah)
    LinearLayout layoutHah;

    @Inject
    ToastHelper toaster;
    @Inject
    UserSession userManager;
    @Inject
    CommentPresenter presenter;

    /**
     * Text last built from a picker result; it is rebuilt from the EditText on each pick, so edits
     * typed between picks are kept.
     */
    private String contentText;
    private CommentComponent component;

    /**
     * Read once in initData; it decides which parameter map is created and which presenter call
     * Send makes, and only the map for the current mode is ever created.
     */
    private boolean isComment;
    private String commentId;
    private String userName;
    private String weiboId;

    private HashMap<String,String> commentParams;

    private String sourceId;
    private String imgPath;
    private String content;
    private HashMap<String,String> forwardParams;

    /**
     * Returns a copy of content with a LinkClickableSpan over each capture group of
     * ApiConstants.SPAN_PATTERN that matched; groups 2 and 3 are spanned in full, while group 1
     * leaves out a trailing colon.
     */
    private SpannableString highlightMentions(Context context, String content) {
        SpannableString spannableString = new SpannableString(content);
        Pattern p = Pattern.compile(ApiConstants.SPAN_PATTERN);
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            String tag1 = m.group(1);
            String tag2 = m.group(2);
            String tag3 = m.group(3);
            LinkClickableSpan link = new LinkClickableSpan(context);
            if(tag1!=null){
                int start = m.start(1);
                int end;
                // 名字存在冒号
                if (tag1.endsWith(":")) {
                    tag1.substring(1, tag1.length() - 1);
                    // For group 1 text "@bob:" found at offset 5, the length is 5, so end = 5 + 5
                    // - 1 = 9 and the span covers offsets 5 to 8, without the colon.
                    end = start + tag1.length()-1;
                } else {
                    tag1.substring(1, tag1.length());
                    end = start + tag1.length();
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the span outside it.
                spannableString.setSpan(link, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(tag2!=null){
                int start = m.start(2);
                spannableString.setSpan(link, start, start + tag2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(tag3!=null){
                int start = m.start(3);
                spannableString.setSpan(link, start, start + tag3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Must run after ButterKnife.bind and injection, because it writes to bound views and reads
     * userManager.
     */
    private void initData() {
        Intent intent = getIntent();
        isComment = intent.getBooleanExtra("isComment", false);
        if(isComment){
            commentId = intent.getStringExtra("commentid");
            userName = intent.getStringExtra("username");
            weiboId = intent.getStringExtra("id");
            txtTitle.setText("评价");
            commentParams = new HashMap<>();
            // A reply target is set only when both extras are present; otherwise the comment goes
            // to the post itself and the hint is the plain one.
            if(commentId!=null&&userName!=null) {
                editContent.setHint("@" + userName+":");
                commentParams.put("to_comment_id",commentId);
            }else{
                editContent.setHint("写评论");
            }
            // Absent extras give null values here, which HashMap accepts as map values.
            commentParams.put("weibo_id",weiboId);
            commentParams.put("access_token",ApiConstants.ACCESS_TOKEN);
            commentParams.put("method", ApiConstants.METHOD_SUBMIT);
            commentParams.put("open_id", userManager.getOpenId());
        }else{
            txtTitle.setText("转发");
            editContent.setHint("说说分享心得...");
            // The preview row for the forwarded item is shown only in forward mode.
            layoutHah.setVisibility(View.VISIBLE);
            weiboId = intent.getStringExtra("id");
            sourceId = intent.getStringExtra("souceId");
            imgPath = intent.getStringExtra("imgPath");
            userName = intent.getStringExtra("name");
            content = intent.getStringExtra("content");
            forwardParams = new HashMap<>();
            forwardParams.put("open_id", userManager.getOpenId());
            forwardParams.put("method", ApiConstants.METHOD_SUBMIT);
            forwardParams.put("access_token",ApiConstants.ACCESS_TOKEN);
            forwardParams.put("weibo_id",weiboId);
            forwardParams.put("from", DeviceUtil.getFrom());
            forwardParams.put("source_id",sourceId);
            // The placeholder drawable shows until the image at imgPath has loaded.
            Glide.with(this).load(imgPath).placeholder(R.drawable.icon_user_placeholder).into(imgHead);
            txtName.setText("@"+userName);
            txtContent.setText(content);
        }

    }

    private void initComponent() {
        component = getAppComponent().commentComponent();
        component.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 is the topic picker and 222 the people picker, both started in
        // onViewClicked; any other result code, such as a cancelled pick, leaves the text
        // unchanged.
        if(requestCode==111&&resultCode==RESULT_OK){
            if (data != null) {
                String name = data.getStringExtra("topic");
                // For example, text "hi" and topic "news" give "hi#news#"; the whole text is
                // re-highlighted and the cursor is placed at 8, the end.
                contentText = editContent.getText().toString()+"#"+name+"#";
                CharSequence content = highlightMentions(this,contentText);
                editContent.setText(content);
                editContent.setSelection(contentText.length());
            }
        }else if(requestCode==222&&resultCode==RESULT_OK){
            if (data!=null) {
                String name = data.getStringExtra("name");
                // A mention is appended as "@name " with a trailing space, so the next typed word
                // starts apart from the name.
                contentText = editContent.getText().toString()+"@"+name+" ";
                CharSequence content = highlightMentions(this,contentText);
                editContent.setText(content);
                editContent.setSelection(contentText.length());
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(ErrorModel m) {
        // The server's info message is shown as a toast, and the screen stays open so the user can
        // retry.
        toaster.show(m.getInfo());
    }

    @Override
    public void onCommentResult(OpBaseModel b) {
        // Only code 200 closes the screen; any other code leaves it open with no message.
        if(b.getCode()==200){
            toaster.show("评价成功");
            // Posts an RxWbComm event on the shared RxBus so that subscribers can react to the new
            // comment; the forward path posts no such event.
            RxBus.getInstance().post(new RxWbComm());
            finish();
        }
    }

    @Override
    public void onForwardResult(OpBaseModel b) {
        if(b.getCode()==200){
            toaster.show("转发成功");
            finish();
        }
    }

    /**
     * Order matters here: views must be bound before initData writes to them, and injection must
     * come before attachView and initData use presenter and userManager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_wb);
        ButterKnife.bind(this);
        initComponent();
        presenter.attachView(this);
        initData();
    }

    @OnClick({R.id.btn_back, R.id.btn_send, R.id.btn_at, R.id.btn_topic, R.id.btn_emioj})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_send:
                String content = editContent.getText().toString();
                // Only an empty string is rejected; the text is not trimmed, so text made only of
                // spaces is sent as it is.
                if(content.isEmpty()){
                    toaster.show("请发表内容");
                }else{
                    if(isComment){
                        // The same map is reused across sends; "content" is overwritten each time,
                        // and the other keys keep the values set in initData.
                        commentParams.put("content",content);
                        presenter.comment(commentParams);
                    }else{
                        forwardParams.put("content",content);
                        presenter.forward(forwardParams);
                    }
                }
                break;
            case R.id.btn_at:
                intent = new Intent(this,FindPepoleActivity.class);
                intent.putExtra("isPost",true);
                // These request codes must match the ones checked in onActivityResult.
                startActivityForResult(intent,222);
                break;
            case R.id.btn_topic:
                intent = new Intent(this, FindTopicActivity.class);
                intent.putExtra("isPost",true);
                startActivityForResult(intent,111);
                break;
            case R.id.btn_emioj:
                break;
        }
    }
}
