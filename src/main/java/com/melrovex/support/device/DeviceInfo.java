/*
 * Holds device facts, app version data, location and shared Paint objects in one instance that is
 * created from a Context and read elsewhere through peekInstance. The constructor keeps the
 * application context, records the creating thread's id, builds the paints and sets up the Baidu
 * location client. onStart must then be called to begin updates, which DeviceLocationListener
 * writes into latitude and longitude. Device values such as ids, MAC address, versions and
 * resolution are looked up once and cached in fields. Static helpers format durations and prices,
 * hash text, encode URLs and check input patterns.
 */
package com.melrovex.support.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备辅助类
 */
@SuppressLint("DefaultLocale")
public class DeviceInfo {
	/**
	 * Set only by getInstance; peekInstance returns null until getInstance has run.
	 */
	private static DeviceInfo instance = null;
	private Context context = null;
    private String macAddress = null;
    private String deviceId = null;
    private String versionName = null;
    private String versionCode = null;
    private String screenResolution = null;


    /**
     * Id of the thread that ran the constructor.
     */
    private long threadId = 0;

    // 地理位置相关.
    private LocationClient locationClient = null ;
    /**
     * Package-private so DeviceLocationListener can write each fix; both stay 0.0 until the first
     * location arrives.
     */
    double latitude = 0.0 ;
    double longitude = 0.0 ;

    /**
     * Set by DeviceLocationListener so that the school prompt opens at most once for this
     * instance.
     */
    boolean locationStarted = false ;

