package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.firebase.b.e_2;
import com.google.firebase.b.g_2;

import java.text.DateFormat;
import java.util.Date;

/**
 * Every method overwrites the shared static preferences, editor and date fields, so calls are not
 * independent of each other.
 */
public final class AppUtils {

    public static String urlip = "http://checkip.amazonaws.com/";
    private static String Preference = "WWEWrestlingPreference";
    public static String sharedDai;
    public static String system_dai;

    public static SharedPreferences mSharedPreferences;
    public static SharedPreferences.Editor mSharedPrefEditor;

    /**
     *
     * Firebase Database references
     * */
    public static e_2 refMain = g_2.a().b();
    /**
     * Both references are created when the class is first loaded.
     */
    public static e_2 refAnalyzer = g_2.a().b().a("AnalyzerWre");

    /**
     *
     * Used for YouTubePlayer Initalization which
     * is necessary
     * */
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     *  getDeviceId(Context context) retrieves the IMEI Number or serial number
     *  that is useful for uniquely identifying the device.
     *
     *  return id
     * */
    @SuppressLint({"MissingPermission","HardwareIds"})
    public static String getDeviceId(Context context) {

        TelephonyManager telephonyManager= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        // From API 26 getImei is used, otherwise getDeviceId; both need the phone state permission
        // and throw SecurityException without it, which leaves no ID.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceId = telephonyManager.getImei();
            }
            else {
                deviceId = telephonyManager.getDeviceId();

            }
        } catch (SecurityException e) {
            deviceId = null;
        }
        // Falls back to Build.SERIAL when telephony returns no ID.
        return deviceId != null  ? deviceId : Build.SERIAL;
    }


    /**
     * Stores the click count under "ClK"
     * @see #clkAnalyzer(Context context)
     * */
    public static void ClEditor(Context context, int clickCount)
    {
        mSharedPreferences = context.getSharedPreferences(Preference, Context.MODE_PRIVATE);
        mSharedPrefEditor = mSharedPreferences.edit();
        mSharedPrefEditor.putInt("ClK", clickCount);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        mSharedPrefEditor.apply();
    }


    /**
     * Stores the click count under "ClKFB"
     * @see #clkAnalyzerFB(Context)
     * */
    public static void ClEditorFB(Context context,int clickCount){
        mSharedPreferences = context.getSharedPreferences(Preference, Context.MODE_PRIVATE);
        mSharedPrefEditor = mSharedPreferences.edit();
        mSharedPrefEditor.putInt("ClKFB", clickCount);
        mSharedPrefEditor.apply();
    }


    public static int clks;
    /**
     * Returns today's click count stored under "ClK",
     * resetting it to 0 when the stored date is not today
     * @see #clkAnalyzerFB(Context)
     * */
    public static int clkAnalyzer(Context context){

        mSharedPreferences = context.getSharedPreferences(Preference,Context.MODE_PRIVATE);

        // The day is the locale's date text, compared as a string, so a locale change also reads
        // as a new day.
        DateFormat dateFormat = DateFormat.getDateInstance();
        Date date = new Date();
        system_dai = dateFormat.format(date);
        sharedDai = mSharedPreferences.getString("sp_Dai", "");

        // An empty stored date is treated like a new day: the counter is reset and today's date
        // stored.
        if(!(sharedDai.equalsIgnoreCase("")) && system_dai.equals(sharedDai)) {

            if(system_dai.equals(sharedDai)){
                clks = mSharedPreferences.getInt("ClK", 0);
            }
            return clks;
        }
        else{
            mSharedPrefEditor = mSharedPreferences.edit();
            mSharedPrefEditor.putString("sp_Dai", system_dai);
            mSharedPrefEditor.putInt("ClK", 0);
            mSharedPrefEditor.apply();
            // Keeps the shared clks field in step with the reset value.
            clks=0;
            return 0;
        }
    }


    public static int appRaterInt;
    /**
     * Returns today's click count stored under "ClKFB",
     * resetting it to 0 when the stored date is not today
     * @see #clkAnalyzer(Context)
     * */
    public static int clkAnalyzerFB(Context context){
        mSharedPreferences = context.getSharedPreferences(Preference,Context.MODE_PRIVATE);

        DateFormat dateFormat = DateFormat.getDateInstance();
        Date date = new Date();
        system_dai = dateFormat.format(date);
        // A separate date key lets this counter reset independently of "ClK".
        sharedDai = mSharedPreferences.getString("sp_DaiFB", "");

        if(!(sharedDai.equalsIgnoreCase("")) && system_dai.equals(sharedDai)) {

            if(system_dai.equals(sharedDai)){
                // Writes the same static clks field as clkAnalyzer.
                clks = mSharedPreferences.getInt("ClKFB", 0);
            }
            return clks;
        }
        else{
            mSharedPrefEditor = mSharedPreferences.edit();
            mSharedPrefEditor.putString("sp_DaiFB", system_dai);
            mSharedPrefEditor.putInt("ClKFB", 0);
            mSharedPrefEditor.apply();
            clks = 0;
            return 0;
        }
    }
}
