/*
 * Downloads one image in the background and hands the decoded Bitmap, with the caller's id, type
 * tag and source URL, to a DownLoadImageBackInterface on the UI thread.
 * setDownloadImageBackInterface must be called before execute, because both the network check and
 * the callback use what it stores. doInBackground tries net up to three times. Each try checks the
 * connection type, and on a cmwap mobile network it sends the request to a fixed server host while
 * naming the real host in a header.
 */
package com.zalrorix.dnstwitter_package50.net;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class DownLoadImageTask  extends AsyncTask<String, String, Bitmap> {
	private final String TAG = "DownloadImageNetWork";

	private DownLoadImageBackInterface mImageBackInterface = null;
	/**
	 * Passed unchanged to the callback so the receiver can tell which request this bitmap answers;
	 * -1 until set.
	 */
	private int mId = -1;
	private String mStype = "";
	/**
	 * Set by net to urls[0] before any cmwap rewrite, so the callback gets the URL as the caller
	 * passed it.
	 */
	private String mPic_Path = "";
	private Activity mActivity = null;

	public final static String IMAGE_NEWSLIST = "newslist";//新闻列表图片
	public final static String IMAGE_NEWSINFO = "newsinfo";//新闻详细图片
	public final static String IMAGE_ATLAS = "atlas";//图集列表图片
	public final static String IMAGE_PHOTOLIST = "photolist";//图片详细图片
	public final static String IMAGE_PHOTOINFO = "photoinfo";//图集
	public final static String IMAGE_LIVEINFO = "liveinfo";//直播.


	private String NetStyle = "";
	private final String NETSTYLE_ERROR = "error";
	private final String NETSTYLE_NORMAL = "normal";
	private final String NETSTYLE_CMWAP = "cmwap";

	private void sysout(Object obj){
		Log.e(TAG, TAG + "-" + obj.toString());
	}

	public void setDownloadImageBackInterface(DownLoadImageBackInterface imagebackinterface, int id,String stype,Activity activity){
		this.mImageBackInterface = imagebackinterface;
		mId = id;
		mStype = stype;
		mActivity = activity;
	}

	/**
	 * Sets NetStyle to cmwap when the type name contains MOBILE and the extra info contains cmwap.
	 * Any other available network gives normal, and no active network gives error.
	 */
	private void checkNet() {
		ConnectivityManager manager = (ConnectivityManager)mActivity.getSystemService(mActivity.CONNECTIVITY_SERVICE);//获取网络状态管理类
		NetworkInfo netWrokInfo = manager.getActiveNetworkInfo();
		if(netWrokInfo != null && netWrokInfo.isAvailable()){//当前网络可用
			if(netWrokInfo.getTypeName().indexOf("MOBILE") != -1 && netWrokInfo.getExtraInfo() != null && netWrokInfo.getExtraInfo().indexOf("cmwap") != -1){//有网络,而且是 cmwap
				NetStyle = NETSTYLE_CMWAP;
			}else{
				NetStyle = NETSTYLE_NORMAL;
			}
		}else{
			NetStyle = NETSTYLE_ERROR;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		mImageBackInterface.DownImageBackInterface(mId, result, mStype,mPic_Path);
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		Bitmap result = null;
		result = net(urls);
		// Up to three attempts: a non-null bitmap is returned at once, otherwise the last
		// attempt's result, possibly null, is returned.
		if(result == null){
			result = net(urls);
		}else{
			return result;
		}
		if(result == null){
			result = net(urls);
		}

		return result;
	}

	private Bitmap net(String... urls){
		Bitmap result = null;
		try {
			String mainurl = "";
			String urlString = urls[0];
			mPic_Path = urlString;
			String serverPath = "10.0.0.172";
			checkNet();

			//-------------------------------结合cmwap修改
			if (NetStyle.equals(NETSTYLE_CMWAP)) {
				String[] tmps = urlString.replace("http://", "").split("/");
				mainurl = tmps[0];
				urlString = urlString.replace(tmps[0], serverPath);
			}

			URL url = new URL(urlString);
			HttpURLConnection conn  =  (HttpURLConnection)url.openConnection();


			if (NetStyle.equals(NETSTYLE_CMWAP)) {
				conn.setRequestProperty("X-Online-Host", mainurl);
			}

			//--------------------------------结合cmwap结束
			
			
			conn.setDoInput(true);

			conn.connect();
			InputStream is = conn.getInputStream();

			//下面對獲取到的輸入流進行讀取
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] b = new byte[256];
			int readCount = 0;
			// Reads in 256-byte chunks until read returns -1; readCount limits each write to the
			// bytes actually filled.
			while( (readCount = is.read(b)) >= 0 ){
				os.write(b, 0, readCount);
			}
			b = os.toByteArray();
			os.close();
			is.close();
			// decodeByteArray yields null when the bytes are not a decodable image, and
			// doInBackground treats that like a failed download.
			result = BitmapFactory.decodeByteArray(b, 0, b.length);

		}catch (MalformedURLException e){

		}catch(ProtocolException e){

		}catch (UnsupportedEncodingException e){

		}catch (IOException e){

		}
		return result;
	}
}
