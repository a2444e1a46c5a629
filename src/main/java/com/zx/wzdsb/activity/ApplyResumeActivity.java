/*
 * Shows one of three paged resume lists, picked by the "type" extra: applied resumes, downloaded
 * resumes or interview invitations. Every network call goes through one requester with this
 * activity as callback, and onResponse picks the handling by request code: 0 list pages, 1 view or
 * invite, 2 delete, 3 promotion price, 4 plan balance. Refresh and load-more share currentPage
 * with handleResumeList, which merges each reply into resumeList. Row actions store
 * selectedPosition first, because later responses and dialog buttons read that row back.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.adapter.ResumeListAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.ApplyResumeBean;
import com.zx.wzdsb.bean.SimpleBean;
import com.zx.wzdsb.bean.SimpleResumeBean;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.widget.InputAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpCallback so every request below reports back to onResponse or onError on this
 * same instance.
 */
public class ApplyResumeActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.applyresume_ll_back)
    LinearLayout applyresumeLlBack;
    @BindView(R.id.applyresume_ll_title)
    TextView applyresumeLlTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    /**
     * Row-action kinds; they equal the listType values 0, 1 and 2 that loadData and loadList
     * switch on as literals.
     */
    private final int TYPE_APPLIED = 0;//应聘
    private final int TYPE_VIEWED = 1;//浏览
    private final int TYPE_INVITED = 2;//邀请面试

    /**
     * One requester serves every call, so the request code passed with each call is the only thing
     * that tells the responses apart.
     */
    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private List<SimpleResumeBean> resumeList = new ArrayList<>();
    private ResumeListAdapter resumeAdapter;
    /**
     * Page number as the server returns it, kept as a string; "0" marks a first load or a refresh,
     * and it also decides whether finishRefreshing or finishLoadmore stops the spinner.
     */
    private String currentPage = "0";
    private int listType = 0;//0：应聘，1：浏览,2:邀请
    /**
     * Row index saved by onItemAction and onItemDelete, and read later by the delete response and
     * the payment-choice buttons after the dialogs close.
     */
    private int selectedPosition = 0;
    /**
     * Filled by the price reply (code 3) and read by the plan-balance reply (code 4) to build the
     * charge text.
     */
    private float resumePrice = 0;//每次消费
    /**
     * Codes 3 and 4 are chained: only the price reply sends the plan-balance request.
     */
    private static final int REQUEST_PROMOTION_PRICE = 3;
    private static final int REQUEST_PLAN_SURPLUS = 4;
    /**
     * Created only in onItemAction for applied resumes, before the price request goes out; codes 3
     * and 4 come only from that chain, so they use it unchecked, while onError null-checks it
     * because it handles every code.
     */
    SweetAlertDialog loadingDialog2;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_resume);
        ButterKnife.bind(this);

        rvContent.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Callers pass 0, 1 or 2; loadData reads it back with 0 as the default when the extra is
     * missing.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, ApplyResumeActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void loadData() {
        // Any other value leaves the layout's title in place, and loadList then shows loading
        // without sending a request.
        listType = getIntent().getIntExtra("type", 0);

        switch (listType) {
            case 0:
                applyresumeLlTitle.setText("应聘简历");
                break;
            case 1:
                applyresumeLlTitle.setText("已下载简历");
                break;
            case 2:
                applyresumeLlTitle.setText("邀请面试");
                break;
        }


        // Auto load-more fetches again when the list reaches its end, sending the currentPage
        // stored from the last reply.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);

        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        mRefreshLayout.setBottomView(new LoadingView(activity));
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh rewinds to page "0"; the rows are cleared only when a reply with ret
                // "1001" reaches handleResumeList, so a failed refresh keeps the old rows.
                currentPage = "0";
                loadList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Sends currentPage unchanged; the page number in the reply decides whether
                // anything new is appended.
                loadList();
            }
        });
    }

    @Override
    protected void initTitle() {
        // First list load; it reads listType, which loadData sets from the intent.
        loadList();
    }

    @OnClick(R.id.applyresume_ll_back)
    public void onClick() {
        finish();
    }

    /**
     * Sends the page and the inherited uniqueId under request code 0, to the list endpoint that
     * matches listType.
     */
    public void loadList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("vid", uniqueId);

        showLoading();

        switch (listType) {
            case 0:
                requester.request(0, "http://app.example/enterprise/getapplied", params, this);
                break;
            case 1:
                requester.request(0, "http://app.example/enterprise/viewedResume", params, this);
                break;
            case 2:
                requester.request(0, "http://app.example/enterprise/getinvite", params, this);
                break;
        }

    }

    @Override
    public void onResponse(int requestCode, String json) {
        switch (requestCode) {
            case 0://列表加载返回的
                // Only a ret of "1001" is merged into the list; any other ret stops the spinner
                // picked by currentPage and toasts the server's code text.
                ApplyResumeBean resumeBean = gson.fromJson(json, ApplyResumeBean.class);

                if (resumeBean.getRet().equals("1001")) {
                    handleResumeList(resumeBean);
                } else {
                    if (currentPage.equals("0")) {
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                    ToastUtil.show(activity, resumeBean.getCode());
                }
                // hideLoading runs on both branches, matching the showLoading in loadList.
                hideLoading();
                break;
            // Both outcomes only toast the server's code text; the list is left unchanged.
            case 1://查看简历或发送邀请返回的
                SimpleBean inviteResult = gson.fromJson(json, SimpleBean.class);
                if (inviteResult.getRet().equals("1001")) {
                    ToastUtil.show(activity, inviteResult.getCode());
                } else {
                    ToastUtil.show(activity, inviteResult.getCode());

                }
                hideLoading();
                break;
            case 2://删除操作返回的
                SimpleBean resultBean = gson.fromJson(json, SimpleBean.class);
                if (resultBean.getRet().equals("1001")) {
                    ToastUtil.show(activity, resultBean.getCode());
                    // Removes the row at selectedPosition, the index onItemDelete stored before
                    // showing its confirm dialog.
                    resumeList.remove(selectedPosition);
                    resumeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(activity, resultBean.getCode());
                }
                hideLoading();
                break;
            // Price step of the paid-view flow: parses data.resume as a float, then asks for the
            // plan balance with type "3", leaving the progress dialog up until that reply arrives.
            case REQUEST_PROMOTION_PRICE:
                try {
                    JSONObject priceResult = new JSONObject(json);
                    if (priceResult.getString("ret").equals("1001")) {
                        resumePrice = Float.parseFloat(priceResult.getJSONObject("data").getString("resume"));
                        Map<String, String> params1 = new HashMap<>();
                        params1.put("vid", uniqueId);
                        params1.put("type", "3");
                        requester.request(REQUEST_PLAN_SURPLUS, "http://app.example/Plan/plan_surplus", params1, this);
                    } else {
                        // A non-"1001" ret or unparsable JSON cancels the progress dialog, which
                        // ends the flow at this step.
                        if (loadingDialog2.isShowing())
                            loadingDialog2.cancel();
                        ToastUtil.show(activity, priceResult.getString("code"));
                    }
                } catch (JSONException e) {
                    if (loadingDialog2.isShowing())
                        loadingDialog2.cancel();
                    e.printStackTrace();
                }
                break;
            // Balance step: the plan count comes from data.resume, the balance from the top-level
            // credit, and the discount from data.off as an integer.
            case REQUEST_PLAN_SURPLUS:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("ret").equals("1001")) {
                        String plan = jsonObject.getJSONObject("data").getString("resume");//套餐
                        String credit = jsonObject.getString("credit");//余额
                        // The charge shown is offPrice * resumePrice / 100; for example, off 80
                        // and a price of 5.0 give 80 * 5.0 / 100 = 4.0.
                        int offPrice = Integer.parseInt(jsonObject.getJSONObject("data").getString("off"));//折扣

                        // Shared by both buttons; each tap puts the same three keys, so a later
                        // tap overwrites rather than adds.
                        final Map<String, String> params1 = new HashMap<>();
                        // 把正在显示的加载框切换成支付方式选择框
                        loadingDialog2.changeAlertType(0);
                        // The cancel button pays from the plan (pay_type "1") and the confirm
                        // button pays from the balance (pay_type "2"); both close the dialog and
                        // send request code 1 for the row at selectedPosition.
                        loadingDialog2
                                .setTitleText("选择支付方式")
                                .setContentText("套餐：" + plan + "次（本次消费：1次）\n余额：" + credit + "（本次消费：￥" + (offPrice * resumePrice / 100) + "）")
                                .setCancelText("套餐")
                                .setConfirmText("余额")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        if (loadingDialog2.isShowing())
                                            loadingDialog2.cancel();
                                        showLoading();
                                        params1.put("resume_id", resumeList.get(selectedPosition).getResume_id());
                                        params1.put("vid", uniqueId);
                                        params1.put("pay_type", "1");
                                        //查看
                                        requester.request(1, "http://app.example/enterprise/viewResume", params1, ApplyResumeActivity.this);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        if (loadingDialog2.isShowing())
                                            loadingDialog2.cancel();
                                        showLoading();
                                        params1.put("resume_id", resumeList.get(selectedPosition).getResume_id());
                                        params1.put("vid", uniqueId);
                                        params1.put("pay_type", "2");
                                        //查看
                                        requester.request(1, "http://app.example/enterprise/viewResume", params1, ApplyResumeActivity.this);
                                    }
                                });
                        // During the progress phase the dialog could not be cancelled; now back or
                        // an outside tap dismisses the choice and ends the flow with no request.
                        loadingDialog2.setCancelable(true);
                        loadingDialog2.setCanceledOnTouchOutside(true);

                    } else {
                        if (loadingDialog2.isShowing())
                            loadingDialog2.cancel();
                        ToastUtil.show(activity, jsonObject.getString("code"));
                    }
                } catch (JSONException e) {
                    if (loadingDialog2.isShowing())
                        loadingDialog2.cancel();
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, String error) {
        // Runs for every request code, so a failed delete or view also stops the list spinner
        // picked by currentPage.
        if (loadingDialog2 != null && loadingDialog2.isShowing())
            loadingDialog2.cancel();
        hideLoading();
        if (currentPage.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity, error);
    }

    /**
     * Example: currentPage "0" and reply page "1" append the rows and set currentPage to "1"; the
     * next load-more sends "1", and a reply of "1" only toasts end of list.
     */
    private void handleResumeList(ApplyResumeBean resumeBean) {
        // The rows are cleared only on a first page, after a successful reply, so load-more keeps
        // appending to what is shown.
        if (currentPage.equals("0")) {
            resumeList.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }

        // A reply page of "0" means nothing to show, and a page equal to currentPage means no
        // newer page; any other page is new, so its rows are appended and its number becomes
        // currentPage.
        if (resumeBean.getPage().equals("0")) {
            ToastUtil.show(activity, "没有内容~~~");
        } else if (currentPage.equals(resumeBean.getPage())) {
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            currentPage = resumeBean.getPage();
            for (int i = 0; i < resumeBean.getData().size(); i++) {
                resumeList.add(resumeBean.getData().get(i));
            }
        }
        // The adapter is built once, on the first reply, around the same resumeList instance, so
        // later changes only need a notify; it is also given listType.
        if (resumeAdapter != null) {
            resumeAdapter.notifyDataSetChanged();
        } else {
            resumeAdapter = new ResumeListAdapter(resumeList, activity, listType);
            rvContent.setAdapter(resumeAdapter);
        }
    }


    /**
     * Runs the row's main action for the current list: applied resumes start the paid-view chain,
     * downloaded ones ask for an invitation message, and invitations dial the phone.
     */
    public void onItemAction(final int position) {
        selectedPosition = position;
        final Map<String, String> params = new HashMap<>();
        switch (listType) {
            case TYPE_APPLIED://应聘简历的操作
                // The progress dialog can't be cancelled, so the price and balance steps run
                // through; the price request is sent with an empty parameter map.
                loadingDialog2 = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);

                loadingDialog2.setCancelable(false);
                loadingDialog2.setTitleText("");
                loadingDialog2.show();

                //先获取价格，再查套餐余量
                requester.request(REQUEST_PROMOTION_PRICE, "http://app.example/App/getPromotionPrice", params, this);
                break;
            case TYPE_VIEWED://已浏览简历的操作
                // The invitation sends the row's resume_id and vid, the trimmed message, and the
                // current user's id as evid, all under request code 1.
                final InputAlertDialog dialog = new InputAlertDialog(activity);
                dialog.setHint("请输入面试时间、地点等信息");
                dialog.setCancelable(false);
                dialog.setTitleText("发送邀请");
                dialog.setConfirmText("确定");
                dialog.showCancelButton(true);
                dialog.setCancelText("取消");
                dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.cancel();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.cancel();
                        params.put("resume_id", resumeList.get(position).getResume_id());
                        params.put("vid", resumeList.get(position).getVid());
                        params.put("msg", dialog.editText.getText().toString().trim());
                        params.put("evid", uniqueId);
                        showLoading();
                        requester.request(1, "http://app.example/enterprise/addinvite", params, ApplyResumeActivity.this);
                    }
                }).show();
                break;
            case TYPE_INVITED://邀请面试的操作
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + resumeList.get(position).getPhone()));
                startActivity(intent);
                break;
        }

    }

    /**
     * Each list kind asks for confirmation, then sends its own row id (apply_id, view_id or
     * invite_id) with the user's id under request code 2; on success, that reply removes the row.
     */
    public void onItemDelete(final int position) {
        selectedPosition = position;
        final Map<String, String> params = new HashMap<>();
        switch (listType) {
            case TYPE_APPLIED://应聘简历的删除
                // For applied resumes the request ignores the application, but a success still
                // removes the row locally.
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定忽略该简历吗？")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                params.put("vid", uniqueId);
                                params.put("apply_id", resumeList.get(position).getApply_id());
                                requester.request(2, "http://app.example/enterprise/igApplied", params, ApplyResumeActivity.this);
                                sweetAlertDialog.cancel();
                                showLoading();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        }).show();
                break;
            case TYPE_VIEWED://浏览简历时的删除
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定删除该简历吗？")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                params.put("view_id", resumeList.get(position).getView_id());
                                params.put("vid", uniqueId);
                                requester.request(2, "http://app.example/enterprise/delviewedresume", params, ApplyResumeActivity.this);
                                sweetAlertDialog.cancel();
                                showLoading();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })

                        .show();
                break;
            case TYPE_INVITED://邀请面试时的删除
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定删除该面试邀请吗？")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                params.put("invite_id", resumeList.get(position).getInvite_id());
                                params.put("vid", uniqueId);
                                requester.request(2, "http://app.example/enterprise/delInvite", params, ApplyResumeActivity.this);
                                sweetAlertDialog.cancel();
                                showLoading();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .show();
                break;
        }

    }

}
