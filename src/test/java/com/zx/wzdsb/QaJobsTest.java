/*
 * Robolectric tests that drive the question-and-answer screens against the server held by
 * ServerRule. Each test signs a user in with UserSession.save before building a screen, so the
 * screen reads the session when it is created. The test then taps views through click, which idles
 * the main looper so the work posted by the tap runs. It waits with waitFor until shows finds the
 * expected text, and reads the server's store through find to check what the screen wrote.
 * Robolectric only records the activities a screen starts, so a test takes the intent with started
 * and builds that screen again with open.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.wzdsb.activity.AnswerDetailActivity;
import com.zx.wzdsb.activity.AskQuestionActivity;
import com.zx.wzdsb.activity.LoginPassWordActivity;
import com.zx.wzdsb.activity.MyAnswerActivity;
import com.zx.wzdsb.activity.MyConcernQuestionActivity;
import com.zx.wzdsb.activity.MyPraisedAnswerActivity;
import com.zx.wzdsb.activity.MyQuestionActivity;
import com.zx.wzdsb.activity.MyQuestionAndAnswerActivity;
import com.zx.wzdsb.activity.QuestionAnswerActivity;
import com.zx.wzdsb.activity.QuestionDetailActivity;
import com.zx.wzdsb.activity.QuestionListActivity;
import com.zx.wzdsb.base.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The runner gives each test a fresh simulated Android environment, and the rule field is applied
 * around every test method.
 */
@RunWith(RobolectricTestRunner.class)
public class QaJobsTest {
    /**
     * JUnit requires rule fields to be public; tests reach serverRule.server to seed the store and
     * to check it.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * setup takes the activity through create, start and resume, so its views and the loads they
     * begin exist when this returns.
     */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Runs every task queued on the main looper at once; without it, work posted by a tap has not
     * run when the next line reads the views.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches under the given view rather than in an activity, so it works on a decor view or on
     * a single list row.
     */
    static void click(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    /**
     * The id must name a TextView or a subclass, or the cast throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view with the id in the list row that shows the text. */
    static void clickInRow(RecyclerView rv, String text, int id) {
        // Only rows the RecyclerView has laid out are children, so an off-screen row is not found.
        // The first matching row wins, and if none matches an AssertionError names the text.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (shows(rv.getChildAt(i), text)) {
                click(rv.getChildAt(i), id);
                return;
            }
        throw new AssertionError("no row " + text);
    }

    /**
     * Robolectric queues started intents instead of launching them; each call takes the next one,
     * so a second call yields the one after it.
     */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Tests treat a null result as proof that no record matches, for example after a delete or a
     * refused submit.
     */
    private Map<String, Object> find(String coll, String field, String value) {
        return serverRule.server.store().find(coll, field, value);
    }

    @Test
    public void questionListShowsThreeTabsAndSearches() throws Exception {
        QuestionListActivity a = open(QuestionListActivity.class, null);
        View root = a.getWindow().getDecorView();
        // Each ViewPager tab loads its own list, so the test switches tabs and waits for a title
        // expected on each.
        waitFor(() -> shows(root, "二手房过户需要准备哪些材料"));
        ((ViewPager) a.findViewById(R.id.vp_content)).setCurrentItem(1);
        waitFor(() -> shows(root, "销售岗位面试需要注意什么"));
        ((ViewPager) a.findViewById(R.id.vp_content)).setCurrentItem(2);
        waitFor(() -> shows(root, "家政保洁一般怎么收费"));

        click(root, R.id.ll_search);
        EditText et = (EditText) a.findViewById(R.id.et_search);
        // Sends the search action straight to the field, as the soft keyboard's search key would.
        // With the box still empty it must be refused with a toast.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        et.setText("公积金");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = a.findViewById(R.id.rv_search);
        waitFor(() -> shows(results, "公积金贷款额度怎么计算"));
        // Checked after the wait, so the result list has already loaded when the unmatched title
        // is looked for.
        assertFalse(shows(results, "二手房过户"));
    }

