/*
 * Checks for, downloads and installs a newer build of the app. updataVersion reads the current
 * version from the asset ver.cfg, asks the server through AppManagerServletsManager whether an
 * update is needed, and if so offers a download prompt. Confirming runs downFile, which streams
 * url to external storage on a worker thread while handler moves a progress bar. When the download
 * finishes, an install prompt appears. installApk opens the system installer only when the archive
 * has the same package name and signatures as the running app. When starting is false, the
 * no-update and failure toasts are not shown.
 */
package rq.carand.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import rq.android.carand.entities.user.VerdionEntity;
import rq.android.carand.managers.LoadDataTask;
import rq.android.carand.managers.user.AppManagerServletsManager;
import rich.carand.util.StringUtil;
import rq.android.common.util.ToastUtils;
import rq.carandwashshop.entity.HttpResultEntity;

/**
 *	关于软件更新的服务类
 */
public class VersinService {
	String           newVerName = "";
	int              newVerCode = -1;
	private String   currentVersion;         //当前应用版本号
	/**
	 * Set by the download thread and read by the install prompt; while no download has created it,
	 * it is null and hasSameSignature rejects it.
	 */
	private File     file;
	Context          context;
	String           UPDATE_SERVERAPK="RQCarAndWashShopAndroid.apk";
	/**
	 * Defaults to true; when false, updataVersion shows nothing unless an update is found.
	 */
	boolean          starting =true;
	private String   fileVer="ver.cfg";      //记录版本号的文本信息
	/**
	 * Built in updateView from the server's answer and read by downFile.
	 */
	private String   url;
	private ProgressDialog  progressDialog;
	/**
	 * Written by the download thread and read by handler on message 1; it is a percent from 0 to
	 * 100.
	 */
	protected int       progress = 0;  // 下载进度 
	private Dialog          dialog;
	/**
	 * Set by showDownloadDialog; updateView creates the dialog from it right after.
	 */
	protected AlertDialog.Builder  builder;
	
	
	public VersinService() {
		super();
	}
	
	/**
	 *	有参数的构造函数
	 */
	public VersinService(Context context) {
		super();
		this.context = context;
	}
	
	public VersinService(Context context, boolean starting) {
		super();
		this.context = context;
		this.starting = starting;
	}

