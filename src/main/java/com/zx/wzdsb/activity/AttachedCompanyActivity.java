/*
 * Shows a header with the user's company details and a paged, searchable list of companies.
 * loadData sends the info request and a first search with an empty keyword, and every reply goes
 * through onResponse's switch on the request code. Search results are appended to companyList, and
 * page takes the value the server returns, which the next load-more request sends back. A new
 * search bumps searchGeneration, so replies from an earlier search are dropped by the wrapper
 * callback in searchCompany. The adapter is made on the first result and notified after that.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.adapter.CompanyListAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.AttachedCompanyBean;
import com.zx.wzdsb.bean.AttachedSearchCompanyBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附属企业
 */
public class AttachedCompanyActivity extends BaseActivity implements HttpCallback {
    
    @BindView(R.id.attached_company_img_authen)
    ImageView attachedCompanyImgAuthen;
    @BindView(R.id.attached_company_et_search)
    EditText attachedCompanyEtSearch;
    @BindView(R.id.attached_company_tv_authen)
    TextView attachedCompanyTvAuthen;
    @BindView(R.id.attached_company_tv_title)
    TextView attachedCompanyTvTitle;
    @BindView(R.id.attached_company_tv_ismember)
    TextView attachedCompanyTvIsmember;
    @BindView(R.id.attached_company_tv_search)
    TextView attachedCompanyTvSearch;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    
    /**
     * These are compile-time constants because they serve as case labels in onResponse.
     */
    private final int infoRequestCode = 0;//企业信息
    private final int searchRequestCode = 1;//搜索信息
    
    private HttpRequester requestSender = new DefaultHttpRequester();
    /**
     * Holds the page value from the last accepted search reply. "0" means nothing has been loaded
     * for the current keyword.
     */
    private String page = "0";
    private Gson gson = new Gson();
    /**
     * This list is the one handed to the adapter. It is cleared and refilled in place, never
     * replaced, and notifyDataSetChanged follows each change.
     */
    private List<AttachedSearchCompanyBean.DataBean> companyList = new ArrayList<>();
    private String keyword = "";
    /**
     * Increased on each new search. Every search request remembers the value it was sent under.
     */
    private int searchGeneration = 0;
    
    /**
     * 搜索企业
     */
    @OnClick({R.id.attached_company_tv_search,R.id.attached_company_ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attached_company_tv_search:
                // An empty keyword after trimming sends nothing and keeps the current list on
                // screen.
                keyword = attachedCompanyEtSearch.getText().toString().trim();
                if (!keyword.equals("")) {
                    searchGeneration++;
                    // Any load-more still running belongs to the old search, and its reply will
                    // now be dropped. Its spinner is stopped here because nothing else would stop
                    // it.
                    mRefreshLayout.finishLoadmore();
                    // The list is cleared and paging restarts, so the new keyword's results begin
                    // at the first page.
                    companyList.clear();
                    page = "0";
                    searchCompany();
                } else {
                    ToastUtil.show(activity, "请输入搜索企业");
                }
                break;
            case R.id.attached_company_ll_back:
            finish();
            break;
        }
    }
    
