package com.velvevel.jobseeker.utilities;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.velvevel.jobseeker.services.signals.Signals;

/**
 * Static store of device details. Build fields are filled when the class loads; display, network
 * and version are filled by initialize(Context).
 */
@SuppressWarnings("deprecation")
public class Device
{
	/** The tag. */
	private static String TAG = "Device";
	
	/** The detail. */
	protected static DeviceDetail device = new DeviceDetail();
	
	/** The google play service result. */
	private static Integer GooglePlayServiceResult;

		
	/**
	 * Build fields need no Context, so they are read once at class load.
	 */
	static
	{
        device.DeviceManufacturer = Build.MANUFACTURER;
        device.DeviceName = Build.DEVICE;
        device.DeviceOsVersion = Build.VERSION.RELEASE;
        device.DeviceType = "Android";
        device.DeviceId = Build.SERIAL;
        
        // An empty serial falls back to the fixed string "android_id", which is the same on every
        // such device.
        if (TextUtils.isEmpty(device.DeviceId))
        {
        	device.DeviceId = "android_id";
        }
	}
	
	/**
	 * Initializes the device POJO information
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
    public static void initialize(Context context) 
	{		
	    if (context != null)
	    {	    	
	    	try
	    	{
	    		// The version is a fixed literal and is passed to Signals as well.
	    		device.AppVersion = "6.5.9";
	    		Signals.setAppVersion("6.5.9");
	    	}
	    	catch (Exception ex)
	    	{
	    		device.AppVersion = "Unknown";
	    	}
	    	
            // A failure here is logged only. Fields assigned before the failure keep their new
            // values; the rest keep their previous ones.
            try
            {
            	Display display;
            		            
            	display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            	
            	// Stored as "widthxheight", for example "1080x1920".
            	device.DeviceResolution = display.getWidth() + "x" + display.getHeight();

                Point size = new Point();

                display.getSize(size);

                device.pxX = size.x;
                device.pxY = size.y;

                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);

                device.density = metrics.density;
                
                Signals.setScreenDimensions(size.x, size.y, metrics.density);

                // dp = ceil(px / density). Example: 1080 px at density 2.625 is 411.43, which
                // becomes 412.
                device.dpX = (int)Math.ceil(device.pxX / device.density);
                device.dpY = (int)Math.ceil(device.pxY / device.density);
            }
            catch (Exception ex)    
            {
                Log.d(TAG, ex.getMessage());
            }
            
            
            try
            {                
                ConnectivityManager connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
                
                // DeviceNetwork is left unchanged when there is no active network. getTypeName
                // gives names such as "WIFI" or "MOBILE".
                if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null)
                    device.DeviceNetwork = connectivityManager.getActiveNetworkInfo().getTypeName();
            }
            catch (Exception ex)    
            {
                Log.d(TAG, ex.getMessage());
            }
        }
	    else
	    {
	    	Log.d(TAG, "Context should not be NULL.");
	    }
	}
	
	/**
	 * Retrieves the current application version.
	 *
	 * @return the application version
	 */
	public static String getApplicationVersion()
	{
		// Not set at class load; filled in by initialize.
		return device.AppVersion;
	}
	
	
	/**
	 * Retrieves the detail information for a specific device.
	 * 
	 * @return Device information structure.
	 */
	public static DeviceDetail getDetail(Context context) 
	{
		if (device.AppVersion == null)
		{
			initialize(context);
		}
		
		return device; 
	}
	
	/**
	 * Gets the dp x.
	 *
	 * @return the dp x
	 */
	public static int getDpX()
	{
		// Stays 0 until initialize has measured the display.
		return device.dpX;
	}
	
	/**
	 * Gets the dp y.
	 *
	 * @return the dp y
	 */
	public static int getDpY()
	{
		return device.dpY;
	}
	
	/**
	 * Returns the device identifier.
	 * 
	 * @return the id
	 */
	public static String getId() 
	{
		return device.DeviceId;
	}
	
	/**
	 * Returns the manufacture of the device. Example: Apple, HTC, Motorolo, etc...
	 * 
	 * @return
	 */
	public static String getManufacturer()
	{
		return device.DeviceManufacturer;
	}
	
	/**
	 * Returns the device name as specified by the manufacturing. Examples: iPhone 4s, Nexus 5, etc...
	 * 
	 * @return
	 */
	public static String getName() 
	{
		return device.DeviceName;
	}
	
	/**
	 * Returns the device network.
	 *
	 * @return the network
	 */
	public static String getNetwork()
	{
		// Unset unless initialize found an active network.
		return device.DeviceNetwork;
	}
	
	/**
	 * Gets the operating system version.
	 *
	 * @return the operating system version
	 */
	public static String getOperatingSystemVersion()
	{
		return device.DeviceOsVersion;
	}
	
	/**
	 * Gets the pixel x.
	 *
	 * @return the pixel x
	 */
	public static int getPxX()
	{
		return device.pxX;
	}
	
	/**
	 * Gets the pixel y.
	 *
	 * @return the pixel y
	 */
	public static int getPxY()
	{
		return device.pxY;
	}
	
	/**
	 * Gets the screen resolution.
	 *
	 * @return the screen resolution
	 */
	public static String getScreenResolution()
	{
		return device.DeviceResolution;
	}
	
	/**
	 * Returns the operating system of the device.
	 * 
	 * @return the type
	 */
	public static String getType()
	{
		return device.DeviceType;
	}
	
	/**
	 * POJO to hold device specifics.
	 */
	protected static class DeviceDetail
	{
		/** The app version. */
		public String AppVersion;
		
		/** Device name. Examples: iPhone: iPhone 4, Amazon Kindle: Jem, Nexus 5: HammerHead */
		public String DeviceName;
		
		/** Device manufacturing company. Examples: Apple, Amazon, HTC. */
		public String DeviceManufacturer;
		
		/** The device identifier. For Android, this is the build serial number. */
		public String DeviceId;
		
		/** The device type. */
		public String DeviceType;
		
		/** The device operating system version number. */
		public String DeviceOsVersion;
		
		/** The device screen resolution. */
		public String DeviceResolution;
		
		/** The device configurable network. */
		public String DeviceNetwork;
		
		/** The device density (dpi/160) */
		public float density;
		
		/** The x-axis pixel dimension. */
		public int pxX;
		
		/** The y-axis pixel dimension. */
		public int pxY;
		
		/** The x-axis density independant pixel dimension. */
		public int dpX;
		
		/** The y-axis density independant pixel dimension. */
		public int dpY;
	}
}
