// Stands for BeeCloud's BeeCloud: the billing account set-up (kept; no payment service is reached).
package cn.beecloud;

public class BeeCloud {
    static String appId, appSecret;

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }
}
