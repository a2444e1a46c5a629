// Stands for barteksc's pdfviewer.PDFView: no page rendering; load() reads the document off the UI
// thread and shows its page count (PdfRenderer, or the page objects in the file if the platform
// renderer is unavailable).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends TextView and only ever shows text, while the library's PDFView is a RelativeLayout that
 * decodes and draws the pages itself.
 */
public class PDFView extends TextView {
    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public void load() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String text = describe(stream);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setText(text);
                        }
                    });
                }
            }).start();
        }
    }

    private String describe(InputStream in) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            in.close();
            File file = new File(getContext().getCacheDir(), "pdfview.pdf");
            FileOutputStream out = new FileOutputStream(file);
            bytes.writeTo(out);
            out.close();
            int pages;
            try {
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                pages = renderer.getPageCount();
                renderer.close();
            } catch (Throwable e) {
                pages = 0;
                Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(bytes.toString("ISO-8859-1"));
                while (m.find()) pages++;
            }
            return "PDF\n共 " + pages + " 页";
        } catch (Exception e) {
            return "无法打开 PDF: " + e.getMessage();
        }
    }
}
