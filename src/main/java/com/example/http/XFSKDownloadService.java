/*
 * Downloads an APK from the URL in the start intent, shows progress in an ongoing notification,
 * and opens the package installer when the file is complete. onStartCommand sets a volatile
 * downloading flag so a second start during a download is ignored. It then builds the notification
 * and starts a thread, which in turn starts the worker thread running mdownApkRunnable. The worker
 * writes to one fixed file and posts messages to mHandler on the main thread: 1 for progress, 0
 * for completion and 3 for failure, while 2 only clears the notification. The worker's finally
 * block clears the flag.
 */
package com.example.http;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.example.mylib.R;
import com.example.util.XFSKFunctionUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载升级apk
 * */
public class XFSKDownloadService extends Service {

	public static final String INTENT_URL="url" ;
	private static final int NOTIFY_ID = 0;
	/**
	 * Every download writes to the same file name, so each one overwrites the one before.
	 */
	private static final String savePath = XFSKFunctionUtility.getUpgradePath();
	private static final String saveFileName = savePath + "demo.apk";
	private NotificationManager mNotificationManager;
	private String notify_name="正在下载先锋书库";
	 private Context mContext=this;
	 private String apkUrl;  
	    

	    
	    /**
	     * Percentage from 0 to 100, written by the worker thread.
	     */
	    private int progress;  
	   
	   
	    Notification mNotification;  
	   
	  
	    private Thread downLoadThread;  
	   
	    	   
	    /**
	     * Reset in startDownload and set on completion. The loop checks it after each write.
	     */
	    boolean canceled;  
	    
	    /**
	     * Volatile because onStartCommand reads it on the main thread while the worker thread
	     * clears it.
	     */
	    private volatile boolean downloading;
	   
	    @Override
	    public void onCreate() {  
	        super.onCreate();  
	      
	        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
	    
	    }  
	   
	    @Override
	    public IBinder onBind(Intent intent) {  
	        return null;  
	    }  
	  
