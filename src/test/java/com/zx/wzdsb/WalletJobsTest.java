/*
 * Robolectric tests of the wallet screens against the ServerRule server: balance and records,
 * recharge with its amount checks and both payment outcomes, exchanging gold for balance, and
 * transfers. Each test logs in through login(), opens a screen with QaJobsTest.open, and waits
 * with waitFor or toast() for server replies. It then reads the user and order rows in
 * serverRule.server.store(). BCPay's static test result decides which payment path recharge takes;
 * the one test that sets it resets it in a finally block.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.QaJobsTest.click;
import static com.zx.wzdsb.QaJobsTest.open;
import static com.zx.wzdsb.QaJobsTest.started;
import static com.zx.wzdsb.QaJobsTest.text;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zx.wzdsb.activity.BountyToBalanceActivity;
import com.zx.wzdsb.activity.MyWalletActivity;
import com.zx.wzdsb.activity.RechargeActivity;
import com.zx.wzdsb.activity.TransferMoneyActivity;
import com.zx.wzdsb.base.UserSession;

import cn.beecloud.BCPay;
import cn.beecloud.entity.BCPayResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * The phone is built from the vid, so vid "1" gives "13800000001".
     */
    private void login(String vid) {
        UserSession.save(vid, "", "", "1380000000" + vid, "", "", "1");
    }

    private Map<String, Object> user(String vid) {
        return serverRule.server.store().get("users", vid);
    }

    private static void toast(String text) throws Exception {
        // Uses a prefix match so that a toast with extra text after the expected words still
        // counts. getTextOfLatestToast gives null until a toast has been shown, hence the null
        // check.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    private RechargeActivity recharge(String money) throws Exception {
        RechargeActivity a = open(RechargeActivity.class, null);
        // Waits until the discount list holds two children before typing an amount and confirming.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.ll_discount_content)).getChildCount() == 2);
        ((EditText) a.findViewById(R.id.recharge_et_money)).setText(money);
        click(a.getWindow().getDecorView(), R.id.recharge_tv_confirm);
        return a;
    }

    @Test
    public void walletShowsBalanceAndRecordsFromTheServer() throws Exception {
        login("2");
        MyWalletActivity a = open(MyWalletActivity.class, null);
        View root = a.getWindow().getDecorView();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.wallet_rv_balance);
        // Waits for both the first record and the balance text, since they fill independently.
        waitFor(() -> shows(rv, "+1000.00") && text(a, R.id.balance_tv_money).equals("1200.00"));
        // Scrolls so that the record at position 1 is laid out before it is searched for.
        rv.scrollToPosition(1);
        waitFor(() -> shows(rv, "下载简历") && shows(rv, "-9.00"));
        assertTrue(shows(root, "其中优惠充值的200.00元"));
        click(root, R.id.bountytobalance_text);
        // The tap must have asked to start BountyToBalanceActivity.
        assertEquals(BountyToBalanceActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void rechargeIsRefusedByTheBillingStandIn() throws Exception {
        login("1");
        recharge("100");
        // With no BCPay test result set, payment fails, yet the order row is still created, with
        // is_payed "0".
        toast("支付失败");
        Map<String, Object> order = serverRule.server.store().find("orders", "vid", "1");
        assertEquals("100", order.get("money"));
        assertEquals("0", order.get("is_payed"));
    }

    @Test
    public void rechargeRefusesAWrongAmount() throws Exception {
        login("1");
        // An empty amount, ".", and "30000" are each refused before any order is made; 30000 is
        // over the per-recharge cap named in the toast.
        RechargeActivity a = recharge("");
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.recharge_et_money)).setText(".");
        click(a.getWindow().getDecorView(), R.id.recharge_tv_confirm);
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.recharge_et_money)).setText("30000");
        click(a.getWindow().getDecorView(), R.id.recharge_tv_confirm);
        assertEquals("一次最多充值20000元", ShadowToast.getTextOfLatestToast());
        assertTrue(serverRule.server.store().list("orders").isEmpty());
    }

    @Test
    public void rechargeRunsThePaidPathWhenTheTestSetsPaid() throws Exception {
        login("1");
        // BCPay's test result is static, so it is reset in finally to keep a failed assertion from
        // leaking success into later tests.
        BCPay.setTestResult(BCPayResult.RESULT_SUCCESS);
        try {
            RechargeActivity a = recharge("50");
            // On the paid path the recharge screen closes itself, so the test waits for it to
            // finish.
            waitFor(a::isFinishing);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            assertEquals("50", serverRule.server.store().find("orders", "vid", "1").get("money"));
            // the order's state is asked for; nothing here tells the server of the payment
            toast("充值失败");
        } finally {
            BCPay.setTestResult(null);
        }
    }

    @Test
    public void exchangeGoldForBalance() throws Exception {
        login("1");
        BountyToBalanceActivity a = open(BountyToBalanceActivity.class, null);
        waitFor(() -> text(a, R.id.title_text).equals("当前可供兑换的赏银为:350"));
        EditText gold = (EditText) a.findViewById(R.id.gold_edit);
        gold.setText("250");
        click(a.getWindow().getDecorView(), R.id.to_btn);
        // With 350 available, an entry of 250 is refused with this toast, while 200 is accepted
        // below.
        assertEquals("请正确填写兑换赏银", ShadowToast.getTextOfLatestToast());
        gold.setText("200");
        click(a.getWindow().getDecorView(), R.id.to_btn);
        toast("兑换成功");
        // Gold drops by the 200 exchanged: 350 - 200 = 150.
        assertEquals("150", user("1").get("gold"));
        assertEquals("270.50", user("1").get("credit"));
    }

    @Test
    public void transferBalanceToAMember() throws Exception {
        login("1");
        Intent intent = new Intent().putExtra("member_id", "4").putExtra("nickname", "陈静");
        TransferMoneyActivity a = open(TransferMoneyActivity.class, intent);
        // The transferable amount is loaded from the server, so the test waits for it before
        // typing.
        waitFor(() -> text(a, R.id.transfer_money_tv_money).equals("268.5元"));
        assertEquals("陈静", text(a, R.id.transfer_money_tv_name));
        EditText money = (EditText) a.findViewById(R.id.transfer_money_et_money);
        money.setText("300");
        click(a.getWindow().getDecorView(), R.id.transfer_money_tv_next);
        // 300 is more than the 268.5 shown, so the transfer is refused before any confirmation
        // dialog.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        money.setText("50");
        click(a.getWindow().getDecorView(), R.id.transfer_money_tv_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("划拨成功");
        assertEquals("138.00", user("4").get("credit"));
        // The sender's credit falls by exactly the 50 sent: 268.50 - 50 = 218.50.
        assertEquals("218.50", user("1").get("credit"));
    }

    @Test
    public void transferAllThatIsLeftBesideTheDiscount() throws Exception {
        login("2");
        // These values are set before the screen opens, so the amount it shows is derived from
        // them.
        user("2").put("credit", "1000.42");
        user("2").put("disc_balance", "200.10");
        Intent intent = new Intent().putExtra("member_id", "4").putExtra("nickname", "陈静");
        TransferMoneyActivity a = open(TransferMoneyActivity.class, intent);
        // The transferable amount excludes the discount balance: 1000.42 - 200.10 = 800.32.
        waitFor(() -> text(a, R.id.transfer_money_tv_money).equals("800.32元"));
        ((EditText) a.findViewById(R.id.transfer_money_et_money)).setText("800.32");
        click(a.getWindow().getDecorView(), R.id.transfer_money_tv_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("划拨成功");
        // Sending all 800.32 leaves exactly the discount balance, 200.10, as credit.
        assertEquals("200.10", user("2").get("credit"));
    }
}