    /**
     * Only the context passed on the first call is used; later calls ignore their argument.
     */
    public static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		
		return instance;
	}
	
	public static DeviceInfo peekInstance() {
		return instance;
	}
	
	private DeviceInfo(Context context) {
		// The application context is kept, not the caller's context, because this instance lives
		// for the whole process.
		this.context = context.getApplicationContext();
		
		threadId = Thread.currentThread().getId();

        initPaints( ) ;
        initLocationClient() ;
	}

    public void initLocationClient() {
        // The listener gets this instance so it can write coordinates back into it; no updates
        // arrive until onStart starts the client.
        locationClient = new LocationClient( getContext() ) ;
        locationClient.registerLocationListener( new DeviceLocationListener( this )) ;

        //初始化定位
        LocationClientOption  option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setIsNeedAddress(false);
        locationClient.setLocOption(option);
    }


    public void onStart() {
        // Relies on locationClient having been built by initLocationClient, which the constructor
        // always calls.
        locationClient.start();
    }

    public void onStop() {
    }

    public double getLatitude() {
        return latitude ;
    }

    public double getLongitude() {
        return longitude ;
    }

    public long getThreadId() {
		return threadId;
	}
	
	public Context getContext() {
		return context;
	}
	
	public String getMacAddress2() {
        // Cached only once the lookup gives a non-null value; a null result is looked up again on
        // the next call.
        if (macAddress != null) {
            return macAddress;
        }

        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        macAddress = wifiInfo.getMacAddress();
        return macAddress;
	}

	public String getDeviceId2() {
        if (deviceId != null) {
            return deviceId;
        }

        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String rawDeviceId = telephonyManager.getDeviceId();
        // Upper-cased once here; a null id stays null, so the next call asks the telephony service
        // again.
        deviceId = rawDeviceId != null ? rawDeviceId.toUpperCase() : null;
        return deviceId;
	}

    @SuppressLint("DefaultLocale")
    public String generateUuid() {
        // Removing the dashes from a random UUID and upper-casing it gives 32 hex characters.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replaceAll("-", "");
        return uuid.toUpperCase();
    }

    @SuppressLint("DefaultLocale")
	public String getDeviceUniqueId() {
	    String did = getDeviceId2();
	    if (did != null) {
	        did.toUpperCase();
	    }
	    else {
	        did = getMacAddress2();
	        if (did != null) {
	            did.toUpperCase();
	        }
	        else {
                did = generateUuid();
            }
        }
	    
		return did;
	}

    public String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

    public String getSubscriberId2() {
        // Stays empty unless READ_PHONE_STATE is granted, so the telephony call is made only when
        // the permission is held.
        String imsi = "";
        PackageManager pm = context.getPackageManager();  
        int requested = pm.checkPermission(  
                "android.permission.READ_PHONE_STATE", context.getPackageName());  
        if (requested == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager mTelephonyMgr=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi=mTelephonyMgr.getSubscriberId();
        }

        return imsi;
    }

    public String getVersionCode() {
	    // If the package lookup throws, null is returned and the lookup is tried again on the next
	    // call.
	    if (versionCode != null) {
            return versionCode; 
        }

	    try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	    
	    return versionCode;
	}

	public String getVersionName() {
        if (versionName != null) {
            return versionName; 
        }
        
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0); 
			versionName = packageInfo.versionName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return versionName;
	}

	/**
	 * A lookup that throws, as it does for a package that is not installed, leaves packageInfo
	 * null and gives false.
	 */
	public boolean isPackageInstalled(String packageName) {
	    PackageInfo packageInfo = null;
	    try {
	        packageInfo = context.getPackageManager().getPackageInfo(packageName, 0); 
        } catch (Exception ex) {
            ex.printStackTrace();
        }

	    return packageInfo != null;
	}
	
	public String getScreenResolution() {
        if (screenResolution != null) {
            return screenResolution; 
        }	
       
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null) {
            // The value unknown is returned without being cached, so the next call measures again.
            return "unknown";
        }
        
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		if (screenWidth <= 0 || screenHeight <= 0) {
		    return "unknown";
		}
		
		// For example, a 1080 by 1920 pixel screen is cached as 1080*1920.
		screenResolution = screenWidth + "*" + screenHeight;
		return screenResolution;
	}

    public String getOsRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MODEL.replaceAll(" ", "");
    }
   
    /**
     * Compares the touch's raw screen coordinates with the view's on-screen bounds, edges
     * included, so the result does not depend on which view received the event.
     */
    public static boolean isTouchInsideView(View view, MotionEvent ev) {
        int[] viewCoord = new int[2]; 
        view.getLocationOnScreen(viewCoord); 
        
        int viewX = viewCoord[0];
        int viewY = viewCoord[1];
        
        int w = view.getWidth();
        int h = view.getHeight();
        int touchX = (int)ev.getRawX();  
        int touchY = (int)ev.getRawY(); 
        return (touchX >= viewX && (viewX + w) >= touchX && touchY >= viewY && (viewY + h) >= touchY);  
    }
	
	public static String formatDuration(long duration) {
	    // A zero or negative duration gives an empty string.
	    if (duration <= 0) {
	        return "";
	    }
	    
	    String durationText = "";
	    
        // 计算总秒数
        long durationSecond = duration / 1000;

        // 计算秒
        int second = (int) (durationSecond % 60);

        // 计算分
        int duration2 = (int) (durationSecond / 60);
        int minute = duration2 % 60;

        // 计算小时
        int hour = duration2 / 60;

        // Each part is padded to two digits. For example, 3,725,000 ms is 3,725 s, which gives 5
        // s, 62 min (2 min after the hour is taken out) and 1 h, so the result is 01:02:05; hours
        // above 99 are printed in full.
        durationText += hour >= 10 ? "" + hour : ("0" + hour);
        durationText += ":";

        durationText += minute >= 10 ? "" + minute : ("0" + minute);
        durationText += ":";

        durationText += second >= 10 ? "" + second : ("0" + second);
        
        return durationText;
	}
	
	public static String md5(String text) {  
		
		byte[] digest = null;  
		try {
			// Any failure, including a null text, is caught and makes the method return null.
			digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));   
		} catch( Exception ex ) {
			ex.printStackTrace();
			return null;
		}
		
		// Each byte becomes two lowercase hex digits, and values below 0x10 get a leading zero
		// (0x0a becomes 0a), so the result always has 32 characters.
		StringBuilder hash = new StringBuilder(digest.length * 2);  
	    for (byte b : digest) {  
	        if ((b &  0xFF) < 0x10) {
	            hash.append("0");  
	        }
	        
	        hash.append(Integer.toHexString(b &  0xFF));
	    }
	    
	    return hash.toString();
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTimestamp() {
	    // A new formatter is made on each call, and the time is formatted in the default time
	    // zone.
	    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");

        long timeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        String timestamp = sdf.format(calendar.getTime());
        return timestamp;
	}
	
	public static String urlEncode(String text) {
		String encode = null;
		// Null or empty input returns null, not an empty string.
		if (text != null && !text.equals("")) {
			try {
				encode = URLEncoder.encode(text, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return encode;
	}

	/**
	 * 验证电话号码
	 */
	public static Boolean isPhoneNumber(String str) {
		// Matches eleven digits that start with 1 followed by 3, 4, 5, 7 or 8; a null str throws
		// from matcher.
		Pattern pattern = Pattern
				.compile("^[1][34578][0-9]{9}$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
	
    public static boolean isSixDigitCode(String code) {
    	Pattern pattern = Pattern.compile("[0-9]{6}$");
    	return pattern.matcher(code).matches();
    }
    
    public static String formatPrice(int price) {
        // The price is in fen: 1234 formats as 12.34, and 5 formats as 0.05.
        DecimalFormat df = new DecimalFormat("0.00");
        String priceFormatted = df.format(price / (double)100); 
        return priceFormatted;
    }
    
    public static int parsePriceToFen(String price) {
        if (price != null) {
            try {
                // Rounding, not a cast, keeps a value like 12.34 at 1234 even when the double
                // product falls just below it; null or unparsable input gives 0.
                int priceFen = (int)Math.round(Double.parseDouble(price) * 100);
                return priceFen;
            } catch (Exception ex) {
            }
        }
        
        return 0;
    }

    /**
     * Shared paints built once in the constructor; all of them are anti-aliased fills that differ
     * only in color.
     */
    public  Paint borderPaint = null ;
    public  Paint backgroundPaint = null ;
    public  Paint grayPaint = null;
    public Paint lightGrayPaint = null ;
    public Paint silverPaint = null ;
    public  Paint midGrayPaint = null ;
    public  Paint redPaint = null ;
    public Paint palePaint = null ;
    public Paint mistGrayPaint = null ;
    public Paint softGrayPaint = null ;
    public Paint smokePaint = null ;
    public Paint whitePaint = null ;

    public void initPaints( ){
        // border paint.
        borderPaint = new Paint( ) ;
        borderPaint.setColor( Color.parseColor("#d1d1d1") ) ;
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);

        // white paint.
        whitePaint = new Paint( ) ;
        whitePaint.setColor( Color.parseColor("#ffffff") ) ;
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);

        // gray paint.
        backgroundPaint = new Paint( ) ;
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor( Color.parseColor("#f5f5f5"));
        backgroundPaint.setStyle(Paint.Style.FILL);

        // deep gray paint.
        grayPaint = new Paint( ) ;
        grayPaint.setAntiAlias(true);
        grayPaint.setColor( Color.parseColor("#aaaaaa"));
        grayPaint.setStyle(Paint.Style.FILL);

        // red paint.
        redPaint = new Paint( ) ;
        redPaint.setAntiAlias(true);
        redPaint.setColor( Color.parseColor("#ff334d"));
        redPaint.setStyle(Paint.Style.FILL);

        // lighter gray paint.
        lightGrayPaint = new Paint( ) ;
        lightGrayPaint.setAntiAlias(true);
        lightGrayPaint.setColor( Color.parseColor("#c4c4c4"));
        lightGrayPaint.setStyle(Paint.Style.FILL);

        // paint border between list items.
        silverPaint = new Paint();
        silverPaint.setAntiAlias(true);
        silverPaint.setColor(Color.parseColor("#d7d7d7"));
        silverPaint.setStyle(Paint.Style.FILL);

        // mid gray paint.
        midGrayPaint = new Paint( ) ;
        midGrayPaint.setAntiAlias(true);
        midGrayPaint.setColor( Color.parseColor("#cbcbcb"));
        midGrayPaint.setStyle(Paint.Style.FILL);

        // pale paint.
        palePaint = new Paint();
        palePaint.setAntiAlias(true);
        palePaint.setColor(Color.parseColor("#d9d9d9"));
        palePaint.setStyle(Paint.Style.FILL);

        // mist gray paint.
        mistGrayPaint = new Paint( ) ;
        mistGrayPaint.setAntiAlias(true);
        mistGrayPaint.setColor( Color.parseColor("#e4e4e4"));
        mistGrayPaint.setStyle(Paint.Style.FILL);

        // soft gray.
        softGrayPaint = new Paint( ) ;
        softGrayPaint.setAntiAlias(true);
        softGrayPaint.setColor( Color.parseColor("#e3e3e3"));
        softGrayPaint.setStyle(Paint.Style.FILL);

        // smoke gray.
        smokePaint = new Paint( ) ;
        smokePaint.setAntiAlias(true);
        smokePaint.setColor( Color.parseColor("#f2f2f2"));
        smokePaint.setStyle(Paint.Style.FILL);
    }
}
