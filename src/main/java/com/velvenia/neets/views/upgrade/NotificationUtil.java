/*
 * Keeps one progress notification per download id, drawn from a custom layout, and remembers each
 * one in a map so later progress updates can change the same RemoteViews and post it again.
 * showNotification must run first for an id, because updateProgress does nothing for an id not in
 * the map. cancle removes both the posted notification and the map entry, so that id can be shown
 * again afresh.
 */
package com.velvenia.neets.views.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.velvenia.neets.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知栏显示工具类
 */

public class NotificationUtil {

	private Context context;
	private NotificationManager notificationManager;
	/**
	 * Maps a download id to its posted notification; an entry lives from showNotification until
	 * cancle.
	 */
	private Map<Integer,Notification> notifications = null ;

	public NotificationUtil(Context context) {
		super();
		this.context = context;
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications = new HashMap<Integer,Notification>();
	}
	
	/**
	 * 显示通知栏
	 */
	public void showNotification(int id,String filename) {

		// A second call for an id already shown is ignored, so its percent and bar are not reset
		// to zero.
		if(!notifications.containsKey(id)){
			Notification notification = new Notification();
			notification.tickerText = "开始下载";
			notification.when = System.currentTimeMillis();
			notification.icon = R.mipmap.app_logo;
			// FLAG_NO_CLEAR stops the user from swiping it away, so it stays until cancle is
			// called.
			notification.flags = Notification.FLAG_NO_CLEAR;
			
			/**在这里我们用自定的view来显示Notification*/
			RemoteViews rv = new RemoteViews(context.getPackageName(),R.layout.dialog_notify);
			// Names over 30 characters keep their first 15 and last 15 characters around "...",
			// e.g. a 40-character name shows characters 0-14 and 25-39.
			if(filename.length() > 30){
				filename = filename.substring(0,15)+"..."+filename.substring(filename.length()-15,filename.length());
			}
			
			rv.setTextViewText(R.id.tv_filename, filename);
			rv.setTextViewText(R.id.tv_percent, "0%");
			rv.setViewVisibility(R.id.tv_dn_success, View.GONE);
			rv.setViewVisibility(R.id.pb, View.VISIBLE);
			notification.contentView = rv;
			notificationManager.notify(id, notification);
			notifications.put(id, notification);
		}
		
	}

	public void cancle(int id){
		notificationManager.cancel(id);
		notifications.remove(id);
	}

	/**
	 * 下载进度的更新
	 * @param id 当前下载的Id
	 * @param percent 下载进度百分比
	 */
	public void updateProgress(int id,int percent) {
		Notification notification = notifications.get(id);
		if (notification != null) {
			// The percent is shown as given against a bar maximum of 100, so callers pass values
			// from 0 to 100.
			notification.contentView.setTextViewText(R.id.tv_percent,percent+"%");
			notification.contentView.setProgressBar(R.id.pb,100, percent, false);
			notificationManager.notify(id, notification);
		}
	}

}
