/*
 * Shows a URL passed in the launching Intent in a WebView, under a title bar with back and close
 * buttons. start and startWithMode put title, url and mode into the Intent, loadData reads them
 * back, and initTitle loads the page. initWebView applies the WebView settings, adds a
 * WebViewClient that routes tel:, PDF and other links and checks requests through UrlChecker, and
 * adds a WebChromeClient that answers a page's file input with a multi-image picker. The picker's
 * result comes back in onActivityResult and is passed to the stored filePathCallback. loadBitmap
 * and compressBitmap shrink and re-encode an image read from a content Uri.
 */
package com.zx.wzdsb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.UrlChecker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 网页
 */

public class WebActivity extends BaseActivity {

    @BindView(R.id.web_ll_back)
    LinearLayout webLlBack;
    @BindView(R.id.web_tv_close)
    TextView webTvClose;
    @BindView(R.id.web_wv)
    WebView   webWv;
    @BindView(R.id.web_tv_title)
    TextView  webTvTitle;
    /**
     * 网页标题
     */
    private String title;
    /**
     * 网址
     */
    private String url;
    /**
     * start always passes "0"; only startWithMode can set another value.
     */
    private String mode;//是否返回前页面   0 回上页  其他 直接退出
    /**
     * Passed to the picker and checked again in onActivityResult to recognise its result.
     */
    private static final int    FILE_CHOOSER_REQUEST_CODE = 0;
    /**
     * Set in onShowFileChooser and answered in onActivityResult; the page's file input waits until
     * it gets a value.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private WebSettings          settings;//网页属性

    /**
     * 启动Ｗeb
     *
     * @param context 上下文
     * @param title   网页标题
     * @param url     网址
     */
    public static void start(Context context, String title, String url) {
        startWithMode(context, title, url, "0");
    }

