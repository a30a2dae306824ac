/*
 * Runs one HTTP or HTTPS request on an AsyncTask worker thread, choosing GET, POST, file download,
 * raw multipart upload or Apache HttpClient image upload by the integer mRequestType. Callers set
 * the URL, type and parameters (updateParams, then setSign last), then call start. doInBackground
 * joins the key-sorted parameter map into mRequestParams and sends it as the query string, except
 * in the image upload, where it becomes multipart text parts. onPostExecute removes the task from
 * NetworkManager, caches a successful response or asks the cache for a fallback, calls
 * parseResponse, and notifies the weakly held NetworkCallback directly or by posting itself as a
 * Runnable.
 */
package com.melrovex.support.network;

import android.os.AsyncTask;

import org.apache.http.entity.mime.MultipartEntity;

import com.melrovex.support.data.DataManager;
import com.melrovex.support.data.DataRequest;
import com.melrovex.support.data.ResultListener;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Request types: 1 GET, 2 POST, 3 download file, 4 upload file,
 * 5 https GET, 6 https POST, 7 upload image.
 * */
public class HttpRequestTask extends AsyncTask<String, Integer, String> implements ResultListener, Runnable{

    // Request Type
    private int 		 mRequestType   = 1;
    
    // Request Index
    private long 		 mRequestIndex  = 0;
    
    // Request URL
    private String       mUrl = null;
    
    // download file path
    private String       mDownloadFilePath = null;

    // upload file path;
    private String       mUploadFilePath = null;
    
    // uploadFileName
    private String 		 mUploadFileName = null;

    // connection for http requests
    private HttpURLConnection mConnection = null;

	// connection for https requests
    private HttpsURLConnection mConnections = null;

    // listener;
    private WeakReference<NetworkCallback> mListener = null;
    
    // whether read data for db;
    private boolean        mReadFromDB = false;
    
	// whether to parse the user cookie from the response
	private boolean		 mUserCookie = false;
    
    // boolean for loading;
    private boolean        mLoading = false;
    
    // boolean for network exception
    private boolean        mNetworkException = false;
    
    // Destroyed
    private boolean 	   mDestroyed	= false;

    // time out, default 10000
    private int            mTimeOut = 10000;

    // 按键排序的请求参数映射
    private TreeMap<String,String> mTreeMap = null;

    // 请求参数字符串
    protected String mRequestParams = "";

    /**
     * Constructor;
     * */
    public HttpRequestTask() {
    	mDestroyed = false;
    	// TreeMap keeps keys in natural string order, so getParamsStr always emits parameters
    	// sorted by key whatever the insertion order; this makes the string that setSign hashes
    	// deterministic.
    	mTreeMap = new TreeMap<String, String>();
    }
    
    // subclass override;
    public void parseResponse(String response) {
    }

	/**
	 * Parse the user cookie from the connection; subclass override.
	 */
	public void parseUserCookie(HttpURLConnection conn){}

	/**
	 * 设置链接请求时间
	 * @param time 链接请求时间
     */
	public void setTimeOut(int time) {
		// Applied only as the connect timeout of the HttpURLConnection paths; their read timeout
		// stays fixed at 10000 ms and doUploadImage ignores this value.
		this.mTimeOut = time ;
	}
    
    /**
     * destroy;
     * */
    public void destroy() {
    	// The guard makes repeated calls no-ops; the first call drops the listener and runs stop,
    	// which also unregisters and cancels the task.
    	if(!mDestroyed) {
        	mDestroyed = true;
        	mListener = null;
        	this.stop();
    	}
    }

    /**
     * Set by onPostExecute (true when the result is null) and by onReceiveDataCallback (true when
     * the cache returned nothing).
     */
    public boolean isNetworkException() {
        return this.mNetworkException;
    }

    public void setNetworkException(boolean exp) {
        this.mNetworkException = exp;
    }

    public void setDownloadFilePath(String filePath) {
        this.mDownloadFilePath = filePath;
    }
    /**
     * When true, a failed request of type 1, 2, 5 or 6 falls back to a cache lookup keyed by URL
     * and parameter string.
     */
    public void setReadFromDB(boolean readFromDB) {
        this.mReadFromDB = readFromDB;
    }


	/**
	 * Whether to parse the user cookie from the response
	 */
	public void setUserCookie(boolean  UserCookie){
		// parseUserCookie is called only after a 200 response, and only by the GET and POST paths
		// (types 1, 2, 5, 6).
		this.mUserCookie = UserCookie;
	}

