/*
 * Screen that renders the string passed in its launch intent as a QR code image. start() puts the
 * text under the "qrstring" extra. onCreate then inflates and binds the layout, reads the extra,
 * and generates the image, in that order, because generation needs both the bound ImageView and
 * the text.
 */
package com.zx.wzdsb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.wzdsb.R;
import com.zx.wzdsb.tools.QrCodeUtil;

import java.io.File;

public class QrPopWindowActivity extends Activity {

    @BindView(R.id.qrpop_img_code)
    ImageView qrpopImgCode;
    private String qrString;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        loadIntentData();
        startGeneration();
    }

    public static void start(Context context, String str) {
        Intent intent = new Intent(context, QrPopWindowActivity.class);
        intent.putExtra("qrstring", str);
        context.startActivity(intent);
    }

    protected void initViews() {
        setContentView(R.layout.activity_qr_popwindow);
        ButterKnife.bind(this);
    }

    protected void reserved() {
    }

    protected void loadIntentData() {
        this.qrString = getIntent().getStringExtra("qrstring");
    }

    protected void startGeneration() {
        generateQrCode();
    }

    // Writes the QR image to a file on a worker thread, then shows it on the UI thread
    private void generateQrCode() {
        // Target path is <storage dir>/qr_<current millis>.jpg, so each run writes a new file
        // instead of overwriting an earlier one.
        final String str = getStorageDir(getApplicationContext()) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        Log.d("time", "" + System.currentTimeMillis());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Asks for a 1000 by 1000 image; when createQrImage returns false the ImageView
                // stays empty and no message is shown.
                if (QrCodeUtil.createQrImage(QrPopWindowActivity.this.qrString, 1000, 1000, null, str)) {
                    QrPopWindowActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            QrPopWindowActivity.this.qrpopImgCode.setImageBitmap(BitmapFactory.decodeFile(str));
                        }
                    });
                }
            }
        }).start();
    }

    private String getStorageDir(Context context) {
        // Prefers the app-specific external files directory when external storage is mounted.
        // getExternalFilesDir can still return null, and then the internal files directory is
        // used.
        if (Environment.getExternalStorageState().equals("mounted")) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                return externalFilesDir.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
