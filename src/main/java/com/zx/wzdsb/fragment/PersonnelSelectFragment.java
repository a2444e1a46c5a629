/*
 * Lists personnel resumes, filtered by four tabs (job, education, salary, area), with
 * pull-to-refresh and automatic load-more. Every filter change, refresh or search resets page to
 * "0" and calls requestList. The reply reaches onResponse under defaultIndex and goes into
 * updateList, which shares the page and items state. A separate paid-view flow is chained by
 * request codes: requestPromotionPrice (CODE_DETAIL) fetches a price, which triggers a
 * plan-surplus query (CODE_LIST), whose reply turns the progress dialog into a payment choice that
 * posts viewResume (altIndex). requestPromotionPrice must run before that chain, because it
 * creates progressDialog and sets resumeId.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.PersonnelAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.PersonnelBean;
import com.zx.wzdsb.bean.PersonnelSelectBean;
import com.zx.wzdsb.bean.SimpleBean;
import com.zx.wzdsb.bean.SurplusBean;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;
import com.zx.wzdsb.view.expandtabview.SingleSelectionView;
import com.zx.wzdsb.view.expandtabview.TwoLevelSelectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonnelSelectFragment extends BaseFragment implements HttpCallback {

    @BindView(R.id.expandtab)
    public ExpandTabView expandtab;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    //下拉刷新/上拉加载布局
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    private SingleSelectionView educationSelection;
    private SingleSelectionView salarySelection;
    private TwoLevelSelectionView areaSelection;
    private TwoLevelSelectionView jobSelection;

    private PersonnelAdapter adapter;
    /**
     * Request code for the resume list; altIndex tags the paid viewResume call.
     */
    private final int defaultIndex = 0;
    private final int altIndex = 1;
    //请求码
    private static final int CODE_LIST = 2;
    /**
     * CODE_LIST (2) tags the plan-surplus query and CODE_DETAIL (3) the promotion-price query;
     * neither tags the resume list itself.
     */
    private static final int CODE_DETAIL = 3;
    //网络请求对象
    private HttpRequester httpRequest = new DefaultHttpRequester();
    //Gson对象
    private Gson gson = new Gson();

    private List<PersonnelBean> items = new ArrayList<>();

    /**
     * Tab positions 0 to 3 follow the order of this list, which indexOfSelection relies on when it
     * maps a selector back to its tab.
     */
    private ArrayList<View> selectionViews = new ArrayList<>();
    /**
     * Last page string applied from the server; "0" marks a first-page load, which makes
     * updateList clear items and finish refreshing instead of load-more.
     */
    private String page = "0";
    private String jobTitle = "职位";
    private String categoryId = "";
    private String parentCategoryId = "";
    private String jobCategory = "";
    private String salary = "";
    private String area = "";
    private String town = "";
    private String keyword = "";
    private String restrictEdu = "";
    private String resumeId = "";
    /**
     * Set from the CODE_DETAIL reply and used to compute the balance charge shown in the payment
     * dialog.
     */
    private Float promotionPrice = 0.0f;
    /**
     * Null until requestPromotionPrice first runs; onError checks for null, but the CODE_LIST and
     * CODE_DETAIL branches use it directly.
     */
    SweetAlertDialog progressDialog;


    /**
     * 初始化Fragment显示布局
     *
     * @param inflater           布局填充对象
     * @param container          父容器
     * @param savedInstanceState Bundle对象
     * @return Fragment布局对象
     **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //填充布局
        View rootView = inflater.inflate(R.layout.fragment_personnel_select, container, false);
        //绑定对象
        ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    protected void initViews() {
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        //创建职位二级选择对象
        jobSelection = new TwoLevelSelectionView(activity, jobTitle, 0);
        //创建正常选择对象
        educationSelection = new SingleSelectionView(activity, "学历", 11);
        salarySelection = new SingleSelectionView(activity, "薪资", 1);
        areaSelection = new TwoLevelSelectionView(activity, "区域", 1);
        selectionViews.add(jobSelection);
        selectionViews.add(educationSelection);
        selectionViews.add(salarySelection);
        selectionViews.add(areaSelection);

        // Tab labels must be in the same order as selectionViews, because setValue pairs them by
        // position.
        ArrayList<String> values = new ArrayList<String>();
        values.add(jobTitle);
        values.add("学历");
        values.add("薪资");
        values.add("区域");

        expandtab.setValue(values, selectionViews);
        // Initial tab titles come from each selector's current selection, not from the fixed
        // labels above.
        expandtab.setTitle(jobSelection.getSelectedName(), 0);
        expandtab.setTitle(educationSelection.getSelectedText(), 1);
        expandtab.setTitle(salarySelection.getSelectedText(), 2);
        expandtab.setTitle(areaSelection.getSelectedName(), 3);

        jobSelection.setOnSelectListener(new TwoLevelSelectionView.OnTwoLevelSelectListener() {
            @Override
            public void onSelected(String title, String firstId, String firstName, String secondId, String secondName) {
                // The job filter sends the second-level id as category_id and the first-level id
                // as pcategory_id.
                categoryId = secondId;
                parentCategoryId = firstId;
                showLoading();
                page = "0";
                //请求列表数据
                requestList();
                updateTabTitle(jobSelection, title);
            }
        });


        educationSelection.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String parent, String text, String value) {
                restrictEdu = value;
                showLoading();
                page = "0";
                //请求列表数据
                requestList();
                updateTabTitle(educationSelection, text);
            }
        });
        salarySelection.setOnSelectListener(new SingleSelectionView.OnSingleSelectListener() {
            @Override
            public void onSelected(String parent, String text, String value) {
                salary = value;
                showLoading();
                page = "0";
                //请求列表数据
                requestList();
                updateTabTitle(salarySelection, text);
            }
        });
        areaSelection.setOnSelectListener(new TwoLevelSelectionView.OnTwoLevelSelectListener() {
            @Override
            public void onSelected(String title, String firstId, String firstName, String secondId, String secondName) {
                // The area filter sends names rather than ids, and it clears items at once instead
                // of waiting for updateList.
                area = firstName;
                town = secondName;
                showLoading();
                page = "0";
                items.clear();
                //请求列表数据
                requestList();
                updateTabTitle(areaSelection, title);
            }
        });


        //新浪效果
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        // With auto load-more on, reaching the bottom calls onLoadMore without a pull gesture.
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setHeaderView(new SinaRefreshView(activity));
        mRefreshLayout.setBottomView(new LoadingView(activity));
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //列表刷新
                page = "0";
                // Resetting page to "0" makes updateList replace the list and end the refresh
                // animation.
                requestList();
            }

            // Load-more sends the current page unchanged; if the server answers with that same
            // page, updateList reports the end and adds nothing.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                //滑动到底,自动加载数据
                requestList();
            }
        });

    }

    @Override
    protected void initTitle() {


    }


    /**
     * 请求信息列表
     **/
    public void requestList() {
        // Filters that were never chosen are sent as empty strings, and every request carries all
        // eight keys.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("category_id", categoryId);
        params.put("pcategory_id", parentCategoryId);
        params.put("restrict_edu", restrictEdu);
        params.put("salary", salary);
        params.put("area", area);
        params.put("town", town);
        params.put("key", keyword);
        httpRequest.request(defaultIndex, "http://api.example/Enterprise/resumelist", params, this);
    }


    /**
     * 服务器响应回调Handler
     **/
    @Override
    public void onResponse(int requestCode, String responseStr) {
        switch (requestCode) {
            // defaultIndex and altIndex are final with constant initializers, so they are
            // compile-time constants and can serve as case labels.
            case defaultIndex:
                PersonnelSelectBean selectBean = gson.fromJson(responseStr, PersonnelSelectBean.class);
                String code = selectBean.getRet();
                if (code.equals("1001")) {
                    //更新列表
                    updateList(selectBean);
                } else {
                    hideLoading();
                    ToastUtil.show(activity, selectBean.getCode());
                }
                break;
            // The viewResume result shows the server's message whether or not it succeeded, then
            // clears the loading state.
            case altIndex:
                SimpleBean simpleBean = gson.fromJson(responseStr, SimpleBean.class);
                if (simpleBean.getRet().equals("1001")) {
                    ToastUtil.show( activity, simpleBean.getCode() );
                } else {
                    ToastUtil.show( activity, simpleBean.getCode() );
                }
                hideLoading();
                break;
            case CODE_LIST:
                SurplusBean surplusBean = gson.fromJson(responseStr, SurplusBean.class);
                if (surplusBean.getRet().equals("1001")) {
                    // Both button listeners capture this same map, and only the pressed button
                    // fills it before sending.
                    final Map<String, String> params = new HashMap<>();
                    //选择设置
                    progressDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                    // The cancel button pays from the plan ("1") and the confirm button from the
                    // balance ("2"). The displayed charge is off × promotionPrice / 100; for
                    // example, off "80" with a price of 5.0 gives 4.0. off must parse as an
                    // integer.
                    progressDialog.setTitleText("选择支付方式").setContentText("套餐：" + surplusBean.getData().getResume() + "次（本次消费：1次）\n" + "余额：" + surplusBean.getCredit() + "（本次消费：￥" + Integer.parseInt(surplusBean.getData().getOff()) * promotionPrice / 100.00f + "）").setCancelText("套餐").setConfirmText("余额").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            showLoading();
                            params.put("resume_id", resumeId);
                            params.put("vid", uniqueId);
                            params.put("pay_type", "1");
                            httpRequest.request(altIndex, "http://api.example/enterprise/viewResume", params, PersonnelSelectFragment.this);
                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            showLoading();
                            params.put("resume_id", resumeId);
                            params.put("vid", uniqueId);
                            params.put("pay_type", "2");
                            httpRequest.request(altIndex, "http://api.example/enterprise/viewResume", params, PersonnelSelectFragment.this);
                        }
                    });
                    // Unlike the progress stage, the payment choice can be dismissed by touching
                    // outside it.
                    progressDialog.setCancelable(true);//点击外围可取消
                    progressDialog.setCanceledOnTouchOutside(true);//点击外围可取消

                } else {
                    // On a failed surplus query, the dialog is closed before the server's message
                    // is shown.
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    ToastUtil.show(activity, surplusBean.getCode());
                }
                break;
            case CODE_DETAIL:
                // data.resume in the reply is parsed as the promotion price before the surplus
                // query (type "3") is sent; a non-success ret or malformed JSON just closes the
                // dialog.
                try {
                    JSONObject object = new JSONObject(responseStr);
                    if (object.getString("ret").equals("1001")) {
                        promotionPrice = Float.parseFloat(object.getJSONObject("data").getString("resume"));
                        Map<String, String> params = new HashMap<>();
                        params.put("vid", uniqueId);
                        params.put("type", "3");
                        httpRequest.request(CODE_LIST, "http://api.example/Plan/plan_surplus", params, this);
                    } else if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                } catch (JSONException e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    e.printStackTrace();
                }

                break;
        }
    }


    @Override
    public void onError(int requestCode, String errMsg) {
        // Only a failed list request ends the refresh or load-more animation, chosen by whether
        // page is still "0"; any failure closes an open dialog and shows errMsg.
        if (requestCode == defaultIndex) {
            hideLoading();
            if (page.equals("0")) {
                mRefreshLayout.finishRefreshing();
            } else {
                mRefreshLayout.finishLoadmore();
            }
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        ToastUtil.show(activity, errMsg);
    }


    /**
     * 更新招聘职位列表
     *
     * @param selectBean 从服务器返回的数据
     **/
    private void updateList(PersonnelSelectBean selectBean) {
        // The animation ends before the page checks, so it stops even when nothing is added.
        if (page.equals("0")) {
            items.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // A reply page of "0" means no results; after a first-page request the list stays cleared
        // and is redrawn empty.
        if (selectBean.getPage().equals("0")) {
            ToastUtil.show(activity, "没有内容~~~");
        } else {
            //如果最新数据和本地保存的数据的页码一样,说明服务器数据已经加载完毕
            if (this.page.equals(selectBean.getPage())) {
                ToastUtil.show(activity, "已经加载到底了~~~");
            } else {
                //更新页码
                this.page = selectBean.getPage();
                //添加数据
                for (int i = 0; i < selectBean.getData().size(); i++) {
                    this.items.add(selectBean.getData().get(i));
                }
            }
        }

        // The adapter holds the items reference, so items must only be cleared or appended, never
        // reassigned.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        } else {
            //如果是第一次加载数据
            adapter = new PersonnelAdapter(this.items, activity);
            rvContent.setAdapter(adapter);
        }
        hideLoading();
    }

    /**
     * 更新Tab选项标题
     * (标题相同则不更新)
     *
     * @param selectionView Tab选项对象
     * @param title         更新标题
     **/
    private void updateTabTitle(View selectionView, String title) {
        // The popup is closed even when the title does not change.
        expandtab.dismissPopup();
        int position = indexOfSelection(selectionView);
        // An unknown selector (position -1) or an unchanged title leaves the tab untouched.
        if (position >= 0 && !expandtab.getTitle(position).equals(title)) {
            expandtab.setTitle(title, position);
        }
    }

    /**
     * 查询选择器位置
     *
     * @param selectionView 选择器对象
     * @return 对象索引地址
     **/
    private int indexOfSelection(View selectionView) {
        for (int i = 0; i < selectionViews.size(); i++) {
            // Compares references, so only the exact selector instances added in loadData are
            // found.
            if (selectionViews.get(i) == selectionView) {
                return i;
            }
        }
        return -1;
    }

    public void search(String keyword) {
        this.keyword = keyword;
        this.page = "0";
        // The request is delayed by 100 ms on a Handler bound to the calling thread's Looper. It
        // is skipped, with only a log line, if the view binding has not yet set mRefreshLayout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout == null) {
                    Logger.error("ERROR", "mRefreshLayout is null");
                } else {
                    Logger.error("RIGHT", "mRefreshLayout not null");
                    requestList();
                }
            }
        }, 100);
    }


    public void requestPromotionPrice(String resumeId) {
        // A new non-cancellable progress dialog is created on every call and stays open through
        // the price and surplus stages.
        progressDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);//点击外围无响应
        progressDialog.setTitleText("");
        progressDialog.show();

        this.resumeId = resumeId;
        HashMap<String, String> params = new HashMap<>();
        // The price request carries no parameters; resumeId is stored above for the later
        // viewResume call.
        httpRequest.request(CODE_DETAIL, "http://api.example/App/getPromotionPrice", params, PersonnelSelectFragment.this);

    }
}
