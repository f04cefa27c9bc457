/*
 * Shows a contract template from a URL in a WebView and, when the user taps next, checks the
 * user's status with the server, exports the page to a PDF and opens the signatory screen. The tap
 * goes through initUserDate, which may call useNext. useNext shows a progress dialog and posts a
 * delayed message, so the handler runs printPDFFile on the main thread and then starts
 * OnlineAddSignatoryActivity. Export runs in two stages through the print framework: a layout
 * callback leads to onLayoutSuccess, which writes the pages into the file descriptor. The
 * UrlInfo.Online_PDF flag and the file, descriptor, ranges and printAdapter fields are shared
 * between these steps.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.dx.stock.ProxyBuilder;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.data.UrlInfo;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.basic.views.MyDialog;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserInfoBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OnlineAgreeActivity extends BaseActivity {

	WebView wvOnlineAgree;
	TextView tvInclude;
	Button btnOnlineNext;

	/**
	 * Both values come from the latest get_user reply. Available is the remaining count parsed
	 * from u_First_Available.
	 */
	private int user_Indentity, Available;
	private MyDialog dialog;
	private UrlInfo urlInfo;
	private UserBean userBean;
	/**
	 * out_path is the full PDF path built in onCreate from SDCardRoot and agreeName. After a
	 * successful write it is stored in preferences.
	 */
	private String agreeUrl, out_path, agreeName, u_First_Available;
	/**
	 * printPDFFile truncates and opens file. dexCacheFile is the app-private directory where
	 * ProxyBuilder caches the callback classes it generates.
	 */
	File file, dexCacheFile;
	/**
	 * Opened in printPDFFile and closed by the layout-failure or write callback. The field holds
	 * only the descriptor of the latest export.
	 */
	ParcelFileDescriptor descriptor;
	PageRange[] ranges;
	PrintDocumentAdapter printAdapter;
	private String SDCardRoot;
	/**
	 * The "TYPE" extra, 3 when absent, passed unchanged to OnlineAddSignatoryActivity.
	 */
	private int type;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_agree);
		// Binding must come before initData, because loadUrl uses the bound wvOnlineAgree.
		ButterKnife.bind(this);
		//设置状态栏颜色与字体
		StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
		StatusBarUtils.setStatusBarFontIconDark(this, true);

		Intent intent = getIntent();
		agreeUrl = intent.getStringExtra("url");
		agreeName = intent.getStringExtra("name");
		type = intent.getIntExtra("TYPE", 3);

		initData();

		// SDCardRoot must be set before createFolder and out_path, since both build paths from it.
		SDCardRoot =
				Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

		createFolder();
		// For example, the name "交易保待签文件2" gives SDCardRoot + "交易保文件/交易保待签文件2.pdf". A missing
		// "name" extra leaves agreeName null, and string concatenation then produces "null.pdf".
		out_path = SDCardRoot + "交易保文件/" + agreeName + ".pdf";

		file = new File(out_path);

		StringUtil.myLog("online Agree-----" + out_path);
		tvInclude.setText("填写合同");
		// Kept so that useNext can show it and the handler can hide it.
		dialog = MyDialog.showDialog(this);
		urlInfo = new UrlInfo();
		userBean = new UserBean();
		btnOnlineNext.setSelected(true);
	}

	private void initData() {
		wvOnlineAgree.loadUrl(agreeUrl);
	}

	private void createFolder() {
		// mkdirs also creates any missing parent directories, and an existing directory is left as
		// it is.
		File appDir = new File(SDCardRoot + "交易保文件");
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
	}

	/**
	 * Click entry point for both the back area and the next button, wired up by the binding class.
	 */
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back_include:
				finish();
				break;
			case R.id.btn_online_next:
				initUserDate();
				break;
		}
	}

	private void initUserDate() {
		String token = UserBean.getToken();
		Map<String, String> params2 = new HashMap<>();
		params2.put("token", token);
		OKhttpManager.postAsync("https://app-host.example/app/user/get_user", params2,
				new OKhttpManager.DataCallBack() {
					@Override public void requestSuccess(String result) {
						Gson gson = new Gson();
						UserInfoBean userInfoBean = gson.fromJson(result, UserInfoBean.class);
						user_Indentity = userInfoBean.getUser().getU_indentity();
						u_First_Available = userInfoBean.getUser().getU_first_available();
						// An empty string counts as zero uses left. Any other text goes to
						// Integer.parseInt, which throws NumberFormatException if it is not a
						// whole number.
						if (u_First_Available.isEmpty() && "".equals(u_First_Available)) {
							Available = 0;
						} else {
							Available = Integer.parseInt(u_First_Available);
						}

						// Identities 1, 3 and 4 go on only with at least one use left. For
						// example, Available 2 calls useNext and 0 shows the used-up message,
						// while a negative count matches neither branch and nothing happens.
						if (user_Indentity == 1) {
							if (Available >= 1) {
								useNext();
							} else if (Available == 0) {
								ToastUtils.show("合同次数已用完，请购买");
							}
						} else if (user_Indentity == 2) {
							// Identity 2 gets only a waiting message, whatever Available is.
							ToastUtils.show("您已提交审核信息，请耐心等待");
						} else if (user_Indentity == 3) {
							if (Available >= 1) {
								useNext();
							} else if (Available == 0) {
								ToastUtils.show("合同次数已用完，请购买");
							}
						} else if (user_Indentity == 4) {
							if (Available >= 1) {
								useNext();
							} else if (Available == 0) {
								ToastUtils.show("合同次数已用完，请购买");
							}
						} else if (user_Indentity == 0) {
							// Identity 0 opens SignatoryAddActivity without checking Available.
							// Identities outside 0 to 4 do nothing.
							Intent intent = new Intent(OnlineAgreeActivity.this,
									SignatoryAddActivity.class);
							startActivity(intent);
						}
					}

					@Override
					public void requestFailure(Call request, IOException e) {
						// On failure nothing is exported and the screen stays as it is.
						ToastUtils.show("网络不好，请重试");
					}
				});
	}

	private void useNext() {

		dialog.show();

		// The thread only posts message 1 with a 1500 ms delay. The handler was built on the main
		// thread along with the activity, so printPDFFile and startActivity run there rather than
		// on this thread.
		Thread mThread = new Thread(new Runnable() {
			@Override public void run() {
				handler.sendEmptyMessageDelayed(1, 1500);
			}
		});
		mThread.start();
		// This flag is set at once, before the PDF has been written; printPDFFile clears it when
		// the file can't be made.
		UrlInfo.Online_PDF = true;
		UserBean.setPdf_id(0); // 新合同，不是待我签署的合同
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				dialog.hide();
				// This only starts layout. The next screen opens without waiting for the file to
				// be written, unless the file could not be made.
				printPDFFile(wvOnlineAgree);
				if (!UrlInfo.Online_PDF) return;
				Intent intent = new Intent(OnlineAgreeActivity.this, OnlineAddSignatoryActivity.class);
				// Passes on the TYPE received by this activity.
				intent.putExtra("TYPE",type);
				startActivity(intent);
			}
		}
	};

	private void printPDFFile(WebView web) {

		// Below KitKat nothing is exported and Online_PDF stays true, so the handler still opens
		// the next screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			// ProxyBuilder generates subclasses of the abstract print callbacks at runtime and
			// needs a writable directory for the generated dex. getDir gives an app-private one.
			dexCacheFile = getDir("dex", Context.MODE_PRIVATE);
			if (!dexCacheFile.exists()) {
				dexCacheFile.mkdir();
			}

			try {
				// Deleting and re-creating the file leaves it empty, so no bytes from an earlier
				// export with the same name remain after the new write.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();

				descriptor =
						ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);

				// A4 at 300 by 300 dpi, in colour, with no margins. The same attributes are passed
				// to onLayout as both the old and the new ones.
				PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(
						PrintAttributes.MediaSize.ISO_A4)
						.setResolution(new PrintAttributes.Resolution("id", "print", 300, 300))
						.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
						.setMinMargins(PrintAttributes.Margins.NO_MARGINS)
						.build();

				ranges = new PageRange[] { PageRange.ALL_PAGES };

				printAdapter = web.createPrintDocumentAdapter();
				// onStart comes before onLayout, and onWrite follows only from the layout
				// callback.
				printAdapter.onStart();
				printAdapter.onLayout(attributes, attributes, new CancellationSignal(),
						getLayoutResultCallback(new InvocationHandler() {
							@Override
							public Object invoke(Object proxy, Method method, Object[] args)
									throws Throwable {
								// The handler receives every proxied method. Anything other than
								// onLayoutFinished, such as a failed or cancelled layout, is
								// logged, the file is closed and nothing is written.
								if (method.getName().equals("onLayoutFinished")) {
									onLayoutSuccess();
								} else {
									StringUtil.myLog("online_pdf-----fail");
									descriptor.close();
								}
								return null;
							}
						}, dexCacheFile.getAbsoluteFile()), new Bundle());
			} catch (IOException e) {
				e.printStackTrace();
				// Any IOException here, whether from creating or opening the file or from
				// ProxyBuilder, clears the flag so that the handler does not open the next screen.
				UrlInfo.Online_PDF = false;
				Toast.makeText(this, "导出失败", Toast.LENGTH_SHORT).show();
			}

			StringUtil.myLog("online_pdf-----file" + file.length());
		}
	}

	/**
	 * Second export step, run from the layout callback. It writes all pages to descriptor and, on
	 * success, stores out_path under "pdf_url" in the "online_pdf" preferences; either way it
	 * closes descriptor when the write ends.
	 */
	private void onLayoutSuccess() throws IOException {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			PrintDocumentAdapter.WriteResultCallback writeResultCallback =
					OnlineAgreeActivity.getWriteResultCallback(new InvocationHandler() {
						@Override public Object invoke(Object proxy, Method method, Object[] args)
								throws Throwable {
							// Only onWriteFinished counts as success; onWriteFailed and
							// onWriteCancelled reach the else branch.
							if (method.getName().equals("onWriteFinished")) {

								SharedPreferences sharedPreferences =
										getSharedPreferences("online_pdf", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString("pdf_url", out_path);
								StringUtil.myLog("online_pdf-----" + out_path);
								// apply saves in the background, and later reads in this process
								// see the new value at once.
								editor.apply();
								Log.e("onLayoutSuccess", "onLayoutSuccess");
							} else {
								StringUtil.myLog("online_pdf-----fail");
								Toast.makeText(OnlineAgreeActivity.this, "导出失败", Toast.LENGTH_SHORT)
										.show();
							}
							descriptor.close();
							return null;
						}
					}, dexCacheFile.getAbsoluteFile());
			// ranges holds PageRange.ALL_PAGES from printPDFFile, and descriptor is the same file
			// opened there.
			printAdapter.onWrite(ranges, descriptor, new CancellationSignal(), writeResultCallback);
		} else {
			Toast.makeText(this, "不支持4.4.以下", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a runtime subclass of the abstract LayoutResultCallback that routes every method call
	 * to callback. Class generation can throw IOException, which printPDFFile catches.
	 */
	public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(
			InvocationHandler callback, File dexCacheDir) throws IOException {
		return ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class)
				.dexCache(dexCacheDir)
				.handler(callback)
				.build();
	}

	/**
	 * The write-stage counterpart of getLayoutResultCallback. Because it is called from inside the
	 * layout proxy, its IOException leaves onLayoutSuccess and that proxy's invoke.
	 */
	public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(
			InvocationHandler callback, File dexCacheDir) throws IOException {
		return ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class)
				.dexCache(dexCacheDir)
				.handler(callback)
				.build();
	}
}
