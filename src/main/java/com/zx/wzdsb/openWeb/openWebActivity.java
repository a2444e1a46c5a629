/*
 * Shows a web page inside an embedded WebView under a title bar, with a loading layer and a
 * load-failure layer. onCreate reads the "title" and "openUrl" extras and falls back to a default
 * caption. It then either calls init or, when there is no network, shows the failure layer. init
 * enables JavaScript and loads the address passed through ServerSetting.url. It also keeps
 * followed links inside the WebView and toggles the two layers from load progress. The refresh
 * button calls init again with the stored address.
 */
package com.zx.wzdsb.openWeb;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.NetUtil;
import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.ServerSetting;

import net.tsz.afinal.annotation.view.ViewInject;

public class openWebActivity extends FinalBaseActivity{
	@ViewInject(id=R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;//功能按钮
	@ViewInject(id=R.id.dsb_title1_bt)
	TextView dsb_title1_bt;//title
	@ViewInject(id=R.id.view_loading)
	LinearLayout view_loading;//加载布局
	@ViewInject(id=R.id.view_load_fail)
	LinearLayout view_load_fail;//加载异常布局
	@ViewInject(click="bn_refresh",id=R.id.bn_refresh)
	Button bn_refresh;
	private String openUrl;
	//获取到webview的对象
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_web);
		//获取传值过来的参数
		Bundle bun = this.getIntent().getExtras();
		String title = bun.getString("title");
		// Kept in a field so the refresh button can reload the same address later.
		openUrl=bun.getString("openUrl");
		// A null or empty title falls back to the default caption.
		if(null==title||"".equals(title)){
			title="浏览内容";
		}
		//隐藏功能按钮
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_bt.setText(title);
		//判断网络是否开启,网络连接不稳定显示加载失败页面
		if(NetUtil.isConnect(openWebActivity.this)){
			init(openUrl);
		}else{
			// Offline, the loading layer is hidden and the failure layer, which holds the refresh
			// button, is shown instead.
			view_loading.setVisibility(View.GONE);
			view_load_fail.setVisibility(View.VISIBLE);
			ShowToast("网络连接不稳定","error");
		}
		
	}
	/**
	 * init open
	 * @param openUrl
	 */
	private void init(String openUrl){
		// Connectivity is checked again because refresh also lands here; while still offline
		// nothing on screen changes.
		if(NetUtil.isConnect(this)){
			webView=(WebView)findViewById(R.id.webView);
			WebSettings ws=webView.getSettings();
			ws.setJavaScriptEnabled(true);
			//加载超链接到webview控件
			webView.loadUrl(ServerSetting.url(openUrl));
			//设置在webview中响应超链接而不是打开浏览器
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					//在目前的webview控件中指定要打开超链接的页面
					view.loadUrl(ServerSetting.url(url));
	                // Returning true keeps navigation in this WebView, and every followed link is
	                // passed through ServerSetting.url before loading.
	                return true;
	            }
			});
			webView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// At 100 the loading layer hides; any lower value shows it and hides the
					// failure layer, so a refresh that starts loading clears the failure view.
					if (newProgress==100) {
						//网页加载完成
						view_loading.setVisibility(View.GONE);
					} else {
						//加载中
						view_loading.setVisibility(View.VISIBLE);
						view_load_fail.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	//按钮点击刷新
		public void bn_refresh(View v){
			init(openUrl);
		}	
		
	
}
