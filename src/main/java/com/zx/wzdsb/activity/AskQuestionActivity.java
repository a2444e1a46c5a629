/*
 * Lets the user post a question: they pick one of three type tabs, fill in a title and a
 * description, and submit. submitQuestion checks the trimmed text and sends it with the chosen
 * type through requestSender. The reply comes back to this activity's onResponse under
 * REQUEST_PUBLISH, and a ret of "1001" closes the screen. The title, content and questionType
 * fields hold what the last tap or submit set, and the generated binding fills the view fields
 * once ButterKnife.bind runs.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要提问
 */
public class AskQuestionActivity extends BaseActivity implements HttpCallback {
    
    /**
     * The three type tabs. selectType highlights the tapped one, and resetTypeViews turns all
     * three back to gray.
     */
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_recruit)
    TextView tvRecruit;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    
    private Gson gson = new Gson();
    private HttpRequester requestSender = new DefaultHttpRequester();
    
    /**
     * Passed to sendRequest and matched in onResponse's switch. It only has to differ from any
     * other request code this activity sends.
     */
    private static final int REQUEST_PUBLISH = 1;
    
    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }
    
    /**
     * Passes no extras, so the screen always opens with empty fields and type "1".
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AskQuestionActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void initViews() {
        // The layout has to be set before binding, because the binding looks up every view by id
        // in the window and throws if a required one is absent.
        setContentView(R.layout.activity_ask_question);
        ButterKnife.bind(this);
    }
    
    @Override
    protected void initTitle() {
        
    }
    
    @Override
    protected void initListeners() {
        
    }
    
    @Override
    protected void loadData() {
        
    }
    
    /**
     * 提交问题
     */
    @OnClick(R.id.btn_submit)
    public void submitQuestion() {
        // Both values are trimmed, so a title of only spaces becomes "" and is rejected as empty.
        title = etTitle.getText().toString().trim();
        content = etContent.getText().toString().trim();
        // The checks run in order and only the first failing one is reported. An empty title with
        // a 600-character description shows only the empty-title message. The description may be
        // empty.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(activity, "问题不能为空");
        } else if (title.length() > 50) {
            ToastUtil.show(activity, "问题超过字数限制");
        } else if (content.length() > 500) {
            ToastUtil.show(activity, "问题描述超过字数限制");
        } else {
            // The loading indicator is hidden again in onResponse or onError, whichever fires.
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("vid", uniqueId);
            // The type is "1", "2" or "3" as set by selectType, or the default "1" if no tab was
            // tapped.
            params.put("type", questionType);
            params.put("title", title);
            params.put("content", content);
            requestSender.sendRequest(REQUEST_PUBLISH, "http://api.service.example/questions/addQuestion", params, this);
        }
    }
    
    String title = "";
    String content = "";
    
    /**
     * 选择提问类型
     */
    @OnClick({R.id.tv_house, R.id.tv_recruit, R.id.tv_service})
    public void selectType(View view) {
        // All tabs are reset first, so exactly one tab looks selected after any tap.
        resetTypeViews();
        switch (view.getId()) {
            case R.id.tv_house:
                // Each tab maps to a fixed type code that is sent as the "type" parameter on
                // submit.
                questionType = "1";
                tvHouse.setBackgroundResource(R.drawable.bg_orange_white_3dp);
                tvHouse.setTextColor(getResources().getColor(R.color.orangered));
                break;
            case R.id.tv_recruit:
                questionType = "2";
                tvRecruit.setBackgroundResource(R.drawable.bg_orange_white_3dp);
                tvRecruit.setTextColor(getResources().getColor(R.color.orangered));
                break;
            case R.id.tv_service:
                questionType = "3";
                tvService.setBackgroundResource(R.drawable.bg_orange_white_3dp);
                tvService.setTextColor(getResources().getColor(R.color.orangered));
                break;
        }
    }
    
    private void resetTypeViews() {
        tvHouse.setBackgroundResource(R.drawable.bg_gray_white_3dp);
        tvRecruit.setBackgroundResource(R.drawable.bg_gray_white_3dp);
        tvService.setBackgroundResource(R.drawable.bg_gray_white_3dp);
        tvHouse.setTextColor(getResources().getColor(R.color.gray));
        tvRecruit.setTextColor(getResources().getColor(R.color.gray));
        tvService.setTextColor(getResources().getColor(R.color.gray));
    }
    
    @Override
    public void onResponse(final int requestCode, final String responseInfo) {
        // The indicator is hidden before parsing, so it also goes away when the body fails to
        // parse.
        hideLoading();
        switch (requestCode) {
            case REQUEST_PUBLISH:
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseInfo);
                    // getString throws JSONException if "ret" or "code" is missing. That skips the
                    // toasts and leaves the screen open.
                    final String ret = jsonObject.getString("ret");
                    final String code = jsonObject.getString("code");
                    // "1001" is the only value treated as success. Any other ret shows the
                    // server's "code" text as the message.
                    if (ret.equals("1001")) {
                        ToastUtil.show(activity, "发表成功");
                        finish();
                        
                    } else {
                        ToastUtil.show(activity, code);
                        
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed to the log, and the user sees no message.
                    e.printStackTrace();
                    
                }
                break;
        }
    }
    
    @Override
    public void onError(final int requestCode, String error) {
        // On a network error the indicator is hidden, no message is shown, and the user's input is
        // kept.
        hideLoading();
    }
    
    /**
     * The default matches the house tab, so a submit made without tapping any tab is sent as type
     * "1".
     */
    private String questionType ="1";
    
}