	/**
	 * 检查版本信息
	 */
	@SuppressLint("ShowToast")
	public void updataVersion(final Context context){
		// This context replaces any context given to a constructor and is used by loadVersion and
		// every later dialog and toast.
		this.context = context;
		// Without a non-empty version from ver.cfg, no request is made and only the read-failure
		// toast can appear.
		boolean loadver = loadVersion();
		if (loadver) {
			try {
				new LoadDataTask<HttpResultEntity<VerdionEntity>>(context,false) {
					
					@Override
					protected HttpResultEntity<VerdionEntity> doInBack() {
						AppManagerServletsManager manager = new AppManagerServletsManager();
						// The server is sent currentVersion as loadVersion just read it and
						// decides whether an update is needed.
						HttpResultEntity<VerdionEntity> result   =manager.getVersion(currentVersion);
						return result;
					}
					
					@Override
					protected void updateView(HttpResultEntity<VerdionEntity> result) {
						if(result.getState()){
							VerdionEntity entity = result.getResult();  //返回的数据
							if (entity.isNeedUpdate()) {
								// Joined with no separator, so appUrl must already end with
								// whatever the server expects before the file name.
								url=entity.getAppUrl()+entity.getAppName();
								showDownloadDialog("有新版本，是否下载新版本？",true);
							    // showDownloadDialog must run first, because it is what assigns
							    // builder.
							    dialog=builder.create();
							    dialog.show();
							} else {
								if (starting) {
									Toast.makeText(context, "已是最新版本，无需更新", Toast.LENGTH_LONG).show();
								}
							}
						}else{
							if (starting) {
								Toast.makeText(context,result.getMessage(), Toast.LENGTH_LONG).show();
							}
						}
					}
					
				}.execute();
			} catch (NumberFormatException e) {
				if (starting) {
					Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_LONG).show();
				}
			}
		}else {
			if (starting) {
				Toast.makeText(context, "读取版本信息失败", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * 加载版本信息
	 */ 
    private boolean loadVersion(){	
		boolean flag=false;
		Properties prop=new Properties();
		// try-with-resources closes the asset stream whether or not loading succeeds; any failure
		// to open or read returns false.
		try(InputStream in=context.getAssets().open(fileVer)){
			prop.load(in);
		}
		catch(FileNotFoundException ex){
			System.out.println(ex.getMessage());
			return flag;
	    } 
		catch(IOException ex){
			System.out.println(ex.getMessage());
			return flag;
		}
		catch (Exception ex) {
			System.out.println(ex.getMessage());
			return flag;
	    }
		prop.get("string");
		prop.get("version");
		// The value of the version key becomes currentVersion; an empty value makes loadVersion
		// return false.
		currentVersion	    = prop.get("version").toString();
		if(!StringUtil.isNullOrEmpty(currentVersion)){
			flag              = true;
		}else{
			flag              = false;
		}
		return flag;
	}
    
	/**
	 * 下载apk,修改对话框变成进度条对话框
	 */
	private void  downFile(){
		// The maximum of 100 matches the percent computed in the download loop.
		progressDialog =new ProgressDialog(context);
		progressDialog.setMessage("正在下载...");			
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
		
		new Thread() {
			public void run() {
			    HttpClient client = new DefaultHttpClient();			    
				HttpGet get = new HttpGet(url);		
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					HttpResponse response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length      = entity.getContentLength();	//应用程序的长度
					is   = entity.getContent(); 
					if (is != null) {					
						// The apk is always written to the external storage root under the fixed
						// name, replacing any earlier download.
						file = new File(Environment.getExternalStorageDirectory(),
								UPDATE_SERVERAPK);					
						fileOutputStream = new FileOutputStream(file);					
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						// Each pass reads up to 1024 bytes; count is the running total of bytes
						// written.
						while ((ch = is.read(buf)) != -1) {							
							fileOutputStream.write(buf, 0, ch);
							count += ch;							
							// Percent done from bytes read over the reported length, e.g. 51200 of
							// 204800 bytes gives 25; an unknown length (-1) leaves it unchanged.
							if (length > 0) {
								progress=(int)(count*1.0f/length*100);
							}
							// A tick is sent after every chunk, even when the percent did not
							// change.
							handler.sendEmptyMessage(1);
						}
						
						// Sent only after the stream ends normally; handler then closes the
						// progress bar and offers installation.
						handler.sendEmptyMessage(2);
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					} catch (Exception e) {
						// Any failure, network errors included, is sent to handler2 with the
						// exception in obj.
						Message msg=handler.obtainMessage();
						msg.obj=e;
						handler2.sendMessage(msg);
						progressDialog.dismiss();
					} finally {
						// Both streams are closed here on every path; errors while closing are
						// ignored.
						try {
							if (is != null) {
								is.close();
							}
							if (fileOutputStream != null) {
								fileOutputStream.close();
							}
						} catch (IOException e) {
						}
					}

			}
		}.start();
		     			
	}
	@SuppressLint("HandlerLeak")
	Handler handler2=new Handler() {
		public void dispatchMessage(Message msg) {
			if (((Exception) msg.obj).equals(null)) {
			} else {
				Toast.makeText(context, "请检查您的SD卡!", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/***
	 * 初始化下载对话框
	 */
	private void showDownloadDialog(String diagText,boolean isProgress){
	// Only builds the prompt; the caller creates and shows it.
	builder = new AlertDialog.Builder(context);
			builder.setMessage(diagText);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming starts the download thread and its progress dialog.
					downFile();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
	
	/***
	 * 发送Handler消息更新进度条和安装程序
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			// what 1 is a progress tick and what 2 is completion, both sent by downFile's thread;
			// other values do nothing.
			if (msg.what == 1) {
				//更新进度
				 progressDialog.setProgress(progress);
			}
			else if(msg.what == 2){
				super.handleMessage(msg);
				 //下载完成时关闭进度条
				progressDialog.dismiss();
				
				// A new install prompt is built for each completed download.
				showInstallDialog("已下载完，是否安装？",false).create().show();	
			}
		}
	};
	
	
	/***
	 * 初始化安装对话框
	 * @param diagText
	 * @param isProgress
	 */
	private AlertDialog.Builder showInstallDialog(String diagText,boolean isProgress){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(diagText);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// file is the apk that downFile just wrote.
				installApk(file);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {				
				// Declining keeps the apk on external storage.
				ToastUtils.showMessage(context, "已经下载到您的SD卡目录！");
				dialog.dismiss();
			}
		});
		return builder;
	}
	
	/***
	 * 安装程序
	 * @param file
	 */
	protected void installApk(File file) {
		// The installer is not opened unless the downloaded archive passes the package and
		// signature check.
		if (!hasSameSignature(file)) {
			ToastUtils.showMessage(context, "安装包校验失败，请重新下载！");
			return;
		}
		Intent      intent         = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),   "application/vnd.android.package-archive");
		context.startActivity(intent); 
	}
	
	/***
	 * 判断安装包与当前应用的包名和签名是否一致
	 * @param apk
	 */
	private boolean hasSameSignature(File apk) {
		if (apk == null) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		// Reads the archive's package name and signing certificates without installing it; a file
		// that cannot be parsed gives null.
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// An archive without signature data is rejected outright.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			// Arrays.equals compares the two signature arrays element by element, so a different
			// count or order also fails.
			PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, the archive is treated as not matching.
			return false;
		}
	}
	
}
