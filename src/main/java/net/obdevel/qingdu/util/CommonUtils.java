/*
 * Groups Android helpers used by the app's screens and network layer. buildEncryptedHeader gathers
 * device and network facts through getImei, getWifiIpAddress, getMacAddress and getNetworkType,
 * turns them into JSON with Gson and encrypts that with RsaUtils. The photo flow goes from
 * showChoosePicDialog to a permission request, then to a camera or gallery intent sent with
 * REQUEST_CAPTURE_IMAGE or REQUEST_PICK_IMAGE. The caller's onActivityResult must hand the result
 * to handleCropResult, which starts a crop, and the static photoUri written at capture time is
 * what that crop reads back. The rest opens a market page, drives the soft keyboard and clipboard,
 * reads asset properties and fills a badge row.
 */
package net.obdevel.qingdu.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.bean.CommonHeader;
import net.obdevel.qingdu.crypto.RsaUtils;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.view.ChoosePicDialog;
import net.obdevel.qingdu.view.HistoryViewGroup;

public class CommonUtils {
    private static final String TENCENT_APP_DETAIL_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.dk.collage";
    private static final String XIAOMI_MARKET_PACKAGE = "com.xiaomi.market";
    private static final String QIHOO_MARKET_PACKAGE = "com.qihoo.appstore";
    private static final String BBK_MARKET_PACKAGE = "com.bbk.appstore";
    private static final String OPPO_MARKET_PACKAGE = "com.oppo.market";
    private static final String TENCENT_MARKET_PACKAGE = "com.tencent.android.qqdownloader";
    private static final String GOAPK_MARKET_PACKAGE = "cn.goapk.market";
    private static final String HUAWEI_MARKET_PACKAGE = "com.huawei.appmarket";
    private static final String BAIDU_MARKET_PACKAGE = "com.baidu.appsearch";
    private static final String LIQU_MARKET_PACKAGE = "com.liqucn.android";
    private static final String SOUGOU_MARKET_PACKAGE = "com.sougou.androidtool";
    private static final String MEIZU_MARKET_PACKAGE = "com.meizu.mstore";
    private static final String WANDOUJIA_MARKET_PACKAGE = "com.wandoujia.phoenix2";
    private static final String PANDASPACE_MARKET_PACKAGE = "com.dragon.android.pandaspace";
    private static final String PP_ASSISTANT_PACKAGE = " com.pp.assistant";

