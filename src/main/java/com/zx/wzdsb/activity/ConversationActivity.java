/*
 * Shows a RongIM chat with one target inside this activity and keeps the peer's name and avatar
 * current. onCreate reads the conversation type and target id from the launch Intent's URI, adds a
 * ConversationFragment built for them and registers a user-info provider. Every user-info lookup,
 * whether for the title or for the provider, becomes an asynchronous HTTP request. Its reply
 * arrives in onResponse, and parseUserInfo pushes it into RongIM's cache. The activity also asks
 * for microphone permission, and a refusal is only logged.
 */
package com.zx.wzdsb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话页面
 */
public class ConversationActivity extends AppCompatActivity implements HttpCallback {
    Activity activity = this;
    private String targetId;
    //会话类型
    private Conversation.ConversationType conversationType;
    /**
     * Issues every request of this activity; replies come back to this object through the
     * HttpCallback methods.
     */
    protected HttpRequester presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        presenter = new DefaultHttpRequester();
        // Must run before requestUserInfo because it fills targetId, which both the request and
        // the title match in parseUserInfo use.
        parseIntent(getIntent());
        requestUserInfo(targetId);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationActivity.this.finish();
            }
        });
        // The recording permission is requested with code 3, the value that
        // onRequestPermissionsResult checks.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    3);

        }
    }
    /**
     * 解析intent
     *
     * @param intent
     */
    private void parseIntent(Intent intent) {
        // Expects a data URI whose last path segment names a Conversation.ConversationType and
        // whose targetId query holds the peer. For example, the segment private becomes PRIVATE,
        // and a name that matches no constant makes valueOf throw.
        targetId = intent.getData().getQueryParameter("targetId");
        conversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase(Locale.getDefault()));
        startConversation(conversationType, targetId);

    }

    /**
     * 打开对应的会话
     *
     * @param conversationType 会话类型
     * @param mTargetId        目标id
     */
    private void startConversation(Conversation.ConversationType conversationType, String mTargetId) {
        //1.初始化会话fragment
        ConversationFragment fragment = new ConversationFragment();
        //2.设置url
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        //3.设置数据
        fragment.setUri(uri);
        //4.加载到view中
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment instead of stacking a second one.
        if (fragmentManager.findFragmentById(R.id.rong_content) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.rong_content, fragment);
            transaction.commit();
        }
        //设置融云的用户信息提供者用以获取用户信息
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            // The provider always returns null at once, and the true flag asks RongIM to cache
            // user info; the real data arrives later through refreshUserInfoCache in
            // parseUserInfo.
            @Override
            public UserInfo getUserInfo(String id) {
                //异步请求，结果在parseUserInfo中刷新缓存
                return requestUserInfo(id);
            }
        }, true);

    }
    private UserInfo requestUserInfo(String id) {  //获取用户信息
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        // Request type 1 is sent, but onResponse ignores the type, so every reply is treated as
        // user info.
        presenter.request(1,"http://api.house.example/Im/getnicknameandlogo",map,this);
        return null;
    }

    @Override
    public void onResponse(int requestType, String json) {  // 获取用户信息成功回调
        parseUserInfo(json);
    }

    @Override
    public void onError(int requestType, String message) {
        ToastUtil.show(activity,message);
    }

    public void parseUserInfo(String json){  // 解析json

        try {
            JSONObject jsonObject = new JSONObject(json);  //JSON解析
            String ret = jsonObject.getString("ret");
            String code = jsonObject.getString("code");
            // Only ret 1001 counts as success; any other value shows the code field as a toast.
            if (ret.equals("1001")){
                String targetUserId = jsonObject.getString("id");
                String targetUsername = jsonObject.getString("nickname");
                String targetUserIcon = jsonObject.getString("logo");
                //加载userinfo到会话页面的title
                if (targetUserId.equals(targetId)) {
                    // Replies for other users, such as senders looked up through the provider,
                    // update the cache but not the title.
                    TextView tv_name = (TextView)findViewById(R.id.tv_name);
                    tv_name.setText(targetUsername);
                }
                UserInfo userInfo = new UserInfo(targetUserId, targetUsername, Uri.parse(targetUserIcon));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }else{
                ToastUtil.show(activity,code);
            }
        } catch (JSONException e) {
            // A reply missing ret or code, or on success missing id, nickname or logo, ends up
            // here and is only printed.
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 3:  //权限的申请
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Logger.log("PERMISSION", "You denied the permission");
                }
                return;
            }
        }
    }

}
