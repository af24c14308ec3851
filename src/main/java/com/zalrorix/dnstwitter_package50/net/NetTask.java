/*
 * Sends one XML request built by a BaseParse to the server as a UTF-8 POST on a background thread,
 * then parses the reply with the same BaseParse. The resulting Vector and a request tag go to a
 * NetWorkResultInterface on the UI thread. setBackResultInterface must be called before execute,
 * because checkNet, net and onPostExecute all use the activity, parser and callback it stores. The
 * tag in params[0] is kept in workStyle. It picks the update or main server URL and is passed
 * back, so one callback can serve several request kinds.
 */
package com.zalrorix.dnstwitter_package50.net;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.zalrorix.dnstwitter_package50.R;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Vector;

public class NetTask extends AsyncTask<String, String, Vector>  {
	private final String TAG = "NetWork";
	/**
	 * Written by doInBackground before any request and read by net and onPostExecute; an AsyncTask
	 * runs only once, so it is never reset.
	 */
	private String workStyle = "";
	private NetWorkResultInterface nwri = null;
	private BaseParse mBaseParse = null;
	private Activity mActivity = null;

	private String NetStyle = "";
	private final String NETSTYLE_ERROR = "error";
	private final String NETSTYLE_NORMAL = "normal";
	private final String NETSTYLE_CMWAP = "cmwap";

	private void sysout(Object obj){
		Log.e(TAG, TAG + "-" + obj.toString());
	}

	public void setBackResultInterface(NetWorkResultInterface back,BaseParse baseParse, Activity activity){
		nwri = back;
		mBaseParse = baseParse;
		mActivity = activity;
	}

	/**
	 * Sets NetStyle to cmwap for an available MOBILE network whose extra info contains cmwap,
	 * normal for any other available network, and error when none is active. net takes the same
	 * direct-URL path for error as for normal.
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
	protected void onPostExecute(Vector result) {
		super.onPostExecute(result);
		// An empty Vector is reported as null, so the receiver sees null both for a failed request
		// and for a reply with no items.
		if(result != null && result.size() > 0){
			nwri.backResultInterface(result,workStyle);
		}else{
			nwri.backResultInterface(null,workStyle);
		}
	}

	//-----------------------------------------关于网络请求的字符串 静态量======
	public final static String NETWORK_GETNOTICKLIST = "getnoticklist";//获取申办类表
	public final static String NETWORK_GETNOTICKINFO = "getnotickinfo";//获取申办详细
	
	public final static String NETWORK_GETTOPICLIST="gettopiclist";//话题列表
	public final static String NETWORK_GETTOPICINFO="gettopicinfo";//话题详细
	public final static String NETWORK_GETCOMMENTLIST="getcommentlist";//获取评论回复列表
	
	public final static String NETWORK_SUBMITQUESTION="submitquestion";//提交问题

	public final static String NETWORK_LOGIN="login";//登录

	public final static String NETWORK_GETMESSAGELIST="getmessagelist";/// 获取给自己留言的列表（自己评论之后通过这个接口重新获取留言列表）
	public final static String NETWORK_GETMESSAGECOUNT="getmessagecount";/// 获取新的留言数量
	public final static String NETWORK_GETMESSAGECONTENT="getmessagecontent";/// 获取留言内容的简要信息
	/**
	 * 获取直播详细信息 列表
	 */
	public final static String NETWORK_GETLIVEROOM="getliveroom";
	/**
	 * 
	 * 获取直播详细信息 内容
	 */
	public final static String NETWORK_GETLIVEINFO="getliveinfo";
	/**
	 * 直播列表
	 */
	public final static String NETWORK_GETLIVELIST="getlivelist";

	/**
	 * 获取图集类表
	 */
	public final static String NETWORK_GETPHOTOLIST="getphotolist";

	/**
	 * 获取图集详细
	 */
	public final static String NETWORK_GETPHOTOINFO="getphotoinfo";

	/**
	 * 获取新闻列表
	 */
	public final static String NETWORK_GETMAINNEWSLIST="getmainnewslist";
	/**
	 * 获取新闻详细
	 */
	public final static String NETWORK_GETMAINNEWSINFO="getmainnewsinfo";

	/**
	 * 查看是否有新版本
	 */
	public final static String AUTO_UPDATE = "getAutoUpdate";
	
	/**
	 * 主页 投票
	 */
	public final static String NETWORK_VOTEPAGE = "votepage";

	/**
	 * 初始化获取频道 列表 xml
	 */
	public final static String NETWORK_GETCHANNEL = "getChannel";

	/**
	 * 投票列表获取
	 */
	public final static String NETWORK_GETVOTELIST = "getvotelist";
	
