/*
 * Holds the SDK's device, app and user identifiers as static fields with plain getters and
 * setters, shared process-wide by the classes that read them.
 */
package com.example.rqGame.Datas;

import com.example.rqGame.RqGame;

public class RqGameDatas {

    private static final String TAG = "RqGameDatas";

    /**
     * Stays null until setSource runs. RqGameApiMgr compares it with RqGame.Source.oppo to pick
     * the register body.
     */
    private static RqGame.Source source;       //获取是否为oppo通道包
    private static String product = "";        //获取包名
    private static String productId = "";
    private static String channelName = "";         //获取渠道名字
    /**
     * These string fields start as empty strings, so requests built before the setters run send
     * empty values.
     */
    private static String imei = "";                //获取用户唯一标示
    private static String mac = "";                 //获取当前设备的网卡MAC地址
    private static String oaid = "";                //获取OAID
    private static String androidId = "";           //获取androidId
    /**
     * RqGameApiMgr skips login and event sends while pid is 0 or below, so the initial -1 blocks
     * them until a real id is set.
     */
    private static int pid = -1;                 //pid（用户表 id）,初始值为-1
    /**
     * Defaults to 0 until setApkVer; it is sent as the ver field in POST registration.
     */
    private static int apkVer;              //获取当前包的版本号


    /**
     * The appKey argument is stored as productId, separate from product, which RqGameMgr fills
     * with the package name.
     */
    public static void setProductId(String appKey) {
        productId = appKey;
    }

    public static String getProductId() {
        return productId;
    }

    public static void setProduct(String prod) {
        product = prod;
    }

    public static String getProduct() {
        return product;
    }

    public static void setChannelName(String channel) {
        channelName = channel;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void setImei(String mei) {
        imei = mei;
    }

    public static String getImei() {
        return  imei;
    }

    public static void setMac(String mc) {
        mac = mc;
    }

    public static String getMac() {
        return  mac;
    }

    public static void setOaid(String oai) {
        oaid = oai;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setAndroidId(String android) {
        androidId = android;
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static void setPid(int id) {
        pid = id;
    }

    public static int getPid() {
        return pid;
    }

    public static void setApkVer(int ver) {
        apkVer = ver;
    }

    public static int getApkVer() {
        return apkVer;
    }

    public static void setSource(RqGame.Source sou) {
        source = sou;
    }

    public static RqGame.Source getSource() {
        return source;
    }
}