    /**
     * Returns the RSA ciphertext of the JSON, or null when encryption throws. The header mixes
     * live device values with fixed channel, version and platform strings, and the values from
     * getImei and getMacAddress may be null, which Gson leaves out of the JSON by default.
     */
    public static String buildEncryptedHeader(Context context) {
        // Build.SERIAL fills the first header slot.
        String brand = Build.SERIAL;
        String type = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        String imei = CommonUtils.getImei(context);
        String factory = Build.MANUFACTURER;
        String ip = CommonUtils.getWifiIpAddress(context);
        String mac = CommonUtils.getMacAddress();
        int netType = CommonUtils.getNetworkType(context);
        CommonHeader header = new CommonHeader(
                brand,
                type,
                factory,
                "yingyongbao",
                "1.1.2",
                "ANDROID",
                version,
                imei,
                ip,
                mac,
                netType);

        String json = new Gson().toJson(header);
        String s = null;
        try {
            // Both the plain JSON and the ciphertext are written to the error log.
            YQLog.logError(json);
            s = RsaUtils.encryptByPublicKey(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        YQLog.logError(s);
        return s;
    }
    /**
     * Returns null when READ_PHONE_STATE is not granted, the permission
     * requestPhoneStatePermission asks for. Otherwise it returns the telephony device id, or the
     * ANDROID_ID setting when that id is null or empty.
     */
    public static String getImei(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The grant check has to come before getDeviceId, which throws a SecurityException without
        // the permission.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String imei = mTelephonyMgr.getDeviceId();
        if (TextUtils.isEmpty(imei)) {
            imei = android.provider.Settings.System.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        YQLog.logError("imei---"+imei);
        return imei;
    }

    /**
     * Prints the lowest byte first, so 0x0100A8C0 gives 192.168.0.1. Masking each shifted value
     * with 0xFF drops the sign bits that >> copies in from a negative int.
     */
    public static String intToIpString(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    public static String getWifiIpAddress(Context mContext) {
        try {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return intToIpString(wifiInfo.getIpAddress());
        } catch (Exception e) {
            return "0.0.0.0";
        }

    }
    /**
     * @return 获取当前设备ip
     */
    private static InetAddress getLocalInetAddress() {
        // Returns the first non-loopback address whose text has no colon, so IPv6 addresses are
        // passed over. It returns null when none matches or when listing the interfaces throws
        // SocketException.
        InetAddress ip = null;
        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                // 得到下一个元素
                NetworkInterface ni = en_netInterface.nextElement();
                // 得到该网卡地址
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    YQLog.logError("ip = " + ip);
                    // A non-matching address is reset to null, so after the inner loop ip is
                    // non-null only for a match, and the outer check uses that to stop.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }
    /**
     * Formats the hardware address of the interface that holds getLocalInetAddress's address, e.g.
     * bytes 0A 1B 2C become 0A:1B:2C. A null address, interface or hardware address throws inside
     * the try and is swallowed, giving null; an empty hardware address gives "".
     */
    private static String getMacAddress() {
        String macAddress = null;
        StringBuffer buf = new StringBuffer();
        NetworkInterface networkInterface = null;
        try {
            networkInterface = NetworkInterface.getByInetAddress(getLocalInetAddress());

            byte[] addr = networkInterface.getHardwareAddress();
            for (byte b : addr) {
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                // Drops the trailing colon left by the last "%02X:".
                buf.deleteCharAt(buf.length() - 1);
            }
            macAddress = buf.toString();
        } catch (Exception e) {

        }

        return macAddress;
    }
    /**
     * 获取当前的网络状态 ：没有网络-0：WIFI网络1：4G网络-4：3G网络-3：2G网络-2
     */
    public static int getNetworkType(Context context) {
        // Connection types other than Wi-Fi and mobile keep this starting 0, the same value as no
        // network.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return netType;
        }

        int nType = info.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = info.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            boolean isNetworkRoaming = mTelephony.isNetworkRoaming();
            // Roaming LTE fails this test and falls through to the final else, so it reports 2.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !isNetworkRoaming) {
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !isNetworkRoaming) {
                // && binds tighter than ||, so roaming is checked only for EVDO_0 here, and UMTS
                // and HSDPA give 3 even while roaming.
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA && !isNetworkRoaming) {
                // Only CDMA is checked for roaming in this branch. This branch and the else both
                // give 2, so every unlisted mobile subtype also reports 2.
                netType = 2;
            } else {
                netType = 2;
            }
        }
        return netType;
    }
    /**
     * Request codes shared by the start methods and handleCropResult; the caller's
     * onActivityResult has to pass them through unchanged.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    public static final int REQUEST_CAPTURE_IMAGE = 2;
    /**
     * Set by startCameraCapture and read by handleCropResult for REQUEST_CAPTURE_IMAGE. Because it
     * is static, a later capture overwrites it, and a process restart between the two calls leaves
     * it null.
     */
    public static Uri photoUri;
    /**
     * Absolute path of the file that photoUri points at.
     */
    public static String photoPath;
    /**
    *显示选择图片的Dialog
    */
    public static void showChoosePicDialog(Activity activity, Fragment fragment) {
        // With a null fragment the result goes to the activity, otherwise to the fragment. Each
        // choice dismisses the dialog right after starting its permission request, whose callbacks
        // run later.
        final ChoosePicDialog dialog = new ChoosePicDialog(activity);
        dialog.setOnClickBottomListener(new ChoosePicDialog.OnClickBottomListener() {
            @Override
            public void onChooseAlbumClick() {
                //从相册获取
                CommonUtils.openAlbumWithPermission(activity, fragment);
                dialog.dismiss();
            }

            @Override
            public void onChooseCameraClick() {
                //拍照获取
                CommonUtils.openCameraWithPermission(activity, fragment);
                dialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for camera and storage permissions. The rationale callback continues at once without
     * showing anything, and a grant launches the camera. A denial marked always-denied opens the
     * app's settings page; any other denial shows a toast.
     */
    private static void openCameraWithPermission( Activity activity, Fragment fragment) {
        com.yanzhenjie.permission.AndPermission.with(activity)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) -> {
                    executor.execute();//同意执行
                })
                .onGranted(permissions -> {
                    startCameraCapture(activity, fragment);
                })
                .onDenied(permissions -> {
                    if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                        YQLog.logError("hasAlwaysDeniedPermission"+permissions.size());
                        com.yanzhenjie.permission.AndPermission.permissionSetting(activity).start();

                    } else {
                        ToastUtil.showCenterToast(activity,"用户拒绝权限");
                    }
                })
                .start();
    }

    /**
     * Same flow as the camera request, with storage permissions only, ending in the gallery
     * picker.
     */
    private static void openAlbumWithPermission( Activity activity, Fragment fragment) {
        com.yanzhenjie.permission.AndPermission.with(activity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) -> {
                    executor.execute();//同意执行
                })
                .onGranted(permissions -> {
                    startAlbumPick(activity, fragment);
                })
                .onDenied(permissions -> {
                    if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity,permissions)) {
                        com.yanzhenjie.permission.AndPermission.permissionSetting(activity).start();
                    } else {
                        ToastUtil.showCenterToast(activity,"用户拒绝权限");
                    }
                })
                .start();
    }

