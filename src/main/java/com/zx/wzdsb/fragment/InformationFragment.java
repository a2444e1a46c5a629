/*
 * Hosts the messaging library's conversation list and supplies it with user names and avatars
 * fetched from the backend. onCreateView places a ConversationListFragment in R.id.rong_content
 * and registers a user-info provider. When the library asks about a user id, the provider only
 * starts an HTTP request and answers null. The reply arrives later in onResponse, and
 * parseUserInfo pushes the parsed UserInfo into the library's cache. httpService is created before
 * the provider is registered because the provider depends on it.
 */
package com.zx.wzdsb.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment extends Fragment implements HttpCallback {

    /**
     * Captured in onCreateView and used for toasts from the HTTP callbacks.
     */
    Context context;
    protected HttpRequester httpService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context=getActivity();
        View view=inflater.inflate(R.layout.fragment_information,container,false);

        //创建融云ListFragment
        ConversationListFragment listFragment =new ConversationListFragment();
        //设置需要显示的会话类型
        Uri uri= Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//群组
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
                .build();

        listFragment.setUri(uri);
        FragmentTransaction transaction=getChildFragmentManager().beginTransaction();
        //开启对于的fragment事务
        transaction.replace(R.id.rong_content,listFragment);
        // commit only schedules the transaction, so the child list is attached after onCreateView
        // returns.
        transaction.commit();

        httpService=new DefaultHttpRequester();

        //设置用户头像
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                //这里请求数据
                return requestUserInfo(s);
            }
        },true);

        return view;
    }

    private UserInfo requestUserInfo(String s) {
        Map<String,String> params=new HashMap<>();
        params.put("id",s);
        // Uses request type 1, but onResponse ignores the type, so every reply goes to
        // parseUserInfo.
        httpService.request(1,"http://backend.example/Im/getnicknameandlogo",params,this);
        // Returning null gives the library no info for now; the real values reach it only through
        // refreshUserInfoCache after the reply.
        return null;
    }

    @Override
    public void onResponse(int requestType, String result) {
        parseUserInfo(result);
    }

    @Override
    public void onError(int requestType, String errorMsg) {
        ToastUtil.show(context,errorMsg);
    }

    /**
     * 解析上面，并且设置用户信息
     */
    public void parseUserInfo(String result){
        try {
            JSONObject jsonObject=new JSONObject(result);
            String ret=jsonObject.getString("ret");
            // code is read before ret is checked. A reply without a code key throws here and is
            // dropped in the catch, even when ret is "1001".
            String code=jsonObject.getString("code");
            if (ret.equals("1001")){
                String id=jsonObject.getString("id");
                String name=jsonObject.getString("nickname");
                String url=jsonObject.getString("logo");
                // The logo string is parsed as-is into the avatar Uri.
                UserInfo userInfo=new UserInfo(id,name,Uri.parse(url));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }else {
                ToastUtil.show(context,code);
            }
        } catch (JSONException e) {
            // Parse failures are only printed; no toast is shown and the cache is left unchanged.
            e.printStackTrace();
        }
    }
}