	    /**
	     * The Handler is created during field initialisation, so it runs on the looper of the
	     * thread that builds the service.
	     */
	    private  Handler mHandler = new Handler() {  
	        @Override
	        public void handleMessage(android.os.Message msg) {  
	            super.handleMessage(msg);  
	            switch (msg.what){  
	                case 1:  
	                    int rate = msg.arg1;  
	                    // Below 100, only the bar and text in the existing RemoteViews change. At
	                    // 100, a plain "download complete" notification replaces it and the
	                    // service stops.
	                    if(rate<100){  
	                        RemoteViews contentview = mNotification.contentView;  
	                        contentview.setTextViewText(R.id.tv_progress, rate+ "%");  
	                        contentview.setProgressBar(R.id.progressbar, 100, rate, false);  
	                    }else{  
	                        // 下载完毕后变换通知形式  
	                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;  
	                        mNotification = new Notification.Builder(mContext).setSmallIcon(R.drawable.xfsk_icon)
	                                .setContentTitle("下载完成").setContentText("文件已下载完毕").setAutoCancel(true).build();
	                        
	                       stopSelf();// 停掉服务自身                
	                    }  
	                    PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,  
	                            new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);  
	                    mNotification.contentIntent = contentIntent;  
	                    mNotificationManager.notify(NOTIFY_ID, mNotification);  
	                   
	                    break;  
	                case 0:  
	                    // 取消通知  
	                    mNotificationManager.cancel(NOTIFY_ID);  
	                    installApk();  
	                    break;  
	                case 2:  
	                    // 取消通知  
	                    mNotificationManager.cancel(NOTIFY_ID);  
	                    break;  
	                case 3:  
	                    mNotification.flags = Notification.FLAG_AUTO_CANCEL;  
	                    // On failure, the progress layout is replaced by a fresh one showing the
	                    // failure text. Auto-cancel lets the user dismiss it.
	                    RemoteViews contentView = new RemoteViews(getPackageName(),R.layout.xfsk_download_notification_layout);  
	              	  contentView.setTextViewText(R.id.name, "下载失败");  
	              	  Intent intent=new Intent();
	              	  PendingIntent contentIntent1 = PendingIntent.getActivity(getApplicationContext(), 0,  intent, PendingIntent.FLAG_UPDATE_CURRENT  ); 
	              	mNotification.contentIntent=contentIntent1 ;
	                    mNotification.contentView =contentView;  
	                       
	                    mNotificationManager.notify(NOTIFY_ID, mNotification);  
	                    stopSelf();  
	                break;  
	            }  
	          
	        };  
	    };  
	    /**
	     * Last percentage posted, so at most one message is sent per percentage point.
	     */
	    private int lastRate = 0;  
	    @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {  
	      
	    	Log.i("DownloadService", "intent="+intent.toString() +" ;           flags= "+ flags +" ;    startId"+startId) ;
	        if(downloading){
	            return START_NOT_STICKY;
	        }
	        downloading = true;
	        // Without the extra, apkUrl keeps its earlier value, and a null URL makes the worker
	        // take the failure path.
	        if(intent.hasExtra(INTENT_URL)){  
	            apkUrl  = (String) intent.getExtras().get(INTENT_URL);  
	        }
	        progress= 0; 
	       
	        setUpNotification();  
	       
	       
	        new Thread(){  
	            @Override
				public void run() {  
	                    startDownload();  
	            	
	            };  
	        }.start();   
	       
	        // If the process is killed, the system does not restart the service, so an interrupted
	        // download is simply dropped.
	        return START_NOT_STICKY;  
	    }  
	  
	   
	    /** 
	     * 开始下载 
	     */  
	    private void startDownload(){  
	        canceled = false;  
	        downloadApk();    
	    }  
	 
	 
	    @SuppressWarnings("deprecation")  
	    private void installApk(){  
	        File apkfile = new File(saveFileName);  
	        // If the file is missing, nothing happens.
	        if (!apkfile.exists()) {  
	            return;  
	        }  
	        // 通过Intent安装APK文件  
				Intent i = new Intent(Intent.ACTION_VIEW);  
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				i.setDataAndType(Uri.parse("file://" + apkfile.toString()),   
				        "application/vnd.android.package-archive");  
				this.mContext.startActivity(i);  
	       
	    }  
	   
	    /** 
	     * 下载apk 
	     */  	
	      
	    
	    private void downloadApk(){  
	        downLoadThread = new Thread(mdownApkRunnable);  
	        downLoadThread.start();  
	    }  
	  
	    /** 
	     * 通知栏 
	     */  
	    @SuppressWarnings("deprecation")
	    private void setUpNotification() {  
	        int icon = R.drawable.xfsk_icon;  
	        CharSequence tickerText = "开始下载";  
	        long when = System.currentTimeMillis();  
	        mNotification = new Notification(icon, tickerText, when);  
	        // Ongoing, so the user cannot swipe the notification away while the download runs.
	        mNotification.flags = Notification.FLAG_ONGOING_EVENT;  
	       
	        RemoteViews contentView = new RemoteViews(getPackageName(),R.layout.xfsk_download_notification_layout);  
	        contentView.setTextViewText(R.id.name, this.notify_name);  
	        mNotification.contentView = contentView;  
	        
	        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);  
	        mNotification.contentIntent = contentIntent;  
	      
	        mNotificationManager.notify(NOTIFY_ID, mNotification);  
	       
	    }  
	    private InputStream is = null;  
	    private FileOutputStream fos = null;  
	    private Runnable mdownApkRunnable = new Runnable() {  
	        @Override
	        public void run() {  
	            try {  
	                URL url = new URL(apkUrl);  
	                  
	                HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
	                conn.connect();  
	                // When the server sends no length, this is -1, progress stays 0, and only the
	                // completion message is posted.
	                int length = conn.getContentLength();  
	                is = conn.getInputStream();  
	                  
	                File file = new File(savePath);  
	                if(!file.exists()){  
	                    file.mkdirs();  
	                }  
	                  
	                String apkFile = saveFileName;  
	                File ApkFile = new File(apkFile);  
	                fos = new FileOutputStream(ApkFile);  
	                  
	                int count = 0;  
	                byte[] buf = new byte[1024];  
	                  
	                while (true) {  
	                    int numread = is.read(buf);  
	                    // Math.max stops the end-of-stream value of -1 from lowering the count.
	                    count += Math.max(numread, 0);  
	                    // The float cast avoids integer division. For example, a count of 2500
	                    // with a length of 5000 gives 0.5 × 100 = 50.
	                    progress = length > 0 ? (int) (((float) count / length) * 100) : 0;  
	                    // 下载进度  
	                    Message msg = mHandler.obtainMessage();  
	                    msg.what = 1;  
	                    msg.arg1 = progress;  
	                    // With a length of 2048 and two reads of 1024 bytes, messages go out at 50
	                    // and 100.
	                    if(progress >= lastRate + 1){  
	                        mHandler.sendMessage(msg);  
	                        lastRate = progress;  
	                    }  
	                    // End of stream sends message 0, which clears the notification and starts
	                    // the install on the main thread.
	                    if(numread <= 0){    
	                        // 下载完成通知安装  
	                        mHandler.sendEmptyMessage(0);  
	                        canceled = true;  
	                        // 下载完了，cancelled也要设置  
	                          
	                        break;  
	                    }  
	                    fos.write(buf, 0,numread);   
	                      
	                    // Cancellation takes effect only after the current buffer has been
	                    // written.
	                    if (canceled) {  
	                        break;  
	                    }  
	                }  
	                Log.i("DownloadService----------canceled",canceled+"");
	                fos.close();  
	                is.close();  
	                  
	            } catch (Exception e) {  
	            	// Any exception, from the URL, the connection or file writing, posts message 3
	            	// for the failure notification.
	            	Message msg = mHandler.obtainMessage();  
                    msg.what = 3;  
                    mHandler.sendMessage(msg);
	            	e.printStackTrace(); 
	            	 
	            }finally{  
	                try {  
	                     
	                    if(fos != null){  
	                        fos.close();  
	                    }  
	                    if(is != null){  
	                        is.close();  
	                    }  
	                } catch (Exception e) {  
	                    e.printStackTrace();  
	                }          
	                // Clearing the flag lets a later start command begin a new download.
	                downloading = false;
	            }  
	        }  
	    };  
	
	
}