    @Test
    public void questionDetailFollowsAndOpensTheAnswerForm() throws Exception {
        // User 3 is signed in before the screen is created, so following and answering are
        // allowed.
        UserSession.save("3", "王磊", "", "13800000003", "", "", "1");
        QuestionDetailActivity a = open(QuestionDetailActivity.class, new Intent().putExtra("qid", "1"));
        waitFor(() -> text(a, R.id.tv_sum).equals("2个回答") && text(a, R.id.tv_concern).equals("关注此问题")
                && text(a, R.id.tv_title).equals("二手房过户需要准备哪些材料？")); // three answers, in any order
        // The answer list fills apart from the header fields, so it gets waits of its own.
        waitFor(() -> shows(a.findViewById(R.id.rv_content), "身份证、户口本"));
        waitFor(() -> shows(a.findViewById(R.id.rv_content), "1赞"));

        // Following must change the label and also store a concerns record for vid 3 that points
        // at qid 1.
        click(a.getWindow().getDecorView(), R.id.ll_concern);
        waitFor(() -> text(a, R.id.tv_concern).equals("已关注"));
        Map<String, Object> concern = find("concerns", "vid", "3");
        assertEquals("1", concern.get("qid"));

        // The answer button only records an intent. Building the form from that intent hands it
        // the same extras, so the stored answer carries qid 1.
        click(a.getWindow().getDecorView(), R.id.ll_answer);
        Intent answer = started(a);
        assertEquals(QuestionAnswerActivity.class.getName(), answer.getComponent().getClassName());
        QuestionAnswerActivity form = open(QuestionAnswerActivity.class, answer);
        ((EditText) form.findViewById(R.id.et_answer)).setText("还要带上购房合同。");
        click(form.getWindow().getDecorView(), R.id.btn_submit);
        // The stored answer is awaited before it is read, because it may appear only after the
        // request returns.
        waitFor(() -> find("answers", "content", "还要带上购房合同。") != null);
        assertEquals("1", find("answers", "content", "还要带上购房合同。").get("qid"));
    }

    @Test
    public void answeringNeedsALoginAndText() throws Exception {
        // No session is saved here, so tapping answer must lead to the password login screen
        // instead of the form.
        QuestionDetailActivity a = open(QuestionDetailActivity.class, new Intent().putExtra("qid", "1"));
        click(a.getWindow().getDecorView(), R.id.ll_answer);
        assertEquals(LoginPassWordActivity.class.getName(), started(a).getComponent().getClassName());

        UserSession.save("3", "王磊", "", "13800000003", "", "", "1");
        // Opens the form straight away with qid and title extras, without going through the detail
        // screen.
        QuestionAnswerActivity form = open(QuestionAnswerActivity.class, new Intent().putExtra("qid", "1").putExtra("title", "t"));
        click(form.getWindow().getDecorView(), R.id.btn_submit);
        assertEquals("回答不能为空", ShadowToast.getTextOfLatestToast());
        // The empty answer is refused on the device, so no record for vid 3 reaches the store.
        assertNull(find("answers", "vid", "3"));
    }

    @Test
    public void answerDetailVotesUpThenDown() throws Exception {
        UserSession.save("2", "李娜", "", "13800000002", "", "", "1");
        AnswerDetailActivity a = open(AnswerDetailActivity.class, new Intent().putExtra("aid", "1"));
        // Answer aid 1 is expected to start with one up vote.
        waitFor(() -> text(a, R.id.tv_up).equals("赞(1)"));
        assertEquals("身份证、户口本、房产证、契税发票，夫妻双方都要到场。", text(a, R.id.tv_content));
        assertEquals("张伟", text(a, R.id.tv_name));

        // Up raises the count from 1 to 2. Down then moves the vote: down shows 已踩(1) and up falls
        // back to 赞(1), so one user holds one vote. The evals record for vid 2 ends with v "2".
        click(a.getWindow().getDecorView(), R.id.ll_up);
        waitFor(() -> text(a, R.id.tv_up).equals("已赞(2)"));
        click(a.getWindow().getDecorView(), R.id.ll_down);
        waitFor(() -> text(a, R.id.tv_down).equals("已踩(1)"));
        assertEquals("赞(1)", text(a, R.id.tv_up));
        assertEquals("2", find("evals", "vid", "2").get("v"));

        // Back must start the question screen with qid "1" rather than only finishing.
        click(a.getWindow().getDecorView(), R.id.tv_back);
        assertEquals("1", started(a).getStringExtra("qid"));
    }

    @Test
    public void askAQuestionThenItIsListed() throws Exception {
        UserSession.save("2", "李娜", "", "13800000002", "", "", "1");
        // The hub's ask entry starts AskQuestionActivity, which is then built from that recorded
        // intent.
        MyQuestionAndAnswerActivity hub = open(MyQuestionAndAnswerActivity.class, null);
        click(hub.getWindow().getDecorView(), R.id.ll_ask_question);
        AskQuestionActivity a = open(AskQuestionActivity.class, started(hub));
        // Choosing this category is expected to store the question with type "2".
        click(a.getWindow().getDecorView(), R.id.tv_recruit);
        ((EditText) a.findViewById(R.id.et_title)).setText("招聘会在哪里举办？");
        ((EditText) a.findViewById(R.id.et_content)).setText("想找一份会计工作。");
        click(a.getWindow().getDecorView(), R.id.btn_submit);
        // A successful post finishes the activity; waiting on that first ensures the toast and the
        // record exist before they are read.
        waitFor(() -> a.isFinishing());
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> q = find("questions", "title", "招聘会在哪里举办？");
        assertEquals("2", q.get("type"));
        assertEquals("2", q.get("vid"));

        // A newly built list screen loads from the server, so it must include the question just
        // posted.
        MyQuestionActivity mine = open(MyQuestionActivity.class, null);
        waitFor(() -> shows(mine.findViewById(R.id.rv_content), "招聘会在哪里举办？"));
    }

