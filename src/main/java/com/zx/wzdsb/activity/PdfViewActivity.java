/*
 * Downloads the PDF named by the url extra and shows it in a PDFView. loadData reads the extra,
 * resolves it through ServerSetting.url and sends a GET on a new thread, with a 5-second connect
 * timeout and a 10-second read timeout. On HTTP 200 the response stream is passed to the PDFView
 * on the UI thread. Any other status, or an IOException, is only logged and the view stays empty.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.tools.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfViewActivity extends BaseActivity{
    @BindView(R.id.pdf_view)
    PDFView pdfView;
    String pdfUrl;

    /**
     * loadData reads the url back from the "url" extra.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_pdf_view);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    protected void loadData() {
        pdfUrl = getIntent().getStringExtra("url");
        Logger.error("pdf_url",pdfUrl);
        //网络访问
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(com.zx.wzdsb.net.ServerSetting.url(pdfUrl));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    conn.connect();
                    if (conn.getResponseCode() == 200) {
                        // Declared final so the UI-thread runnable can capture it and pass it to
                        // PDFView.
                        final InputStream in = conn.getInputStream();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(tag, "run: success");
                                pdfView.fromStream(in).load();
                            }
                        });
                    }
                    else {
                        // A non-200 code is only logged, and the user sees no message.
                        Log.i(tag, "code:" + conn.getResponseCode());
                    }
                } catch (IOException e) {
                    Log.i(tag, "error:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void initTitle() {

    }


}
