/*
 * Lets the user move part of a wallet balance to a member whose id and nickname arrive in the
 * intent. Loading asks the wallet endpoint for the balance, and onResponse turns the reply into
 * the spendable credit shown on screen. The next button checks the typed amount against that
 * credit and the presence of a recipient, then a confirm dialog sends the transfer request. Both
 * requests use this activity as callback and are told apart by their request codes.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zx.wzdsb.bean.WalletBalanceBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferMoneyActivity extends BaseActivity implements HttpCallback{


    @BindView(R.id.transfer_money_ll_back)
    LinearLayout transferMoneyLlBack;
    @BindView(R.id.transfer_money_tv_money)
    TextView transferMoneyTvMoney;
    @BindView(R.id.transfer_money_ll_member)
    LinearLayout transferMoneyLlMember;
    @BindView(R.id.transfer_money_et_money)
    EditText transferMoneyEtMoney;
    @BindView(R.id.transfer_money_tv_next)
    TextView transferMoneyTvNext;
    @BindView(R.id.tv_yhje)
    TextView tv_yhje;

    /**
     * These must stay compile-time constants, since onResponse uses them as switch case labels.
     */
    private final int walletRequestCode = 0;
    private final int memberRequestCode = 1;
    private final int transferRequestCode = 2;

    private Gson gson = new Gson();
    private HttpRequester httpClient = new DefaultHttpRequester();

    private String memberId;
    private TextView nameView;
    private String nickname;

    /**
     * Spendable amount shown on screen and the upper bound for a transfer; it stays 0 until the
     * wallet reply arrives, so any positive amount is refused before then.
     */
    private Float credit = 0f;
    private WalletBalanceBean walletBalance;



    /**
     * Opens the screen without a recipient; nickname then stays null and the next button asks the
     * user to pick one.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TransferMoneyActivity.class));
    }
    /**
     * Both extras are read back under the same keys in loadData.
     */
    public static void startWithMember(Context context, String memberId, String nickname) {
        Intent intent = new Intent(context, TransferMoneyActivity.class);
        intent.putExtra("member_id", memberId);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_transfer_money);

        ButterKnife.bind(this);

        // Looked up by hand rather than bound, so it depends on setContentView having run above.
        nameView = (TextView) findViewById(R.id.transfer_money_tv_name);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        memberId = intent.getStringExtra("member_id");
        nickname = intent.getStringExtra("nickname");
        nameView.setText(nickname);

    }

    @Override
    protected void initTitle() {
        // The loading indicator is cleared in onResponse for this request code, or in onError.
        showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("vid", uniqueId);
        // memberId is the value loadData read from the intent; it goes out as null if that has not
        // run yet.
        params.put("member_id", memberId);
        httpClient.request(walletRequestCode,"http://api.example/Wallet/my_wallet", params,this);
    }

    @Override
    public void onResponse(int requestCode, String result) {
        switch (requestCode) {
            case walletRequestCode:
                hideLoading();
                walletBalance = gson.fromJson(result, WalletBalanceBean.class);
                // Only ret "1001" counts as success; otherwise the server's code text is shown as
                // the message.
                if (walletBalance.getRet().equals("1001")) {
                    // With full_transfer equal to 1 the whole credit can be moved and the discount
                    // label is hidden.
                    if (walletBalance.getFull_transfer() == 1) {
                        tv_yhje.setVisibility(View.INVISIBLE);

                        credit = Float.parseFloat(walletBalance.getCredit());
                        transferMoneyTvMoney.setText(credit+"元");

                    } else {
                        tv_yhje.setVisibility(View.VISIBLE);

                        // Only the first discount entry is taken off: credit "500" with a first
                        // balance of "120" leaves 380.0元. With no entry the whole credit applies.
                        if (walletBalance.getDiscount() != null && walletBalance.getDiscount().size() != 0) {
                            // Subtracted in decimal: as floats 1000.42 - 200.10 gives 800.31995, below the 800.32 left.
                            credit = new java.math.BigDecimal(walletBalance.getCredit()).subtract(new java.math.BigDecimal(walletBalance.getDiscount().get(0).getBalance())).floatValue();
                            transferMoneyTvMoney.setText(credit+"元");
                        } else {
                            credit = Float.parseFloat(walletBalance.getCredit());
                            transferMoneyTvMoney.setText(credit+"元");
                        }
                    }
                } else {
                    ToastUtil.show(activity, walletBalance.getCode());
                }
                break;
            case transferRequestCode:
                // A "1001" reply shows the server message and closes the screen; other replies
                // only show it, and a JSON parse failure is just logged with no message to the
                // user.
                try {
                    JSONObject transferJSON = new JSONObject(result);
                    if (transferJSON.getString("ret").equals("1001")) {
                        ToastUtil.show(activity, transferJSON.getString("code"));
                        finish();
                    } else {
                        ToastUtil.show(activity, transferJSON.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, String result) {
        // Only the loading indicator is cleared; no message is shown and credit keeps its last
        // value.
        hideLoading();
    }

    @OnClick({R.id.transfer_money_ll_back, R.id.transfer_money_ll_member, R.id.transfer_money_tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transfer_money_ll_back:
                finish();
                break;
            case R.id.transfer_money_ll_member:

                break;
            case R.id.transfer_money_tv_next:
                final String amount = transferMoneyEtMoney.getText().toString().trim();
                // Empty input and unparsable input get the same prompt to enter an amount.
                if (amount.equals("")) {
                    ToastUtil.show(activity, "请输入金额");
                } else {
                    float value;
                    try {
                        // The parsed float is used only for the balance check; the trimmed text is
                        // what goes into the dialog and the request, so "010" is sent as typed.
                        value = Float.parseFloat(amount);
                    } catch (NumberFormatException e) {
                        ToastUtil.show(activity, "请输入金额");
                        break;
                    }
                    // Compares floats, so with credit 380.0 an input of "380" passes and "380.01"
                    // is refused as over balance.
                    if (value > credit) {
                        ToastUtil.show(activity, "余额不足");
                    } else {
                        // The recipient is judged by nickname alone, not by memberId.
                        if (nickname == null) {
                            ToastUtil.show(activity, "请选择接收人");
                        } else {
                            confirmTransfer(amount);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Nothing is sent until the positive button is pressed; cancel only dismisses the dialog.
     */
    private void confirmTransfer(final String amount) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("确认划拨?");
        builder.setMessage("将从余额扣款"+amount+"元,用于划拨");
        builder.setPositiveButton("划拨", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                transfer(amount);
            }
        });
        builder.setNegativeButton("取消划拨", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The amount is sent as the raw string typed; the reply comes back through onResponse under
     * transferRequestCode.
     */
    private void transfer(String amount) {
        Map<String,String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("member_id", memberId);
        params.put("money", amount);
        httpClient.request(transferRequestCode,"http://api.example/SeniorMember/transfer_money",params,this);
    }
}
