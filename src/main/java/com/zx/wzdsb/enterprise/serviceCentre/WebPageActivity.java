/*
 * Shows a web page under a given title. onCreate reads the title and url extras, enables
 * JavaScript and loads the url after passing it through ServerSetting.url. The WebViewClient keeps
 * every link click inside this WebView, passing the new url through ServerSetting.url too, and
 * returns true so the system does not handle the link itself.
 */
package com.zx.wzdsb.enterprise.serviceCentre;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.ServerSetting;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 以 title 为标题打开 url 所指的网页
 */
public class WebPageActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_back, click = "back")
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.webView)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_webpageactivity);
		Bundle bundle = getIntent().getExtras();
		dsb_title1_bt.setText(bundle.getString("title"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(ServerSetting.url(url));
				return true;
			}
		});
		webView.loadUrl(ServerSetting.url(bundle.getString("url")));
	}
}