    @Test
    public void askRefusesAnEmptyOrLongTitle() throws Exception {
        UserSession.save("2", "李娜", "", "13800000002", "", "", "1");
        AskQuestionActivity a = open(AskQuestionActivity.class, null);
        click(a.getWindow().getDecorView(), R.id.btn_submit);
        assertEquals("问题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_title)).setText(new String(new char[51]).replace('\0', '问'));
        click(a.getWindow().getDecorView(), R.id.btn_submit);
        assertEquals("问题超过字数限制", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may store a question for vid 2.
        assertNull(find("questions", "vid", "2"));
    }

    @Test
    public void myQuestionsDeleteOne() throws Exception {
        UserSession.save("3", "王磊", "", "13800000003", "", "", "1");
        MyQuestionActivity a = open(MyQuestionActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_content);
        // User 3 is expected to own the sales-interview question but not the 公积金 one.
        waitFor(() -> shows(rv, "销售岗位面试需要注意什么"));
        assertFalse(shows(rv, "公积金贷款"));
        clickInRow(rv, "销售岗位面试需要注意什么", R.id.tv_action);
        // The question must leave both the store and the list, while qid 1 stays, so only one
        // record was removed.
        waitFor(() -> find("questions", "qid", "3") == null);
        waitFor(() -> !shows(rv, "销售岗位面试"));
        assertNotNull(find("questions", "qid", "1"));
    }

    @Test
    public void myAnswersDeleteOne() throws Exception {
        UserSession.save("1", "张伟", "", "13800000001", "", "", "1");
        MyAnswerActivity a = open(MyAnswerActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_content);
        waitFor(() -> shows(rv, "一般按面积算"));
        // The row showing this text is expected to be answer aid 4, the one the next wait expects
        // gone.
        clickInRow(rv, "一般按面积算", R.id.tv_action);
        waitFor(() -> find("answers", "aid", "4") == null);
        assertNotNull(find("answers", "aid", "1"));
    }

    @Test
    public void myFollowedQuestionsUnfollowOne() throws Exception {
        UserSession.save("1", "张伟", "", "13800000001", "", "", "1");
        MyConcernQuestionActivity a = open(MyConcernQuestionActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_content);
        waitFor(() -> shows(rv, "公积金贷款额度怎么计算"));
        clickInRow(rv, "公积金贷款额度怎么计算", R.id.tv_action);
        // Unfollowing from the row deletes user 1's concerns record.
        waitFor(() -> find("concerns", "vid", "1") == null);
    }

    @Test
    public void myListsLoadTheirNextPage() throws Exception {
        UserSession.save("5", "陈静", "", "13800000005", "", "", "1");
        // Adds 11 records for vid 5 to each of four collections, one more than a page of 10. Every
        // record carries each field any of the four screens filters or shows, so one map shape
        // serves all of them.
        for (String coll : new String[]{"questions", "answers", "concerns", "evals"})
            for (int i = 0; i < 11; i++) {
                Map<String, Object> r = new HashMap<>();
                r.put("vid", "5");
                r.put("qid", "1");
                r.put("aid", "1");
                r.put("v", "1");
                r.put("title", "第" + i + "个问题");
                serverRule.server.store().add(coll, r);
            }
        for (Class<? extends Activity> screen : Arrays.asList(MyQuestionActivity.class, MyAnswerActivity.class, MyConcernQuestionActivity.class, MyPraisedAnswerActivity.class)) {
            RecyclerView rv = (RecyclerView) open(screen, null).findViewById(R.id.rv_content);
            // The first page must hold exactly 10 rows. Scrolling to row 9 reaches the end of that
            // page, which must load the 11th.
            waitFor(() -> rv.getAdapter().getItemCount() == 10);
            rv.scrollToPosition(9); // the end of the first page asks for the next
            waitFor(() -> rv.getAdapter().getItemCount() == 11);
        }
    }

    @Test
    public void myPraisedAnswersWithdrawOne() throws Exception {
        UserSession.save("3", "王磊", "", "13800000003", "", "", "1");
        MyPraisedAnswerActivity a = open(MyPraisedAnswerActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_content);
        waitFor(() -> shows(rv, "身份证、户口本"));
        clickInRow(rv, "身份证、户口本", R.id.tv_action);
        // Withdrawing the praise deletes user 3's evals record.
        waitFor(() -> find("evals", "vid", "3") == null);
    }
}