    /**
     * Only asks for READ_PHONE_STATE, and the outcome is not reported back; getImei checks the
     * grant itself on each call.
     */
    public static void requestPhoneStatePermission(Activity activity, Fragment fragment) {
        com.yanzhenjie.permission.AndPermission.with(activity)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .rationale((context, permissions, executor) -> {
                    executor.execute();//同意执行
                })
                .onGranted(permissions -> {
                })
                .onDenied(permissions -> {
                    if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity,permissions)) {
                        return;
                    }
                })
                .start();
    }
    /**
     * Writes every capture to the same photo.jpeg in a folder on external storage, so a new photo
     * replaces the last one.
     */
    private static void startCameraCapture(Activity activity, Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "photoTest" + File.separator);
        if (!file.exists()) {
            file.mkdirs();
        }
        File photo = new File(file, "photo.jpeg");
        photoPath = photo.getAbsolutePath();

        Uri imageUri;
        //判断7.0android系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(activity,
                    "net.obdevel.qingdu.fileprovider",
                    photo);//通过FileProvider创建一个content类型的Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // Stored for handleCropResult, since the camera writes to EXTRA_OUTPUT and its result
        // intent need not carry the URI.
        photoUri = imageUri;
        if (fragment == null) {
            activity.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        } else {
            fragment.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }
    }

    /**
     * Lets any app that can pick from the shared image store answer, with request code
     * REQUEST_PICK_IMAGE.
     */
    private static void startAlbumPick(Activity activity, Fragment fragment) {
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, null);
        choosePictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (fragment == null) {
            activity.startActivityForResult(choosePictureIntent, REQUEST_PICK_IMAGE);
        } else {
            fragment.startActivityForResult(choosePictureIntent, REQUEST_PICK_IMAGE);
        }
    }

    /**
     * Does nothing unless resultCode is RESULT_OK and the code is one of the two photo codes. It
     * then crops the source into a new temp file and sends the crop result back to the same
     * fragment or activity.
     */
    public static  void handleCropResult(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent data ) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // For a pick, the chosen image's URI comes from the result intent, so data
                    // must be non-null here.
                    Uri uri = data.getData();
                    Uri outputUri = Uri.fromFile(FileUtil.getTempFile());
                    if (fragment == null) {
                        // Aspect and max size are the full screen width by a third of the screen
                        // height; a 1080 by 1920 screen gives 1080:640 and at most 1080 x 640
                        // pixels.
                        com.soundcloud.android.crop.Crop.of(uri, outputUri)
                                .asSquare()
                                .withAspect(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                                .withMaxSize(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                                .start(activity);
                    } else {
                        com.soundcloud.android.crop.Crop.of(uri, outputUri)
                                .asSquare()
                                .withAspect(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                                .withMaxSize(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                                .start(activity, fragment);
                    }
                    break;
                // A capture reads photoUri from startCameraCapture rather than the result intent.
                case REQUEST_CAPTURE_IMAGE:
                    Uri outputUri1 = Uri.fromFile(FileUtil.getTempFile());
                     if (fragment == null) {
                        com.soundcloud.android.crop.Crop.of(photoUri, outputUri1)
                                .asSquare()
                                .withAspect(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                                .withMaxSize(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                                .start(activity);
                    } else {
                        com.soundcloud.android.crop.Crop.of(photoUri, outputUri1)
                                .asSquare()
                                .withAspect(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                                .withMaxSize(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                                .start(activity, fragment);
                    }
                    break;
            }
        }
    }
    /**
     * Opens and parses the asset file on every call, and try-with-resources closes the stream. A
     * missing file, a read error or an absent key returns null.
     */
    public static String getAssetProperty(Context context, String key) {
        Properties prop = new Properties();
        String value = null;
        try (InputStream in = context.getAssets().open("property.properties")) {
            prop.load(in);
            value = prop.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void openAppMarket(Context context){
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> marketActivities = context.getPackageManager().queryIntentActivities(goToMarket,0);
            String marketPackage = "";
            String channel = "yingyongbao";
            // The channel is a fixed string that matches none of the cases, so the default market
            // package is always chosen.
            switch (channel){
                case "xiaomi":
                    marketPackage = XIAOMI_MARKET_PACKAGE;
                    break;
                case "huawei":
                    marketPackage = HUAWEI_MARKET_PACKAGE;
                    break;
                case "oppo":
                    marketPackage = OPPO_MARKET_PACKAGE;
                    break;
                case "qihu360":
                    marketPackage = QIHOO_MARKET_PACKAGE;
                    break;
                case "vivo":
                    marketPackage = BBK_MARKET_PACKAGE;
                    break;
                case "anzi":
                    marketPackage = GOAPK_MARKET_PACKAGE;
                    break;
                case "liqu":
                    marketPackage = LIQU_MARKET_PACKAGE;
                    break;
                case "sougou":
                    marketPackage = SOUGOU_MARKET_PACKAGE;
                    break;
                case "meizu":
                    marketPackage = MEIZU_MARKET_PACKAGE;
                    break;
                case "pandaspace":
                    marketPackage = PANDASPACE_MARKET_PACKAGE;
                    break;
                case "PP":
                    marketPackage = PP_ASSISTANT_PACKAGE;
                    break;
                case "wandoujia":
                    marketPackage = WANDOUJIA_MARKET_PACKAGE;
                    break;
                case "baidu":
                    marketPackage = BAIDU_MARKET_PACKAGE;
                    break;
                default:
                    marketPackage = TENCENT_MARKET_PACKAGE;
                    break;
            }
            if(TextUtils.isEmpty(marketPackage)){
                marketPackage = TENCENT_MARKET_PACKAGE;
            }
            if(marketActivities.size() > 0) {
                for (int i = 0; i < marketActivities.size(); i++) {
                    String packageName = marketActivities.get(i).activityInfo.packageName;
                    // Installed package names are lowercased before they are compared with the
                    // constant.
                    if (packageName.toLowerCase().equals(marketPackage)) {
                        goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // Setting the component makes this one market handle the link, instead of
                        // letting the system choose.
                        goToMarket.setComponent(new ComponentName(packageName, marketActivities.get(i).activityInfo.name));
                        context.startActivity(goToMarket);
                        return;
                    }
                }
            }
            openMarketFallback(context);
        } catch (Exception e) {
            e.printStackTrace();
            openMarketFallback(context);
        }
    }
    public static void openMarketFallback(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            if(goToMarket.resolveActivity(context.getPackageManager()) != null){
                // NEW_TASK lets a non-activity context, such as the application, start the market.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(goToMarket);
            }else{
                ToastUtil.showCenterToast(context,"您的手机没有安装应用市场哦");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *
     * 复制到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        // Replaces the current clipboard content; "Label" is the clip's description, not copied
        // text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     *
     * 隐藏软件盘
     */
    public static void  hideKeyboard(Activity act) {
        // Uses the decor view's window token, so the keyboard is hidden whichever view in that
        // window has focus. hideSoftKeyboard does the same without this log line.
        YQLog.logError("关闭软键盘");
        InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);

    }
    /**
     * Shows the keyboard when hidden and hides it when shown. HIDE_NOT_ALWAYS leaves a keyboard
     * that was opened with SHOW_FORCED in place; toggleKeyboardVisibility repeats this same call.
     */
    public static void toggleSoftKeyboard(Activity act) {
        InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(View paramView)
    {
        // The view takes focus first because the input method shows only for the focused view; a
        // null manager skips both steps.
        InputMethodManager localInputMethodManager = (InputMethodManager)paramView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (localInputMethodManager != null)
        {
            paramView.requestFocus();
            localInputMethodManager.showSoftInput(paramView, 0);
        }
    }
    public static void toggleKeyboardVisibility(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This behaves like toggleSoftKeyboard.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
    public static String getLanguage(Context mContext) {
        Configuration appliactionConfig = mContext.getResources().getConfiguration();
        // Gives only the language code, such as "en", from the resources configuration, and logs
        // the default locale beside it.
        String language = appliactionConfig.locale.getLanguage();
        YQLog.logError(language + "---" + Locale.getDefault().toString());
        return language;
    }
    /**
     * Rebuilds the row from scratch, removing old views first so that repeated calls don't stack
     * badges. A null or empty list hides the group; otherwise the group is shown even when no
     * badge has isShow set, which leaves it empty.
     */
    public static void showMedalBadges(Context mContext, HistoryViewGroup medal_group, List<PersonalResponse.BadgesBean> medal_list_res, int badgeWidth){
        medal_group.removeAllViews();
        if (medal_list_res != null && medal_list_res.size() > 0) {
            medal_group.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            int size = medal_list_res.size();
            for (int i = 0; i < size; i++) {
                if (medal_list_res.get(i).isShow()) {
                    View inflate = inflater.inflate(R.layout.item_medal_list, null);
                    ImageView medal_content = inflate.findViewById(R.id.item_medal_content);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Each badge is a square of badgeWidth - 2 dp converted to pixels, e.g. 30
                    // gives 28 dp.
                    layoutParams.height = DensityUtil.dpToPx(mContext, badgeWidth - 2);
                    layoutParams.width = DensityUtil.dpToPx(mContext, badgeWidth - 2);
                    medal_content.setLayoutParams(layoutParams);
                    // The same drawable stands in while the image loads and when the load fails.
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.medal1)
                            .placeholder(R.drawable.medal1);
                    Glide.with(mContext)
                            .load(medal_list_res.get(i).getUri())
                            .apply(options)
                            .into(medal_content);

                    medal_group.addView(medal_content);
                }
            }
        }else {
            medal_group.setVisibility(View.GONE);
        }

    }
    /**
     * Does nothing for a null field. Making the field focusable, including in touch mode, lets
     * requestFocus succeed before the keyboard is asked for.
     */
    public static void focusAndShowKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

}