    public String getDownloadFilePath() {
        return this.mDownloadFilePath;
    }

    public long getRequestIndex() {
        return this.mRequestIndex;
    }

    public void setRequestIndex(long requestIndex) {
        this.mRequestIndex = requestIndex;
    }

    /**
     * Expected values are 1 to 7 as in the class comment; any other value makes doInBackground
     * return null, which onPostExecute handles as a network error.
     */
    public void setRequestType(int requestType) {
        this.mRequestType = requestType;
    }

    public int getRequestType() {
        return this.mRequestType;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setUploadFilePath(String filePath) {
        this.mUploadFilePath = filePath;
    }

    public String getUploadFilePath() {
        return this.mUploadFilePath;
    }

    /**
     * A repeated key overwrites its earlier value; keys and values are joined later as given, with
     * no URL encoding.
     */
    public void updateParams(String key,String value){
    	this.mTreeMap.put(key, value);
    }
    
    /**
     * Rebuilds mRequestParams from scratch on each call, joining pairs with "&" in key order; for
     * example {b=2, a=1} gives "a=1&b=2", and an empty map gives "".
     */
    public String getParamsStr(){
    	this.mRequestParams = "";
    	Iterator iter = this.mTreeMap.keySet().iterator();
        while(iter.hasNext()){
            String key = (String)iter.next();
            String value = this.mTreeMap.get(key);
            if(this.mRequestParams.equals(""))
            	this.mRequestParams += key + "=" + value;
            else {
				this.mRequestParams += "&" + key + "=" + value;
            }
        }
        return this.mRequestParams;
    }
    
    /**
     * Adds "sign", the MD5 of the parameters set so far as getParamsStr joins them; call it after
     * the other setters.
     */
    public void setSign() {
        // Removing the old sign first keeps it out of the digest: with a=1 and b=2 the MD5 is
        // taken over "a=1&b=2", and the final string becomes "a=1&b=2&sign=" plus that digest,
        // because "sign" sorts after "b".
        this.mTreeMap.remove("sign");
        this.updateParams("sign", DeviceInfo.md5(getParamsStr()));
    }

    public void setUploadFileName(String uploadFileName) {
    	this.mUploadFileName = uploadFileName;
    }

    public void setListener(NetworkCallback listener) {
        // Only a weak reference is held, so the task never keeps the listener alive; once it is
        // collected, every callback path silently skips it.
        this.mListener = new WeakReference<NetworkCallback>(listener);
    }
    
    public NetworkCallback getListener() {
    	return this.mListener != null ? this.mListener.get() : null;
    }
    
    /**
     * HTTPS GET: sends the parameters in the query string, reads the whole body on a 200 response
     * and returns it as a String; it returns null on any other status or on an exception.
     */
    private String doHttpsGetOperation(){
    	InputStream input = null;
    	String result = null;
		String urlString = this.mUrl;
		boolean networkException = false;
		try {

	    	// A parameter string beginning with "&" loses that character; with mUrl "U" and
	    	// parameters "&a=1" the request URL becomes "U?a=1", and with no parameters it stays
	    	// "U".
	    	if(mRequestParams!=null && !mRequestParams.equals("")){
	    		if(mRequestParams.indexOf("&") == 0){
	    			urlString = mUrl + "?"+mRequestParams.substring(1);
	    		}else{
	    			urlString = mUrl + "?"+mRequestParams;
	    		}
	    	}

			LogUtils.logUrl("https GET url = " + urlString);
			URL url = new URL(urlString);
	        // The cast requires an https URL; an http URL throws ClassCastException here, which
	        // the catch below treats as a network exception.
	        mConnections = (HttpsURLConnection) url.openConnection();

			// 跟随重定向;
			mConnections.setInstanceFollowRedirects(true);

			// 设定连接超时时间;
			mConnections.setConnectTimeout(mTimeOut);
			mConnections.setReadTimeout(10000);

			// 不使用Cache
			mConnections.setUseCaches(false);
			mConnections.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			mConnections.setDoOutput(false);
			mConnections.setDoInput(true);
			// 设定请求方法为GET
			mConnections.setRequestMethod("GET");
			// mLoading stays true while the response is awaited and read; it is reset only when
			// the try block completes without an exception.
			mLoading = true;
			// getResponseCode sends the request; any status other than 200 leaves result null,
			// which onPostExecute handles as a failure.
			if (mConnections.getResponseCode() == 200) {

				//是否从响应中解析user cookie
				if (mUserCookie) {
					parseUserCookie(this.mConnections);
				}

				if (mConnections.getInputStream() != null) {
					input = new BufferedInputStream(mConnections
							.getInputStream());
					// Each read fills a fresh 20 KB array, and the parallel list records how many
					// bytes it received; for example a 50,000-byte body might arrive as 20480,
					// 20480 and 9040, giving three entries that add up to 50,000.
					ArrayList<byte[]> byteArrayList = new ArrayList<byte[]>();
					ArrayList<Integer> intArrayList = new ArrayList<Integer>();
					int bytes = 0;
					for (;;) {
						byte[] buffer = new byte[1024 * 20];
						int temp;
						if ((temp = input.read(buffer, 0, buffer.length)) == -1) {
							break;
						}
						bytes += temp;
						intArrayList.add(temp);
						byteArrayList.add(buffer);
					}
					// The chunks are copied back to back into one array of the exact total length,
					// so no trailing unused bytes reach the string.
					byte[] buffer = new byte[bytes];
					int tempLength = 0;
					for (int i = 0; i < byteArrayList.size(); i++) {
						byte[] temp = (byte[]) byteArrayList.get(i);
						int length = ((Integer) intArrayList.get(i))
								.intValue();
						System.arraycopy(temp, 0, buffer, tempLength, length);
						tempLength += length;
					}
					// This String constructor decodes with the platform default charset, not the
					// UTF-8 named in the request header.
					result = new String(buffer, 0, buffer.length);
				}
			}
			this.mLoading = false;
		}catch (Exception e) {
			// The flag stops the timing record below from being made for a failed request.
			networkException = true;
			this.createNetworkException(urlString, e);
			e.printStackTrace();
		} finally {
			// The finally block always disconnects and nulls the field, on success or failure, so
			// the next request opens a new connection.
			if (this.mConnections != null) {
				this.mConnections.disconnect();
				this.mConnections = null;
			}
			this.closeInputStream(input);
			this.closeOutputStream(null);
		}
		// createNetworkTimeRecord has an empty body, so this call has no effect.
		if(!networkException)
			this.createNetworkTimeRecord(urlString);
		return result;
    	
    }

	/**
	 * Posts mRequestParams as multipart text parts plus the file at mUploadFilePath as an
	 * image/jpeg part, using Apache HttpClient; it returns the UTF-8 body on a 200 response and
	 * null otherwise.
	 */
	private String doUploadImage() {
		String result = null;
		try {
			File file = new File(mUploadFilePath);
			// A missing file returns null before mLoading is set or any connection is made.
			if (!file.exists()) return null;

			mLoading = true;

			//设置HTTP请求参数如：协议版本、字符集等参数
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, true);

			// 设置超时参数
			ConnManagerParams.setTimeout(params, 1000);
			// Connect and socket timeouts are fixed at 10000 ms and the connection-manager wait at
			// 1000 ms; mTimeOut plays no part here.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);

			//创建一个包含上述参数的请求客户端
			DefaultHttpClient httpClient = new DefaultHttpClient(params);
			// Through the system proxy, as the phone's HTTP client does.
			httpClient.setRoutePlanner(new org.apache.http.impl.conn.ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), java.net.ProxySelector.getDefault()));
			// The URL carries no query string on this path; the parameters travel only as body
			// parts.
			HttpPost httpPost = new HttpPost(mUrl);