    public static void startWithMode(Context context, String title, String url, String mode) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // initWebView installs the settings and clients before the page loads, whether or not
        // write storage permission is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // If the user later grants the request, onRequestPermissionsResult calls initWebView
            // again, which applies the same settings and installs new clients.
            initWebView();
            // 申请存储权限
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            initWebView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the requestPermissions call in initViews.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initWebView();
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void initWebView() {
        settings = webWv.getSettings();
        // 设置可以与JS进行交互
        settings.setJavaScriptEnabled(true);
        // 设置可以自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置使用Wide viewport
        settings.setUseWideViewPort(true);
        // 设置应用大小适应屏幕
        settings.setLoadWithOverviewMode(true);
        // 可以缩放
        settings.setSupportZoom(true);
        // 可以放大缩小
        settings.setBuiltInZoomControls(true);
        // 控制是否显示缩放按钮
        settings.setDisplayZoomControls(false);
        // 可以访问本地文件
        settings.setAllowFileAccess(true);
        // Pages loaded from file URLs cannot read other files, even though setAllowFileAccess
        // above lets file URLs load.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // LOAD_NO_CACHE loads every page from the network instead of from the cache.
        settings.setCacheMode(settings.LOAD_NO_CACHE);
        webWv.setHorizontalScrollbarOverlay(true);//滚动条叠加在内容上
        webWv.setHorizontalScrollBarEnabled(false);//去网页内部x轴滚动条
        // This static setting turns on remote debugging for every WebView in the app's process,
        // not just this one.
        WebView.setWebContentsDebuggingEnabled(true);
        webWv.setOverScrollMode(WebView.OVER_SCROLL_NEVER);//禁止过度滑动
        webWv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//让滚动条叠加在View上
        webWv.requestFocus();//让WebView接收到焦点
        // WebViewClient就是帮助WebView处理各种通知、请求事件
        webWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are handed to an ACTION_VIEW intent. If no app can handle it, the
                // exception is printed and the page stays as it is.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any URL that contains "finish" anywhere closes the activity, and the URL is
                    // still routed below as a PDF or by loadUrl.
                    if (url.contains("finish")) {
                        finish();
                    }
                    // Only URLs ending in ".pdf", matched case-sensitively, open in
                    // PdfViewActivity instead of the WebView.
                    if (url.endsWith(".pdf")) {
                        PdfViewActivity.start(activity, url);
                    } else {
                        view.loadUrl(url);
                    }
                }
                // 返回true表示WebView处理URL跳转
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String lowerCaseUrl) {
                // The URL is lowercased before it is logged, checked and passed to super.
                lowerCaseUrl = lowerCaseUrl.toLowerCase();
                Logger.error("URL", "url: " + lowerCaseUrl);
                if (UrlChecker.isAllowed(WebActivity.this, lowerCaseUrl)) {
                    return super.shouldInterceptRequest(view, lowerCaseUrl);
                } else {
                    Logger.error("intercept", "shouldInterceptRequest: " + lowerCaseUrl);
                    // A non-null response stands in for the real one, so the WebView does not
                    // fetch a URL that UrlChecker.isAllowed rejects.
                    return new WebResourceResponse(null, null, null);
                }
            }
        });
        webWv.setWebChromeClient(new FileChooserChromeClient());
    }

    private class FileChooserChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath,
                                         FileChooserParams fileChooserParams) {
            // Stored so onActivityResult can answer this request after the picker returns.
            filePathCallback = filePath;
            // Opens the picker from the activity without a camera option, allows up to 9 images,
            // and returns its result under FILE_CHOOSER_REQUEST_CODE.
            MultiImageSelector.create(activity)
                    .showCamera(false)
                    // 最大可选择数
                    .count(9)
                    .multi()
                    .start(activity, FILE_CHOOSER_REQUEST_CODE);

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Scales the WebView's 0–100 progress to the 0–10000 range of Activity.setProgress;
            // for example, 45 becomes 4500.
            setProgress(newProgress * 100);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // &amp; in the extra becomes a plain &; other parameters (&lat) stay as sent.
        url = getIntent().getStringExtra("url").replace("&amp;", "&");
        title = getIntent().getStringExtra("title");
        mode = getIntent().getStringExtra("mode");
        webTvTitle.setText(title);
    }

    @Override
    protected void initTitle() {
        webWv.loadUrl(com.zx.wzdsb.net.ServerSetting.url(url));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as the back button; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onViewClicked(webLlBack);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.web_ll_back, R.id.web_tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.web_ll_back:
                // With mode "0", the user confirms first, and then the WebView goes back one page,
                // or the activity finishes when there is no history. Any other mode finishes right
                // away.
                if (mode.equals("0")) {
                    // 网页返回
                    new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("确定关闭吗？")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                    if (webWv.canGoBack()) {
                                        // 还有上一页
                                        webWv.goBack();
                                    } else {
                                        finish();
                                    }
                                }
                            }).show();
                } else {
                    finish();
                }
                break;
            case R.id.web_tv_close:
                // Close always asks for confirmation and then finishes, whatever the mode or page
                // history.
                new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("确定关闭吗？")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                                finish();
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result that is not OK, such as a cancelled picker, answers the stored callback with
        // an empty array, whatever the request code.
        if (resultCode != RESULT_OK) {
            filePathCallback.onReceiveValue(new Uri[]{});
            return;
        }
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // get the file select result.
            List<String> select_Paths = intent.getStringArrayListExtra("select_result");
            Uri uri[] = new Uri[select_Paths.size()];
            for (int i = 0; i < select_Paths.size(); i++) {
                try {
                    uri[i] = Uri.fromFile(new File(select_Paths.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.getData();
                }
            }
            filePathCallback.onReceiveValue(uri);
        }
    }

    /**
     * Decodes in two passes: the first reads only the image size, and the second decodes with a
     * sample size chosen from that size. The stream is opened again for the second pass because
     * the first one is closed.
     */
    public Bitmap loadBitmap(Activity context, Uri uri) throws FileNotFoundException, IOException{

        InputStream input = context.getContentResolver().openInputStream(uri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;//optional
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // 只解码图片的宽高
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        // BitmapFactory sets these to -1 when the size cannot be read, and in that case the method
        // returns null.
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;

        int widthHeight = 1;// 默认为1，不缩放
        Bitmap bitmap = null;

        if (originalWidth != -1 && originalHeight != -1) {
            // 如果宽度大的话根据宽度固定大小缩放
            if (originalWidth > originalHeight && originalWidth > 480) {
                // For a landscape image wider than 480, for example 2000x1000, 2000/480 = 4.16 is
                // truncated to a sample size of 4.
                widthHeight = (int) (originalWidth / (float) (480));
            }

            // 如果高度高的话根据高度固定大小缩放
            else if (originalWidth < originalHeight && originalHeight > 800) {
                // For a portrait image taller than 800, for example 1000x2400, 2400/800 = 3.
                // Square images fall through both branches and keep a sample size of 1.
                widthHeight = (int) (originalHeight / (float) (800));
            }
            // The truncated quotient is at least 1 whenever these branches run, so this step only
            // guards against a zero.
            if (widthHeight <= 0) {
                widthHeight = 1;
            }

            options = new BitmapFactory.Options();
            // 根据计算的比例，缩放原图
            options.inSampleSize = widthHeight;
            options.inDither = true;// optional
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            // 压缩缩放后的图像
            bitmap = compressBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * Re-encodes the bitmap as JPEG with falling quality until it is no larger than 200 KB, then
     * decodes those bytes back into a new Bitmap.
     */
    public Bitmap compressBitmap(Bitmap bitmap) {
        int quality = 100;//第一次一般是100 表示不压缩
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 把压缩后的数据存放到baos中,质量压缩到原来的100%
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        //当前 baos.toByteArray().length 大于200KB的时候 循环操作
        while (byteArrayOutputStream.toByteArray().length / 1024 > 200) {
            //重置baos即清空baos
            byteArrayOutputStream.reset();
            //这里压缩quality%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            //每次都减少10
            quality -= 10;
        }
        ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        return BitmapFactory.decodeStream(arrayInputStream, null, null);
    }
}