    private CompanyListAdapter adapter;
    
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_attached_company);
        ButterKnife.bind(this);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
    }
    
    @Override
    protected void initTitle() {
    
    }
    
    public static void start(Context context) {
        context.startActivity(new Intent(context, AttachedCompanyActivity.class));
    }
    
    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        // The info request uses the activity itself as the callback, so the generation check never
        // filters it.
        requestSender.sendRequest(infoRequestCode, "http://api.service.example/SeniorMember/agent_company_info", params, this);
        
        // The first search goes out with the initial empty keyword and page "0". The search
        // button, by contrast, refuses an empty keyword.
        searchCompany();
    }
    
    @Override
    protected void initListeners() {
        // Only pull-up loading is used. With auto load-more on, reaching the bottom triggers
        // onLoadMore without a pull.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setBottomView(new LoadingView(activity));
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Sends the current keyword with whatever page value the last accepted reply
                // stored.
                searchCompany();
            }
        });
    }
    
    private void searchCompany() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("page", page);
        params.put("key", keyword);
        // Captured at send time. For example, search A is sent under generation 1, then the user
        // searches B and the value becomes 2. A's late reply then fails 1 == 2 and is ignored, so
        // it never lands in B's list.
        final int generation = searchGeneration;
        requestSender.sendRequest(searchRequestCode, "http://api.service.example/SeniorMember/search_company", params, new HttpCallback() {
            @Override
            public void onResponse(int requestCode, String responseInfo) {
                if (generation == searchGeneration) {
                    AttachedCompanyActivity.this.onResponse(requestCode, responseInfo);
                }
            }

            @Override
            public void onError(int requestCode, String error) {
                if (generation == searchGeneration) {
                    AttachedCompanyActivity.this.onError(requestCode, error);
                }
            }
        });
    }
    
    @Override
    public void onResponse(int requestCode, String responseInfo) {
        switch (requestCode) {
            case infoRequestCode:
                AttachedCompanyBean infoBean = gson.fromJson(responseInfo, AttachedCompanyBean.class);
                // Only ret "1001" counts as success. Otherwise the server's code text is shown.
                if (infoBean.getRet().equals("1001")) {
                    showCompanyInfo(infoBean);
                    
                } else {
                    ToastUtil.show(activity, infoBean.getCode());
                    
                }
                break;
            case searchRequestCode:
                AttachedSearchCompanyBean searchBean = gson.fromJson(responseInfo, AttachedSearchCompanyBean.class);
                if (searchBean.getRet().equals("1001")) {
                    showSearchResult(searchBean);
                    
                } else {
                    ToastUtil.show(activity, searchBean.getCode());
                    // A failed search still has to stop the load-more spinner, or the footer would
                    // keep spinning.
                    mRefreshLayout.finishLoadmore();
                    
                }
                break;
        }
    }
    
    @Override
    public void onError(int requestCode, String error) {
        // Also runs for the info request. page "0" means no page has loaded yet, so the refresh
        // indicator is finished; otherwise the load-more indicator is finished.
        hideLoading();
        if (page.equals("0")) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        ToastUtil.show(activity, error);
    }
    
    private void showCompanyInfo(AttachedCompanyBean infoBean) {
        String title = infoBean.getData().getName();
        // An empty name leaves the title as the layout set it.
        if (!TextUtils.isEmpty(title)) {
            attachedCompanyTvTitle.setText(title);
        }
        // Only "1" and "0" change the member label. Any other value leaves it unchanged.
        if (infoBean.getData().getIs_member().equals("1")) {
            attachedCompanyTvIsmember.setText("会员");
        }
        if (infoBean.getData().getIs_member().equals("0")) {
            attachedCompanyTvIsmember.setText("非会员");
        }
        // The icon changes only for these two exact type strings, but the license text below is
        // always set from the type.
        if (infoBean.getData().getType().equals("已认证")) {
            attachedCompanyImgAuthen.setBackgroundResource(R.drawable.icon_authenticated);
        }
        if (infoBean.getData().getType().equals("未认证")) {
            attachedCompanyImgAuthen.setBackgroundResource(R.drawable.icon_authenticate);
        }
        attachedCompanyTvAuthen.setText("营业执照" + infoBean.getData().getType());
    }
    
    private void showSearchResult(AttachedSearchCompanyBean bean) {
        // Clearing again on the first page drops any rows left from earlier, before the new ones
        // are added.
        if (page.equals("0")) {
            companyList.clear();
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // A returned page of "0" means the server found nothing, so nothing is appended.
        if (bean.getPage().equals("0")) {
            ToastUtil.show(activity, "无数据~~~");
            
        } else {
            // If the same page comes back, there is nothing new. For example, after "2" is sent
            // and "2" is returned, the end is reported. If "0" is sent and "1" comes back, page
            // becomes "1" and the rows are appended.
            if (page.equals(bean.getPage())) {
                ToastUtil.show(activity, "已经加载到底了~~~");
            } else {
                page = bean.getPage();
                for (int i = 0; i < bean.getData().size(); i++) {
                    companyList.add(bean.getData().get(i));
                }
            }
        }
        // The adapter is created only once, on the first result. Later results only notify it,
        // because it was given the same companyList.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new CompanyListAdapter(companyList, activity);
            rvContent.setAdapter(adapter);
        }
    }
}
