/*
 * Screen for writing an answer to a question. start() passes the question id and title as extras,
 * loadData() reads them and shows the title, and submit() validates the typed text and posts it
 * with the session's vid. The single request uses id 0. onResponse() and onError() hide the
 * loading indicator that submit() showed, then toast the outcome, and a 1001 result finishes the
 * activity.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAnswerActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.et_answer)
    EditText etAnswer;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private final int requestType = 0;
    private HttpRequester httpClient = new DefaultHttpRequester();
    private Gson gson = new Gson();
    String qid = "";
    String title = "";
    String answerContent = "";

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    public static void start(Context context, String str, String str2) {
        Intent intent = new Intent(context, QuestionAnswerActivity.class);
        intent.putExtra("qid", str);
        intent.putExtra("title", str2);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_answer);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        this.qid = getIntent().getStringExtra("qid");
        this.title = getIntent().getStringExtra("title");
        this.tvTitle.setText(this.title);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void onResponse(int i, String str) {
        hideLoading();
        // Only request id 0 is ever sent from here, so any other id is ignored; loading was
        // already hidden above.
        if (i != 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(str);
            // Only ret "1001" toasts and closes the screen; any other ret shows the server's
            // "code" field as the toast text. A body that is not JSON or lacks these keys lands in
            // the catch and only prints the trace.
            if (json.getString("ret").equals("1001")) {
                ToastUtil.show(this.activity, "提交成功");
                finish();
            } else {
                ToastUtil.show(this.activity, json.getString("code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int i, String str) {
        hideLoading();
        ToastUtil.show(this.activity, "提交失败");
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // The text is trimmed first, so whitespace-only input counts as empty. The limit counts
        // Java chars of the trimmed text, e.g. 2000 passes and 2001 is rejected.
        this.answerContent = this.etAnswer.getText().toString().trim();
        if (TextUtils.isEmpty(this.answerContent)) {
            ToastUtil.show(this.activity, "回答不能为空");
        } else if (this.answerContent.length() > 2000) {
            ToastUtil.show(this.activity, "回答不能超过2000字");
        } else {
            // Loading is shown only once validation passes, and both callbacks hide it.
            showLoading();
            Map<String, String> map = new HashMap<>();
            map.put("qid", this.qid);
            map.put("vid", UserSession.getVid());
            map.put("content", this.answerContent);
            this.httpClient.request(0, "http://api.qa-service.example/questions/addAnswer", map, this);
        }
    }
}
