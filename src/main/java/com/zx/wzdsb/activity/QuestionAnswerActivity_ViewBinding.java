/*
 * Binds QuestionAnswerActivity's title and answer fields, and routes clicks on the back row and
 * the submit button to onClick() and submit() through debounced listeners. The two click views are
 * kept in fields so unbind() can remove their listeners. unbind() also nulls the activity's view
 * fields and throws if called a second time.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class QuestionAnswerActivity_ViewBinding implements Unbinder {
    private QuestionAnswerActivity target;
    /**
     * Holds the submit button view, and the next field holds the back row view; both exist only so
     * unbind() can detach them.
     */
    private View view2131296383;
    private View view2131296628;

    @UiThread
    public QuestionAnswerActivity_ViewBinding(QuestionAnswerActivity questionAnswerActivity) {
        this(questionAnswerActivity, questionAnswerActivity.getWindow().getDecorView());
    }

    @UiThread
    public QuestionAnswerActivity_ViewBinding(final QuestionAnswerActivity questionAnswerActivity, View view) {
        this.target = questionAnswerActivity;
        questionAnswerActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        questionAnswerActivity.etAnswer = Utils.findRequiredViewAsType(view, R.id.et_answer, "field 'etAnswer'", EditText.class);
        // findRequiredView throws with the "method 'onClick'" description if ll_back is missing
        // from the layout, so binding fails at once instead of leaving a back row without a
        // handler.
        View backView = Utils.findRequiredView(view, R.id.ll_back, "method 'onClick'");
        this.view2131296628 = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                questionAnswerActivity.onClick();
            }
        });
        this.view2131296383 = Utils.findRequiredView(view, R.id.btn_submit, "method 'submit'");
        this.view2131296383.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                questionAnswerActivity.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionAnswerActivity questionAnswerActivity = this.target;
        if (questionAnswerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        questionAnswerActivity.tvTitle = null;
        questionAnswerActivity.etAnswer = null;
        this.view2131296628.setOnClickListener(null);
        this.view2131296628 = null;
        this.view2131296383.setOnClickListener(null);
        this.view2131296383 = null;
    }
}
