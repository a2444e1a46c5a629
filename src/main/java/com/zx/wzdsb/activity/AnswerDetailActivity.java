/*
 * Shows one answer fetched by its id and lets the current user toggle an up vote or a down vote on
 * it. start puts the id in the intent extra "aid", loadData reads it back, and initTitle sends the
 * detail request. onResponse tells the three requests apart by request code, fills the views from
 * the detail result and applies each accepted vote. The fields praiseCount, criticismCount,
 * upvoted and downvoted are shared state: the detail response seeds them, up and down read the
 * flags to choose the action they send, and each vote response updates them locally instead of
 * fetching the detail again.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.AnswerDetailBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerDetailActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.tv_down)
    TextView tvDown;
    /**
     * Request codes are passed to the requester and come back in onResponse, so that one callback
     * can handle all three calls; each is one more than the last, giving 0, 1 and 2.
     */
    private final static int REQUEST_DETAIL = 0;
    private final static int REQUEST_UP = REQUEST_DETAIL + 1;
    private final static int REQUEST_DOWN = REQUEST_UP + 1;
    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * Answer id from the launching intent, sent as "aid" with every request; it is empty until
     * loadData runs.
     */
    String aid = "";
    /**
     * Counts shown in brackets after the vote labels; they are parsed from the detail response and
     * then moved by one after each accepted vote, so the display follows without a reload.
     */
    int praiseCount, criticismCount;
    /**
     * Id of the question this answer belongs to; it stays empty until a detail response succeeds,
     * which keeps toQuestion doing nothing before then.
     */
    String questionId = "";
    /**
     * Vote held by the current user; at most one is true, because every vote response that sets
     * one flag clears the other.
     */
    boolean upvoted = false, downvoted = false;

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    /**
     * Entry point for other screens; the id travels under the key "aid", which loadData reads
     * back.
     */
    public static void start(Context context, String aid) {
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    /**
     * Opens the parent question and closes this screen, but only once a detail response has
     * supplied questionId.
     */
    @OnClick(R.id.tv_back)
    public void toQuestion() {
        if (!TextUtils.isEmpty(questionId)) {
            QuestionDetailActivity.start(activity, questionId);
            finish();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_answer_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        aid = getIntent().getStringExtra("aid");
    }

    /**
     * Sends the detail request, so it needs aid to be set by loadData first; the loading indicator
     * shown here is hidden again in onResponse or onError.
     */
    @Override
    protected void initTitle() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("aid", aid);
        params.put("vid", UserSession.getVid());
        requester.request(REQUEST_DETAIL, "http://api.example/questions/getAnswerDetails", params, this);
    }

    /**
     * Toggles the up vote: the action sent depends on upvoted, so one button both casts and
     * withdraws the vote. The flags are not changed here; the REQUEST_UP branch of onResponse
     * changes them once the server accepts.
     */
    @OnClick(R.id.ll_up)
    public void up() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("aid", aid);
        params.put("vid", UserSession.getVid());
        params.put("action", upvoted ? "-1" : "1");
        requester.request(REQUEST_UP, "http://api.example/questions//evaluateAnswer", params, this);
    }

    /**
     * Same toggle for the down vote, keyed on downvoted; the REQUEST_DOWN branch of onResponse
     * applies the result.
     */
    @OnClick(R.id.ll_down)
    public void down() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("aid", aid);
        params.put("vid", UserSession.getVid());
        params.put("action", downvoted ? "-2" : "2");
        requester.request(REQUEST_DOWN, "http://api.example/questions//evaluateAnswer", params, this);
    }

    /**
     * Dispatches on the request code; codes outside the three constants are ignored.
     */
    @Override
    public void onResponse(int requestCode, String result) {
        switch (requestCode) {
            case REQUEST_DETAIL:
                // Every field is read from the first element of the data list.
                AnswerDetailBean bean = gson.fromJson(result, AnswerDetailBean.class);
                if (bean.getRet().equals("1001")) {
                    tvTitle.setText(bean.getData().get(0).getTitle());
                    tvName.setText(bean.getData().get(0).getNickname());
                    tvTime.setText(bean.getData().get(0).getCreate_time());
                    tvContent.setText(bean.getData().get(0).getContent());
                    Glide.with(activity).load(bean.getData().get(0).getLogo())
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CropCircleTransformation(activity)}).into(ivHead);
                    // The counts arrive as strings and are parsed to ints here, so the vote
                    // branches below can adjust them.
                    praiseCount = Integer.parseInt(bean.getData().get(0).getPraise_count());
                    criticismCount = Integer.parseInt(bean.getData().get(0).getCriticism_count());
                    // own_evaluate chooses the starting vote state: 0 or below means no vote, 1 an
                    // up vote and 2 a down vote; any other value leaves the flags and vote views
                    // as they were. With praiseCount 3 the up label gets "(3)" appended; with 0
                    // the bracket is left off.
                    if (bean.getOwn_evaluate() <= 0) {//未赞未踩
                        upvoted = false;
                        downvoted = false;
                        tvUp.setText("赞" + (praiseCount == 0 ? "" : ("(" + praiseCount + ")")));
                        ivUp.setImageResource(R.drawable.question_up_before);
                        tvDown.setText("踩" + (criticismCount == 0 ? "" : ("(" + criticismCount + ")")));
                        ivDown.setImageResource(R.drawable.question_down_before);
                    } else if (bean.getOwn_evaluate() == 1) {//已赞没有踩
                        downvoted = false;
                        upvoted = true;
                        tvUp.setText("已赞" + (praiseCount == 0 ? "" : ("(" + praiseCount + ")")));
                        tvUp.setTextColor(getResources().getColor(R.color.orangered));
                        ivUp.setImageResource(R.drawable.question_up);
                        tvDown.setText("踩" + (criticismCount == 0 ? "" : ("(" + criticismCount + ")")));
                        ivDown.setImageResource(R.drawable.question_down_before);
                    } else if (bean.getOwn_evaluate() == 2) {//已踩没有赞
                        downvoted = true;
                        upvoted = false;
                        tvUp.setText("赞" + (praiseCount == 0 ? "" : ("(" + praiseCount + ")")));
                        ivUp.setImageResource(R.drawable.question_up_before);
                        tvDown.setText("已踩" + (criticismCount == 0 ? "" : ("(" + criticismCount + ")")));
                        tvDown.setTextColor(getResources().getColor(R.color.blue_down));
                        ivDown.setImageResource(R.drawable.question_down);
                    }
                    // questionId is set only on this success path, which is what enables
                    // toQuestion.
                    questionId = bean.getData().get(0).getId();
                } else {
                    // For any other ret value the server's code is shown as a toast and no view or
                    // field changes; hideLoading below runs in both cases.
                    ToastUtil.show(activity, bean.getCode());
                }
                hideLoading();
                break;
            case REQUEST_UP:
                // The indicator is hidden before parsing, so it is cleared even when the JSON
                // parse throws.
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("ret").equals("1001")) {
                        // Example: upvoted with praiseCount 5 drops to 4 and shows the plain label
                        // with "(4)". An up vote cast while a down vote is held also withdraws the
                        // down vote, for example criticismCount 2 becomes 1, so only one vote
                        // stays active.
                        if (upvoted) {//取消点赞
                            praiseCount--;
                            tvUp.setText("赞" + (praiseCount == 0 ? "" : ("(" + praiseCount + ")")));
                            tvUp.setTextColor(getResources().getColor(R.color.gray));
                            ivUp.setImageResource(R.drawable.question_up_before);
                            upvoted = false;
                        } else {//点赞
                            praiseCount++;
                            tvUp.setText("已赞" + (praiseCount == 0 ? "" : ("(" + praiseCount + ")")));
                            tvUp.setTextColor(getResources().getColor(R.color.orangered));
                            ivUp.setImageResource(R.drawable.question_up);
                            upvoted = true;
                            if (downvoted) {
                                downvoted = false;
                                criticismCount--;
                                tvDown.setText("踩" + (criticismCount == 0 ? "" : ("(" + criticismCount + ")")));
                                tvDown.setTextColor(getResources().getColor(R.color.gray));
                                ivDown.setImageResource(R.drawable.question_down_before);
                            }
                        }
                    } else {
                        // A rejected request shows the server code and keeps the current flags; a
                        // JSONException is only printed, so the state also stays as it was.
                        ToastUtil.show(activity, object.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_DOWN:
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("ret").equals("1001")) {
                        // Mirror of the up branch: a held down vote is withdrawn, and a new down
                        // vote also clears any up vote and lowers praiseCount by one.
                        if (downvoted) {//取消踩
                            criticismCount--;
                            tvDown.setText("踩" + (criticismCount == 0 ? "" : ("(" + criticismCount + ")")));
                            ivDown.setImageResource(R.drawable.question_down_before);
                            tvDown.setTextColor(getResources().getColor(R.color.gray));
                            downvoted = false;
                        } else {//踩
                            criticismCount++;
                            tvDown.setText("已踩" + (criticismCount == 0 ? "" : ("(" + criticismCount + ")")));
                            tvDown.setTextColor(getResources().getColor(R.color.blue_down));
                            ivDown.setImageResource(R.drawable.question_down);
                            downvoted = true;
                            if (upvoted) {//取消赞
                                praiseCount--;
                                upvoted = false;
                                tvUp.setText("赞" + (praiseCount == 0 ? "" : ("(" + praiseCount + ")")));
                                tvUp.setTextColor(getResources().getColor(R.color.gray));
                                ivUp.setImageResource(R.drawable.question_up_before);
                            }
                        }
                    } else {
                        ToastUtil.show(activity, object.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the indicator is reset; the flags and counts keep their values, so the next tap sends
     * the same action again.
     */
    @Override
    public void onError(int requestCode, String msg) {
        hideLoading();
    }
}
