/*
 * Menu of publishing actions. Each button opens WebActivity on a backend page with the user's vid,
 * and for houses and rentals also the session longitude and latitude. Two items first check the
 * session's authentication status. Publishing a job takes an extra round trip: the click shows a
 * loading state and requests the certification list, and onResponse opens the job page only if the
 * entry of type "2" has state "1". The lifecycle hooks are empty, so all work starts from clicks.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.PublishLocalServiceActivity;
import com.zx.wzdsb.activity.WebActivity;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.AuthenListBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class IntroduceFragment extends BaseFragment implements HttpCallback {

    private  final int requestType=0;
    private HttpRequester httpService=new DefaultHttpRequester();
    private Gson gson=new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_introduce,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {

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
     * One handler serves all eight ids; the binding class attaches it to each view and the switch
     * picks the action.
     */
    @OnClick({R.id.information_ll_newhouse,R.id.information_ll_hiresecond,
            R.id.information_ll_rental,R.id.information_ll_businesshouse,
            R.id.information_ll_seedcv,R.id.information_ll_seedoffer,
            R.id.information_ll_report,R.id.ll_service})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.information_ll_newhouse://发布新房
                WebActivity.start(activity,"发布新房",
                        "http://backend.example/lsbshtml/publish.html?vid="+ uniqueId+"&lng="+ UserSession.getLongitude()+"&lat="+UserSession.getLatitude());
                break;
            case R.id.information_ll_hiresecond://发布二手房
                WebActivity.start(activity,"发布二手房",
                        "http://backend.example/lsbshtml/html/ershou/ershouList.html?vid="+uniqueId+"&lng="+ UserSession.getLongitude()+"&lat="+UserSession.getLatitude());
                break;
            case R.id.information_ll_rental://发布租房
                WebActivity.start(activity,"发布租房",
                        "http://backend.example/lsbshtml/html/rent_house/rentList.html?vid="+ uniqueId+"&lng="+ UserSession.getLongitude()+"&lat="+UserSession.getLatitude());
                break;
            case R.id.information_ll_businesshouse://发布商业地产
                WebActivity.start(activity,"发布商业地产",
                        "http://backend.example/lsbshtml/html/business/businessList.html?vid="+uniqueId);
                break;
            case R.id.information_ll_seedcv://发布简历
                WebActivity.start(activity,"发布简历",
                        "http://backend.example/lsbshtml/publish3.html?vid="+uniqueId);
                break;
            case R.id.information_ll_seedoffer://发布职位
                // Loading is shown before the request and hidden in onResponse or onError,
                // whichever runs.
                showLoading();
                Map<String, String> params = new HashMap<>();
                params.put("vid",uniqueId);
                httpService.request(0,"http://backend.example/cert/certlist",params,this);
                break;

            case R.id.information_ll_report://发布登报
                // Only an auth status of exactly "1" opens the page; any other value shows the
                // verify-first toast.
                if (UserSession.getAuthStatus().equals("1")) {
                    WebActivity.start(activity, "发布登报",
                            "http://backend.example/lsbshtml/publish_newspaper.html?vid=" + uniqueId);
                }else {
                    ToastUtil.show(activity,"请先认证");
                }
                break;
            case R.id.ll_service://发布本地服务
                // Same gate as the report item, but a pass starts a native activity instead of a
                // web page.
                if (UserSession.getAuthStatus().equals("1")) {
                    PublishLocalServiceActivity.start(activity, "");
                }else {
                    ToastUtil.show(activity,"请先认证");
                }
                break;
        }
    }

    @Override
    public void onResponse(int requestType, String result) {
        switch (requestType) {
            case 0:
                //发布职位
                AuthenListBean authenListBean = gson.fromJson(result, AuthenListBean.class);
                // A ret other than "1001" does nothing visible beyond hiding the loading state.
                if (authenListBean.getRet().equals("1001")) {
                    //判断发布职位和她的状态
                    for (int i = 0; i < authenListBean.getData().size(); i++) {
                        if (authenListBean.getData().get(i).getType().equals("2")) {

                            if (authenListBean.getData().get(i).getState().equals("1")) {
                                //成功！启动发布职位的网页
                                WebActivity.start(activity,"发布职位",
                                        "http://backend.example/lsbshtml/publish_hire.html?vid="+uniqueId+"&lng="+ UserSession.getLongitude()+"&lat="+UserSession.getLatitude());
                            }else {
                                ToastUtil.show(activity,"请先认证企业");

                            }
                        }
                    }
                }
                break;
        }
        // Placed after the switch so the loading state ends for any request type.
        hideLoading();
    }

    @Override
    public void onError(int requestType, String errorMsg) {
        // Ends the loading started by the job click, then shows the failure text.
        hideLoading();
        ToastUtil.show(activity, errorMsg);
    }
}