			//创建一个HTTP多组成部分实体对象
			MultipartEntity mfe = new MultipartEntity();

			//添加文本内容
			String[] arrText = mRequestParams.split("&");
			// Each piece must split into exactly two parts: "a=1" becomes part a with value "1",
			// while "a=" (one part) or "a=b=c" (three parts) is skipped, as is the single empty
			// piece that an empty string yields.
			if(arrText.length!=0) {
				for (String str : arrText) {
					String[] temp = str.split("=");
					if(temp.length==2)
						mfe.addPart(temp[0], new org.apache.http.entity.mime.content.StringBody(temp[1], Charset.forName("UTF-8")));
				}
			}

			//添加图片文件
			org.apache.http.entity.mime.content.FileBody f = new org.apache.http.entity.mime.content.FileBody(file, "image/jpeg");
			// The part name comes from mUploadFileName, and the content type is image/jpeg
			// whatever the file holds.
			mfe.addPart(this.mUploadFileName, f);

			//将HTTP实体对象赋给请求对象
			httpPost.setEntity(mfe);

			//执行POST请求并返回服务器响应对象
			HttpResponse response = httpClient.execute(httpPost);
			if(response.getStatusLine().getStatusCode() == 200){
				//读取服务器响应对象的数据
				result = EntityUtils.toString(response.getEntity(),"utf-8");
			}
		}catch (Exception e) {
			// Unlike the other paths, this one sets no failure flag and never makes a timing
			// record.
			this.createNetworkException(mUrl, e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * HTTPS POST: it is built like the HTTPS GET, and the parameters also go in the query string;
	 * nothing is written to the output stream, although output is enabled.
	 */
	private String doHttpsPostOperation(){
		InputStream input = null;
    	String result = null;
		String urlString = this.mUrl;
		boolean networkException = false;
		try{
			if(mRequestParams!=null && !mRequestParams.equals("")){
	    		if(mRequestParams.indexOf("&") == 0){
	    			urlString = mUrl + "?"+mRequestParams.substring(1);
	    		}else{
	    			urlString = mUrl + "?"+mRequestParams;
	    		}
	    	}

			LogUtils.logUrl("https POST url = " + urlString);
			URL url = new URL(urlString);
	        mConnections = (HttpsURLConnection) url.openConnection();

			// 跟随重定向;
			mConnections.setInstanceFollowRedirects(true);

			// 设定连接超时时间;
			mConnections.setConnectTimeout(mTimeOut);
			mConnections.setReadTimeout(10000);

			// 不使用Cache
			mConnections.setUseCaches(false);
			mConnections.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			mConnections.setDoOutput(true);
			mConnections.setDoInput(true);
			// 设定请求方法为POST
			mConnections.setRequestMethod("POST");
			mLoading = true;
			if (mConnections.getResponseCode() == 200) {

				//是否从响应中解析user cookie
				if (mUserCookie) {
					parseUserCookie(this.mConnections);
				}

				if (mConnections.getInputStream() != null) {
					input = new BufferedInputStream(mConnections
							.getInputStream());
					ArrayList<byte[]> byteArrayList = new ArrayList<byte[]>();
					ArrayList<Integer> intArrayList = new ArrayList<Integer>();
					int bytes = 0;
					for (;;) {
						byte[] buffer = new byte[1024 * 20];
						int temp;
						if ((temp = input.read(buffer, 0, buffer.length)) == -1) {
							break;
						}
						bytes += temp;
						intArrayList.add(temp);
						byteArrayList.add(buffer);
					}
					byte[] buffer = new byte[bytes];
					int tempLength = 0;
					for (int i = 0; i < byteArrayList.size(); i++) {
						byte[] temp = (byte[]) byteArrayList.get(i);
						int length = ((Integer) intArrayList.get(i))
								.intValue();
						System.arraycopy(temp, 0, buffer, tempLength, length);
						tempLength += length;
					}
					result = new String(buffer, 0, buffer.length);
				}
			}
			this.mLoading = false;

		}catch (Exception e) {
			networkException = true;
			this.createNetworkException(urlString, e);
			e.printStackTrace();
		} finally {
			if (this.mConnections != null) {
				this.mConnections.disconnect();
				this.mConnections = null;
			}
			this.closeInputStream(input);
			this.closeOutputStream(null);
		}
		if(!networkException)
			this.createNetworkTimeRecord(urlString);
		return result;
	}

	/**
	 * Plain HTTP GET: it sets no Content-Type or cache options, and returns the full body of a 200
	 * response decoded with the default charset, or null.
	 */
	private String doHttpGetOperation() {
		String result = null;
		String urlString = this.mUrl;
		boolean networkException = false;
		try{
	    	if(mRequestParams!=null && !mRequestParams.equals("")){
	    		if(mRequestParams.indexOf("&") == 0){
	    			urlString = mUrl + "?"+mRequestParams.substring(1);
	    		}else{
	    			urlString = mUrl + "?"+mRequestParams;
	    		}
	    	}
	        URL url = new URL(urlString);
	        LogUtils.logUrl("get url = " + urlString);
	        this.mConnection = (HttpURLConnection)url.openConnection();

	        // 设定连接超时时间;
	        this.mConnection.setConnectTimeout(mTimeOut);
			this.mConnection.setReadTimeout(10000);
	        
	        // 设定送出的内容，此处默认是GET
	        this.mConnection.setRequestMethod("GET");
			// 跟随重定向;
			this.mConnection.setInstanceFollowRedirects(true);
	        
	        this.mLoading = true;
	        
	        // DownLoad;
	        if (this.mConnection.getResponseCode() == 200) {
				// Runs before the body is read, so a subclass's cookie parsing sees the response
				// headers at this point.
				if (mUserCookie) {
					parseUserCookie(this.mConnection);
				}
	            if (this.mConnection.getInputStream() != null) {
	                InputStream input = new BufferedInputStream(this.mConnection.getInputStream());
	                ArrayList<byte[]> byteArrayList = new ArrayList<byte[]>();
	                ArrayList<Integer> intArrayList = new ArrayList<Integer>();
	                int bytes = 0;
	                for ( ;; ) {
	                    byte[] data = new byte[ 1024 * 20 ];
	                    int length = 0;
	                    if ( ( length = input.read( data, 0, data.length ) ) == -1 ) {
	                        break;
	                    }
	                    bytes += length;
	                    intArrayList.add( length );
	                    byteArrayList.add( data );
	                }
	                byte[] buffer = new byte[bytes];
	                int tempLength = 0;
	                for ( int i = 0; i < byteArrayList.size(); i++ ) {
	                    byte[] temp = byteArrayList.get( i );
	                    int length = intArrayList.get( i ).intValue();
	                    System.arraycopy( temp, 0, buffer, tempLength, length );
	                    tempLength += length;
	                }
	                result = new String( buffer, 0, buffer.length );
	            }
	        }
	        this.mLoading = false;
		} catch( Exception e ) {
			networkException = true;
			this.createNetworkException(urlString, e);
			e.printStackTrace();
		} finally {
	        if (this.mConnection != null) {
	            this.mConnection.disconnect();
	            this.mConnection = null;
	        }
		}
		if(!networkException)
			this.createNetworkTimeRecord(urlString);
		return result;
	}

	/**
	 * Empty body: every timing record the request methods report here is discarded.
	 */
	private void createNetworkTimeRecord(String url) {
	}

	/**
	 * Empty body: every failure report the request methods send here is discarded.
	 */
	private void createNetworkException(String url, Exception e) {
	}

	/**
	 * Plain HTTP POST: parameters go in the query string as with GET, and no request body is
	 * written.
	 */
	private String doHttpPostOperation() {
		String result = null;
		String urlString = this.mUrl;
		boolean networkException = false;
        try{
	    	if(mRequestParams!=null && !mRequestParams.equals("")){
	    		if(mRequestParams.indexOf("&") == 0){
	    			urlString = mUrl + "?"+mRequestParams.substring(1);
	    		}else{
	    			urlString = mUrl + "?"+mRequestParams;
	    		}
	    	}
	        LogUtils.logUrl("POST url = " + urlString);
	        this.mConnection = (HttpURLConnection)new URL(urlString).openConnection();

			// 设定连接超时时间;
			this.mConnection.setConnectTimeout(mTimeOut);
			this.mConnection.setReadTimeout(10000);

	        this.mConnection.setDoOutput(true);
	        
	        // 设定送出的内容，此处默认是POST
	        this.mConnection.setRequestMethod("POST");

	        // 跟随重定向;
	        this.mConnection.setInstanceFollowRedirects(true);
	        
	        this.mLoading = true;
	        // connect is called explicitly here, although getResponseCode on the next line would
	        // also open the connection.
	        this.mConnection.connect();
	        
	        // DownLoad;
	        if(this.mConnection.getResponseCode() == 200) {
				if (mUserCookie) {
					parseUserCookie(this.mConnection);
				}
	            // Unlike the GET path, this one has no null check on getInputStream before
	            // wrapping it.
	            InputStream input = new BufferedInputStream(this.mConnection.getInputStream());
	            ArrayList<byte[]> byteArrayList = new ArrayList<byte[]>();
	            ArrayList<Integer> intArrayList = new ArrayList<Integer>();
	            int bytes = 0;
	            for ( ;; ) {
	                byte[] data = new byte[ 1024 * 20 ];
	                int length = 0;
	                if ( ( length = input.read( data, 0, data.length ) ) == -1 ) {
	                    break;
	                }
	                bytes += length;
	                intArrayList.add( length );
	                byteArrayList.add( data );
	            }
	            byte[] buffer = new byte[bytes];
	            int tempLength = 0;
	            for ( int i = 0; i < byteArrayList.size(); i++ ) {
	                byte[] temp = byteArrayList.get( i );
	                int length = intArrayList.get( i ).intValue();
	                System.arraycopy( temp, 0, buffer, tempLength, length );
	                tempLength += length;
	            }
	            result = new String( buffer, 0, buffer.length );
	        }
	        this.mLoading = false;
		} catch( Exception e ) {
			networkException = true;
			this.createNetworkException(urlString, e);
			e.printStackTrace();
		} finally {
	        if (this.mConnection != null) {
	            this.mConnection.disconnect();
	            this.mConnection = null;
	        }
		}
		if(!networkException)
			this.createNetworkTimeRecord(urlString);
		return result;
	}
	
	/**
	 * Streams a 200 response body into mDownloadFilePath and returns the literal "Success";
	 * onPostExecute then caches that word under the URL and passes it to parseResponse as the
	 * result.
	 */
	private String doDownloadFile() {
		String result = null;
		BufferedInputStream input = null;
		BufferedOutputStream output = null;
		String urlString = this.mUrl;
		boolean networkException = false;
		try {
            this.mLoading = true;
	    	if(mRequestParams!=null && !mRequestParams.equals("")){
	    		if(mRequestParams.indexOf("&") == 0){
	    			urlString = mUrl + "?"+mRequestParams.substring(1);
	    		}else{
	    			urlString = mUrl + "?"+mRequestParams;
	    		}
	    	}
	        URL url = new URL(urlString);
	        LogUtils.logUrl("get url = " + urlString);
	        this.mConnection = (HttpURLConnection)url.openConnection();

	        // 设定连接超时时间;
	        this.mConnection.setConnectTimeout( mTimeOut );
			this.mConnection.setReadTimeout(10000);
	        
	        // 设定送出的内容，此处默认是GET
	        this.mConnection.setRequestMethod("GET");
	        
			// 跟随重定向;
			this.mConnection.setInstanceFollowRedirects(true);
	        
	        // DownLoad;
	        if (this.mConnection.getResponseCode() == 200) {
	            // mDownloadFilePath must be set before start; a null path makes the File
	            // constructor throw NullPointerException, which is caught and yields a null
	            // result.
	            File file = new File(this.mDownloadFilePath);
	            if(file.exists())
	            	file.delete();
	            // Any existing file was removed above, so a non-200 response leaves an old file
	            // untouched, while a 200 response replaces it.
	            output = new BufferedOutputStream(new FileOutputStream(file));
	            input = new BufferedInputStream(this.mConnection.getInputStream());
	            // One 20 KB buffer is reused, because each chunk is written out before the next
	            // read.
	            byte[] buffer = new byte[1024 * 20];
	            for ( ;; ) {
	                int length = 0;
	                if ((length = input.read(buffer, 0, buffer.length)) == -1) {
	                    break;
	                }
	                output.write(buffer, 0, length);
	            }
	            output.flush();
	            result = "Success";
	        }
            this.mLoading = false;
		} catch( Exception e ) {
			networkException = true;
			this.createNetworkException(urlString, e);
			e.printStackTrace();
		} finally {
	        if (this.mConnection != null) {
	            this.mConnection.disconnect();
	            this.mConnection = null;
	        }
	        // Closing the output stream before the input stream flushes any remaining buffered
	        // bytes to the file.
	        this.closeOutputStream(output);
	        this.closeInputStream(input);
		}
		if(!networkException)
			this.createNetworkTimeRecord(urlString);
		return result;
	}
	
	/**
	 * Sends the file at mUploadFilePath as a hand-built multipart/form-data POST with parameters
	 * in the query string, and returns the text of a 200 response, or null if the file is missing,
	 * the status is not 200 or an exception occurs.
	 */
	private String doUploadFile() {
		StringBuilder sb = new StringBuilder( );
        String result = null;
        BufferedInputStream input = null;
        BufferedInputStream response = null;
        DataOutputStream output = null;
        String urlString = this.mUrl;
        try {
            File file = new File(this.mUploadFilePath);
            // A missing file skips the whole request and returns null without marking a network
            // exception.
            if (file.exists()) {
            this.mLoading = true;
    	    	if(mRequestParams!=null && !mRequestParams.equals("")){
    	    		if(mRequestParams.indexOf("&") == 0){
    	    			urlString = mUrl + "?"+mRequestParams.substring(1);
    	    		}else{
    	    			urlString = mUrl + "?"+mRequestParams;
    	    		}
    	    	}

				URL url = new URL(urlString);
                LogUtils.logUrl("doUploadFile url = " + urlString);
                this.mConnection = (HttpURLConnection)url.openConnection();

				// 设定连接超时时间;
				this.mConnection.setConnectTimeout(mTimeOut);
				this.mConnection.setReadTimeout(10000);

                // 设置可以从HttpURLConnection读写数据
                this.mConnection.setDoInput( true );
                this.mConnection.setDoOutput( true );
                
                this.mConnection.setUseCaches( false );
                this.mConnection.setRequestMethod( "POST" );
                this.mConnection.setRequestProperty( "Connection", "Keep-Alive" );
                this.mConnection.setRequestProperty( "Charset", "UTF-8" );
                
                // The body becomes "--*****\r\n", the Content-Disposition line, a blank line, the
                // file bytes, then "\r\n--*****--\r\n", so the boundary in the header must match
                // these literals.
                String boundary = "*****";
                String PREFIX = "--";
                String LINEND = "\r\n";
                this.mConnection.setRequestProperty( "Content-Type", "multipart/form-data;boundary=" + boundary );
                this.mConnection.connect();
                
                output = new DataOutputStream(this.mConnection.getOutputStream());
                output.writeBytes( PREFIX + boundary + LINEND );
                // The form field name comes from mUploadFileName, while the filename sent is
                // always "image.jpg".
                output.writeBytes( "Content-Disposition: form-data; name=\"" + this.mUploadFileName + "\";" + "filename=\"" + "image.jpg" + "\"" + LINEND );
                output.writeBytes( LINEND );
                
                input = new BufferedInputStream( new FileInputStream( file ) );
                // This buffer is reused later to read the response, once the upload has been
                // flushed.
                byte[] buffer = new byte[1024 * 20];
                for ( ;; ) {
                    int length = 0;
                    if ((length = input.read(buffer, 0, buffer.length)) == -1) {
                        break;
                    }
                    output.write(buffer, 0, length);
                }
                output.writeBytes(LINEND);
                output.writeBytes(PREFIX + boundary + PREFIX + LINEND);
                output.flush();

                // DownLoad;
                if (this.mConnection.getResponseCode() == 200) {
                	// The response is decoded chunk by chunk with the default charset and appended
                	// to sb.
                	response = new BufferedInputStream(this.mConnection.getInputStream());
                    for( ;; ) {
                        int length = 0;
                        if( (length = response.read( buffer, 0, buffer.length ) ) == -1 ) {
                            break;
                        }
                        sb.append(new String( buffer, 0, length ) );
                    }
                    result = sb.toString();
                }
                this.mLoading = false;
            }
		} catch( Exception e ) {
			// As in doUploadImage, failures here set no flag and no timing record is made on any
			// outcome.
			this.createNetworkException(urlString, e);
			e.printStackTrace();
		} finally {
	        if (this.mConnection != null) {
	            this.mConnection.disconnect();
	            this.mConnection = null;
	        }
	        this.closeOutputStream(output);
	        this.closeInputStream(input);
	        this.closeInputStream(response);
		}
		return result;
	}

	/**
	 * Ignores null and prints, rather than throws, a failure to close, so cleanup in finally
	 * blocks never masks the main result.
	 */
	private void closeOutputStream(OutputStream output) {
		if (output != null) {
            try {
                output.close();
            } catch( Exception e ) {
            	e.printStackTrace();
            }
        }
	}
	
	private void closeInputStream(InputStream input) {
		if (input != null) {
            try {
                input.close();
            } catch( Exception e ) {
            	e.printStackTrace();
            }
        }
	}

	@Override
	protected String doInBackground(String... params) {
		this.getParamsStr();

		return mRequestType == 1 ? this.doHttpGetOperation()            :
			   mRequestType == 2 ? this.doHttpPostOperation()           :
			   mRequestType == 3 ? this.doDownloadFile()                :
			   mRequestType == 4 ? this.doUploadFile()                  :
			   mRequestType == 5 ? this.doHttpsGetOperation()           :
			   mRequestType == 6 ? this.doHttpsPostOperation()          :
			   mRequestType == 7 ? this.doUploadImage()                 : null;
	}
	
	/*
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 * 1. Remove It From NetworkManager;
	 * 2. Read From Or Write To The Cache;
	 * 3. Call Back The Listener;
	 * */
	@Override
	protected void onPostExecute(String result) {
        // Runs on the thread AsyncTask uses for onPostExecute; the task is unregistered first,
        // whatever the outcome.
        NetworkManager.getInstance().removeRequest(this);

        
		// Null covers non-200 statuses, exceptions, a missing upload file and an unknown request
		// type alike.
		if (result == null) {
			// network error
            this.setNetworkException(true);
            // Only the GET and POST types fall back to the cache; the CacheReader reports back
            // through onReceiveDataCallback with this task as its listener.
            if (this.mReadFromDB && (this.mRequestType == 1 ||
            						 this.mRequestType == 2 ||
            						 this.mRequestType == 5 ||
            						 this.mRequestType == 6)) {
                // Read Data;
                CacheReader reader = new CacheReader(this);
                reader.recordRequestQuery(this.mUrl,this.mRequestParams);
                DataManager.getInstance().dispatch(reader);
			}
        }else {
            // Every non-null result is cached under the URL and parameter string before
            // parseResponse runs, including the "Success" marker from downloads.
            this.setNetworkException(false);
            // Write To DB;
            CacheWriter writer = new CacheWriter();
            writer.recordRequest(this.mUrl, this.mRequestParams, result);
            DataManager.getInstance().dispatch(writer);
            // Parse;
            this.parseResponse(result);
        }
        
        
        // Call Back
        if (Thread.currentThread().getId() == DeviceInfo.peekInstance().getThreadId()) {
            // The listener is called directly only on the thread whose id DeviceInfo records;
            // otherwise the task posts itself as a Runnable. With a cache fallback in progress,
            // the listener can hear once here with the exception flag set and again from
            // onReceiveDataCallback.
            if (this.mListener != null) {
                NetworkCallback listener = this.mListener.get();
                if (listener != null) {
                    listener.onRequestFinished(this);
                }
            }
        } else {
            NetworkManager.getInstance().post(this);
        }
	}
	
	public void start() {
        // AsyncTask lets an instance execute only once, so a second start on the same task throws
        // IllegalStateException; a new task is needed per request.
        this.execute((String[])null);
    }
    
    /**
     * Cancel;
     * */
    public void stop() {
        // Drops the connection reference without disconnecting it; cancel(true) interrupts the
        // worker, and AsyncTask then calls onCancelled instead of onPostExecute, so no cache write
        // or callback follows.
        NetworkManager.getInstance().removeRequest(this);
        if (this.mLoading && this.mConnection != null) {
            this.mConnection = null;
            this.mLoading = false;
        }

        // Clearing the listener here makes any later run or cache callback skip notification.
        this.mListener = null;
        this.cancel(true);// interrupt
    }

    /**
     * call back
     * */
	@Override
	public void run() {
        // The notification path used when onPostExecute or the cache callback runs off the
        // recorded thread; it does nothing if the listener was cleared or collected.
        if (this.mListener != null) {
            NetworkCallback listener = this.mListener.get();
            if (listener != null) {
                listener.onRequestFinished(this);
            }
        }
	}

	@Override
	public void onReceiveDataCallback(DataRequest request) {
        // Only CacheReader results holding a LinkedList are used; any other request or value is
        // ignored, and an empty list marks a network exception without notifying the listener.
        if(request instanceof CacheReader){
        	if(request.returnValue != null && request.returnValue instanceof LinkedList){
            	@SuppressWarnings("unchecked")
				LinkedList<String> result = (LinkedList<String>)request.returnValue;
            	if(result.isEmpty()){
                    this.setNetworkException(true);
        		}else{
                    this.setNetworkException(false);
                    // Only the first cached entry is parsed, and the exception flag is cleared as
                    // though the network request had succeeded.
                    this.parseResponse(result.getFirst());
                    // Call Back
                    if (Thread.currentThread().getId() == DeviceInfo.peekInstance().getThreadId()) {
                        if (this.mListener != null) {
                            NetworkCallback listener = this.mListener.get();
                            if (listener != null) {
                                listener.onRequestFinished(this);
                            }
                        }
                    } else {
                        NetworkManager.getInstance().post(this);
                    }
        		}
        	}
        }
		
	}
}
