/*
 * Menu screen for questions and answers. Its only work is to bind click handlers that either open
 * another activity for each entry or close the screen from the back button. It loads no data, so
 * every lifecycle hook except initViews is empty.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;

public class MyQuestionAndAnswerActivity extends BaseActivity {
    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyQuestionAndAnswerActivity.class));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_question_and_answer);
        // Binds click handlers only; this class has no view fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {

    }

    /**
     * 问答首页
     */
    @OnClick(R.id.ll_question_home)
    public void toQuestionHome() {
        // Each handler only starts the target activity; this screen stays on the back stack
        // underneath.
        QuestionListActivity.start(this);
    }

    /**
     * 我要提问
     */
    @OnClick(R.id.ll_ask_question)
    public void toAskQuestion() {
        AskQuestionActivity.start(this);
    }

    /**
     * 我关注的问答
     */
    @OnClick(R.id.rl_my_collect)
    public void toMyConcern() {
        MyConcernQuestionActivity.start(activity);
    }

    /**
     * 我的回答
     */
    @OnClick(R.id.rl_my_answer)
    public void toMyAnswer() {
        MyAnswerActivity.start(activity);
    }

    /**
     * 我的提问
     */
    @OnClick(R.id.rl_my_question)
    public void toMyQuestion() {
        MyQuestionActivity.start(activity);
    }

    /**
     * 我赞过的回答
     */
    @OnClick(R.id.rl_my_praise)
    public void toMyPraise() {
        MyPraisedAnswerActivity.start(activity);
    }


}
