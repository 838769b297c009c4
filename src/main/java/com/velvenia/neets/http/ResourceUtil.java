/*
 * Sends blocking HTTP requests through an HttpResource client and hands each successful response
 * body, as a string, to a ResourceCallBack. The methods differ in how they encode the payload: a
 * JSON body, a URL query string, a form body, a raw string, or a multipart upload with an image
 * file. Every method reads the stored UserBean through SPUtils using the shared context, and adds
 * an "Authorization: userId=<aliasId>" header from it. The int result signals the outcome: 0 or
 * -1, with rules that differ per method.
 */
package com.velvenia.neets.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ResourceUtil
{
	/**
	 * Passed to SPUtils.getUserBean on every call to find the stored user, so set it with
	 * setContext before making requests.
	 */
	protected Context context;
	/**
	 * One client shared by all calls; each request is run with newCall(request).execute().
	 */
	private HttpResource client;
	private boolean hean;
	/**
	 * JSON content type shared by the methods that send a serialized map or a caller-supplied JSON
	 * string.
	 */
	public final static MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

	public ResourceUtil()
	{
		this.client = new HttpResource();
		this.hean = false;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void isHean(boolean hean)
	{
		this.hean = hean;
	}

	/**
	 * Despite its name this sends a POST whose JSON body is the serialized params, with a fixed
	 * realm and version header. It returns 0 only when the status is successful and a callback is
	 * given; IOException is swallowed and gives -1.
	 */
	public int HeandGet(String url, Map<String, Object> params, ResourceCallBack callBack) {
		String string = JSON.toJSONString(params);
		RequestBody body = RequestBody.create(mediaType, string);
		UserBean bean = SPUtils.getUserBean(context);
		Request.Builder builder = new Request.Builder().url(url).post(body)
				.addHeader("Accept", "application/json")
				.addHeader("Connection", "keep-alive")
				.addHeader("X-Neets-Realm", "neets-community")
				.addHeader("X-Neets-Version", "neets-V1")
				.addHeader("X-Neets-Authorization:", "");
		// The header is added only when a user is stored with a non-empty alias id; otherwise the
		// request goes out without it.
		if (bean != null && !TextUtils.isEmpty(bean.getAliasId())) {
			builder.addHeader("Authorization", "userId=" + bean.getAliasId());
		}
		Request request = builder.build();
		try
		{
			// execute() blocks the calling thread until the response arrives, so these methods
			// must run off the Android main thread.
			Response response = this.client.newCall(request).execute();
			if (response.isSuccessful())
			{
				if (callBack != null)
				{
					// ResponseBody.string() reads the whole body and closes it, so this path needs
					// no explicit close.
					String body2 = response.body().string();
					callBack.callBack(body2);
					return 0;
				}
				response.close();
				return -1;
			}
			response.close();
			return -1;
		} catch (IOException e) {
		}
		return -1;
	}

	public int get(String url, Map<String, Object> params, ResourceCallBack callBack) {
		UserBean bean = SPUtils.getUserBean(context);
		// Builds the query by hand in map iteration order. For {a:"x y", b:null} the URL becomes
		// url?a=x%20y&b= after the trailing "&" is removed; null values become empty strings.
		String url2 = url + "?";
		String inputKey;
		String inputValue;
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			inputKey = entry.getKey();
			inputValue = "";
			if (entry.getValue() != null) {
				inputValue = entry.getValue().toString();
			}
			url2 = url2 + inputKey + "=" + Uri.encode(inputValue) + "&";
		}
		// Removes the last character: the trailing "&", or the "?" itself when params is empty,
		// which leaves the URL unchanged.
		url2 = url2.substring(0, url2.length() - 1);
		Request.Builder builder = new Request.Builder().url(url2)
				.addHeader("Accept", "application/json")
				.addHeader("X-Neets-Realm", "neets-main")
				.addHeader("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()))
				.addHeader("Connection", "keep-alive");
		if (bean != null && !TextUtils.isEmpty(bean.getAliasId())) {
			builder.addHeader("Authorization", "userId=" + bean.getAliasId());
		}
		Request request = builder.build();
		try {
			Response response = client.newCall(request).execute();
			response.code();
			// A successful status returns 0 even without a callback; only a failed status or an
			// IOException gives -1.
			if (response.isSuccessful() && callBack != null) {
				String body = response.body().string();
				callBack.callBack(body);
			} else {
				response.close();
				if (!response.isSuccessful()) {
					return -1;
				}
			}
		}
		catch (IOException e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Serializes the map to JSON with fastjson. Unlike get, it returns -1 when the call succeeds
	 * but callBack is null.
	 */
	public int post(String url, Map<String, Object> params, ResourceCallBack callBack) {
		String string = JSON.toJSONString(params);
		RequestBody body = RequestBody.create(mediaType, string);
		UserBean bean = SPUtils.getUserBean(context);
		Request.Builder builder = new Request.Builder().url(url).post(body)
				.addHeader("Accept", "application/json")
				.addHeader("X-Neets-Realm", "neets-main")
				.addHeader("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()))
				.addHeader("Connection", "keep-alive");
		if (bean != null && !TextUtils.isEmpty(bean.getAliasId())) {
			builder.addHeader("Authorization", "userId=" + bean.getAliasId());
		}
		Request request = builder.build();
		try {
			Response response = client.newCall(request).execute();
			if (response.isSuccessful()) {
				if (callBack != null) {
					String body2 = response.body().string();
					callBack.callBack(body2);
					return 0;
				}
				response.close();
				return -1;
			}
			response.close();
			return -1;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Sends the params as a URL-encoded form. Each value is converted with toString, so every
	 * value must be non-null, because only IOException is caught.
	 */
	public int postObject(String url, Map<String, Object> params, ResourceCallBack callBack) {
		FormBody.Builder builder = new FormBody.Builder();
		for (String key : params.keySet()) {
			Object object = params.get(key);
			// Prints each key/value pair to standard output before it is added.
			System.out.println(key +"  "+object);
			builder.add(key, object.toString());
		}
		RequestBody body = builder.build();
		UserBean bean = SPUtils.getUserBean(context);
		Request.Builder builder2 = new Request.Builder().url(url).post(body)
				.addHeader("Accept", "application/json")
				.addHeader("X-Neets-Realm", "neets-main")
				.addHeader("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()))
				.addHeader("Connection", "keep-alive");
		if (bean != null && !TextUtils.isEmpty(bean.getAliasId())) {
			builder2.addHeader("Authorization", "userId=" + bean.getAliasId());
		}
		Request request = builder2.build();
		try {
			Response response = client.newCall(request).execute();

			if (response.isSuccessful()) {
				if (callBack != null) {
					String body2 = response.body().string();
					callBack.callBack(body2);
					return 0;
				}
				response.close();
				return -1;
			}
			response.close();
			return -1;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Sends content as-is under the JSON media type, so the caller must pass already-serialized
	 * JSON.
	 */
	public int post(String url,String content,ResourceCallBack callBack){
		// 第一步：将请求字符串序列化为字节流
		RequestBody body = RequestBody.create(mediaType, content);
		UserBean bean = SPUtils.getUserBean(context);
		//第二步：创建请求对象
		Request.Builder builder = new Request.Builder().url(url).post(body)
				.addHeader("Accept", "application/json")
				.addHeader("X-Neets-Realm", "neets-main")
				.addHeader("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()))
				.addHeader("Connection", "keep-alive");
		if (bean != null && !TextUtils.isEmpty(bean.getAliasId())) {
			builder.addHeader("Authorization", "userId=" + bean.getAliasId());
		}
		Request request = builder.build();
		try {
			//第三步：通过client发出请求
			Response response = client.newCall(request).execute();
			Log.i("ResourceUtil",response.message());
			if (response.isSuccessful()) {
				if (callBack != null) {
					String body2 = response.body().string();
					callBack.callBack(body2);
					return 0;
				}

			}
			response.close();
			// Reached after a successful status with no callback, or after a failure: the first
			// returns 0 at the end, the second -1.
			if (!response.isSuccessful()) {
				return -1;
			}
		} catch (IOException e) {
			return -1;
		}
		return 0;
	}

	/**
	 * 图片上传
	 */
	public int uploadImage(String url,Map<String, Object> params, ResourceCallBack callBack) {
		// The "file" entry holds a local path. Every other entry is cast to String, so a value of
		// another type throws ClassCastException, which the outer catch turns into -1.
		UserBean bean = SPUtils.getUserBean(context);
		String url2 = (String) params.get("file");
		try {
			String filename = null;
			File file = null;
			// The file is optional here: with an empty path the "file" key is skipped, and only
			// the other fields are sent.
			if (StringUtil.isNotEmpty(url2)) {
				file= new File(url2);
				filename = file.getName();
			}
			MediaType mediaType = MediaType.parse("image/jpeg");
			//创建RequestBody
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			if (params != null) {
				for (String key : params.keySet()) {
					if (key.equals("file")) {
						if (StringUtil.isNotEmpty(filename)) {
							// The file part is sent as image/jpeg under its own file name, and the
							// file is read while the request is written. An unreadable file
							// therefore shows up as an IOException from execute and gives -1.
							builder.addFormDataPart("file", filename, RequestBody.create(mediaType, file));
						}
					}else{
						builder.addFormDataPart(key, (String) params.get(key));
					}
				}
			}

			// The Authorization header below is added without a null check on bean. With no stored
			// user the dereference throws, and the outer catch returns -1.
			MultipartBody requestBody = builder.build();

			//创建Request
			Request request = new Request.Builder()
					.url(url)
					.post(requestBody)
					.addHeader("Authorization", "userId=" + bean.getAliasId())
					.build();
			//发送请求，获取服务器返回结果
			try {
				Response response = client.newCall(request).execute();
				Log.i("ResourceUtil",response.message());
				if (response.isSuccessful()) {
					if (callBack != null) {
						String body2 = response.body().string();
						callBack.callBack(body2);
						return 0;
					}

				}
				response.close();
				if (!response.isSuccessful()) {
					return -1;
				}
			} catch (IOException e) {
				return -1;
			}
		} catch (Exception e) {
			// Catches any other runtime failure while building or sending, prints it, and reports
			// -1.
			e.printStackTrace();
			return -1;
		}
		return 0;



	}
	/**
	 * 头像上传
	 */
	public int userImage(String url, Map<String, Object> params, ResourceCallBack callBack) {
		// Uploads an avatar. Unlike uploadImage, the "file" path is required: a null path makes
		// new File throw, which ends in the outer catch with -1.
		UserBean bean = SPUtils.getUserBean(context);
		String url2 = (String) params.get("file");
		try {
			String filename = null;
			File file = null;

			file= new File(url2);
			filename = file.getName();
			MediaType mediaType = MediaType.parse("image/jpeg");
			//创建RequestBody
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			if (params != null) {
				for (String key : params.keySet()) {
					if (key.equals("file")) {
							// The file is sent under the part name "avterFile", not "file", with
							// the file's own name and the image/jpeg type.
							builder.addFormDataPart("avterFile", filename, RequestBody.create(mediaType, file));

					}else{
						builder.addFormDataPart(key, (String) params.get(key));
					}
				}
			}

			MultipartBody requestBody = builder.build();

			//创建Request
			Request request = new Request.Builder()
					.url(url)
					.post(requestBody)
					.addHeader("Authorization", "userId=" + bean.getAliasId())
					.build();
			//发送请求，获取服务器返回结果
			try {
				Response response = client.newCall(request).execute();
				Log.i("ResourceUtil",response.message());
				if (response.isSuccessful()) {
					if (callBack != null) {
						String body2 = response.body().string();
						callBack.callBack(body2);
						return 0;
					}

				}
				// After a non-success status the response is closed and the method falls through
				// to return 0, so here only exceptions produce -1.
				response.close();
			} catch (IOException e) {
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;



	}



	public void addHean() {}
}