	/**
	 * 投票详细
	 */
	public final static String NETWORK_GETVOTEINFO = "getvoteinfo";
	
	/**
	 * 投票结果
	 */
	public final static String NETWORK_GETVOTEINFORESULT = "getvoteinforesult";
	
	/**
	 * 上传意见
	 */
	public final static String NETWORK_SENDVOTEINFOCOMMENT = "sendvoteinfocomment";
	
	/**
	 * faq 问答 获取
	 */
	public final static String NETWORK_GETFAQLIST = "getfaqlist";
	/**
	 * faq 详细问答获取
	 */
	public final static String NETWORK_GETFAQINFO = "getfaqinfo";
	
	
	//-----------------------------------------关于网络请求的字符串 静态量end======

	@Override
	protected Vector doInBackground(String... params) {
		Vector vr = null;
		workStyle = params[0];
		String sendtext = mBaseParse.getXML();
		String backString = net(sendtext);
		// Up to three calls to net: a retry happens while the reply is null, empty or the error
		// marker, and the third reply is kept whatever it is.
		if(backString == null || "".equals(backString) || NETSTYLE_ERROR.equals(backString)){
			backString = net(sendtext);
			if(backString == null || "".equals(backString) || NETSTYLE_ERROR.equals(backString)){
				backString = net(sendtext);
			}
		}

		// Only the error marker skips parsing; an empty reply after three tries still reaches
		// Parse.
		if(NETSTYLE_ERROR.equals(backString)){//服务器连续三次 没有数据返回
			vr = null;
		}else{
			vr = mBaseParse.Parse(backString);
		}
		return vr;
	}

	private String net(String sendtext){
		HttpURLConnection conn = null;
		String backstring = "";

		try {
			String urlString = "";
			checkNet();

			if(AUTO_UPDATE.equals(workStyle)){
				//检查更新网路请求
				if (NetStyle.equals(NETSTYLE_CMWAP)) {
					urlString = "http://" + mActivity.getResources().getString(R.string.cmwap) + mActivity.getResources().getString(R.string.updateurl2);
				}else{
					urlString = "http://" + mActivity.getResources().getString(R.string.updateurl1) + mActivity.getResources().getString(R.string.updateurl2);
				}
			}else{
				//正常网络请求
				if (NetStyle.equals(NETSTYLE_CMWAP)) {
					//cmwap环境
					urlString = "http://" + mActivity.getResources().getString(R.string.cmwap) + mActivity.getResources().getString(R.string.mainurl2);
				}else{
					urlString = "http://" + mActivity.getResources().getString(R.string.mainurl1) + mActivity.getResources().getString(R.string.mainurl2);
				}
			}

			URL url = new URL(urlString);
			conn = (HttpURLConnection)url.openConnection();

			//--------------------------------结合cmwap修改
			if(AUTO_UPDATE.equals(workStyle)){
				//检查更新网路请求
				conn.setRequestProperty("X-Online-Host", mActivity.getResources().getString(R.string.updateurl1));
			}else{
				conn.setRequestProperty("X-Online-Host", mActivity.getResources().getString(R.string.mainurl1));
			}
			//--------------------------------结合cmwap结束

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "text/html");
			// Both timeouts are 60000 ms, so one attempt can wait about a minute to connect and
			// another to read, and three attempts multiply that.
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60*1000);

			conn.connect();
			// The body must be written and closed before getInputStream, which completes the POST
			// and waits for the response.
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(),"UTF-8"));
			out.write(sendtext);
			out.flush();
			out.close();

			InputStream is = conn.getInputStream();

			//下面對獲取到的輸入流進行讀取
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] b = new byte[256];
			int readCount = 0;
			while( (readCount = is.read(b)) >= 0 ){
				os.write(b, 0, readCount);
			}
			b = os.toByteArray();
			os.close();
			// The reply is decoded as UTF-8, matching the encoding used for the request body.
			backstring = new String(b, "UTF-8");
			is.close();
		}catch (MalformedURLException e){
			// Every caught failure returns the error marker, the same string doInBackground
			// checks; a server body that reads exactly error is handled the same way.
			backstring = NETSTYLE_ERROR;
		}catch(ProtocolException e){
			backstring = NETSTYLE_ERROR;
		}catch (UnsupportedEncodingException e){
			backstring = NETSTYLE_ERROR;
		}catch (IOException e){
			backstring = NETSTYLE_ERROR;
		}finally{
			// Runs on success and failure alike, releasing the connection before any retry.
			if(conn != null){
				conn.disconnect();
			}
		}
		return backstring;
	}
}
