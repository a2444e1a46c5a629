// Stands for afinal's FinalHttp: form / multipart posts and downloads over HttpURLConnection on a
// background thread, callbacks on the main thread; every url goes through ServerSetting.url.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import com.zx.wzdsb.net.ServerSetting;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FinalHttp {
	static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalHttp");
			t.setDaemon(true);
			return t;
		}
	});

	public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
		run(url, params, null, callBack);
	}

	/**
	 * Returns nothing; afinal's download returns an HttpHandler whose stop ends the transfer.
	 */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		run(url, null, new File(target), callBack);
	}

	private <T> void run(final String url, final AjaxParams params, final File target, final AjaxCallBack<T> cb) {
		cb.onStart();
		EXECUTOR.execute(new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				int code = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.url(url)).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					if (params != null) {
						writeBody(conn, params);
					}
					code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					OutputStream out = target != null && code < 400 ? new FileOutputStream(target) : new ByteArrayOutputStream();
					long total = conn.getContentLength(), count = copy(in, out);
					out.close();
					conn.disconnect();
					final String body = out instanceof ByteArrayOutputStream ? ((ByteArrayOutputStream) out).toString("UTF-8") : null;
					// onLoading fires once, after the whole body is read; afinal reports progress
					// during reading when the callback enables it.
					deliverLoading(cb, total < 0 ? count : total, count);
					if (code >= 400) {
						fail(cb, new IOException("HTTP " + code), code, body);
					} else {
						final T result = (T) (target != null ? target : body);
						main().post(new Runnable() {
							public void run() {
								cb.onSuccess(result);
							}
						});
					}
				} catch (Exception e) {
					fail(cb, e, code, String.valueOf(e.getMessage()));
				}
			}
		});
	}

	private static void deliverLoading(final AjaxCallBack<?> cb, final long count, final long current) {
		main().post(new Runnable() {
			public void run() {
				cb.onLoading(count, current);
			}
		});
	}

	private static void fail(final AjaxCallBack<?> cb, final Throwable t, final int code, final String msg) {
		main().post(new Runnable() {
			public void run() {
				cb.onFailure(t, code, msg);
			}
		});
	}

	private static void writeBody(HttpURLConnection conn, AjaxParams params) throws IOException {
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		if (params.fileParams.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
				sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(sb.toString().getBytes("UTF-8"));
			out.close();
			return;
		}
		String boundary = "----afinal" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
					+ e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(e.getValue());
			copy(in, out);
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	static Handler main() {
		return new Handler(Looper.getMainLooper());
	}

	static long copy(InputStream in, OutputStream out) throws IOException {
		long n = 0;
		byte[] buf = new byte[8192];
		for (int r; in != null && (r = in.read(buf)) > 0; n += r) {
			out.write(buf, 0, r);
		}
		if (in != null) {
			in.close();
		}
		return n;
	}
}
