/*
 * Wraps the login fields stored in SharedPrefs behind static getters and setters, all reading
 * through the application context. save writes all seven login keys and sets isLogin; logout
 * blanks the same keys and clears it. Location is stored under separate keys and survives logout.
 */
package com.zx.wzdsb.base;

import android.content.Context;

import com.zx.wzdsb.tools.SharedPrefs;

import java.util.List;

/** The logged-in user, kept in the app's preferences. */
public class UserSession {
    /**
     * Computed once when the class loads, so MyApplication must already provide its context by
     * then; afterwards only save and logout change it.
     */
    public static boolean isLogin = !getVid().isEmpty();

    /**
     * Shared lists that nothing here assigns; they stay null until other code sets them.
     */
    public static List<String> developerFullSteps, developerLoanSteps, agentFullSteps, agentLoanSteps;

    private static Context context() {
        return MyApplication.getAppContext();
    }

    private static String get(String key) {
        // The cast needs every key here to hold a String, which these setters ensure; a missing
        // key yields the empty default.
        return (String) SharedPrefs.get(context(), key, "");
    }

    public static void save(String vid, String nickname, String logo, String phone, String credit, String gold,
                            String isCertified) {
        Context c = context();
        SharedPrefs.put(c, "vid", vid);
        SharedPrefs.put(c, "nickname", nickname);
        SharedPrefs.put(c, "icon", logo);
        SharedPrefs.put(c, "mobile", phone);
        SharedPrefs.put(c, "credit", credit);
        SharedPrefs.put(c, "gold", gold);
        SharedPrefs.put(c, "is_certified", isCertified);
        isLogin = true;
    }

    public static void logout() {
        for (String key : new String[]{"vid", "nickname", "icon", "mobile", "credit", "gold", "is_certified"})
            SharedPrefs.put(context(), key, "");
        isLogin = false;
    }

    public static String getVid() {
        return get("vid");
    }

    public static String getNickname() {
        return get("nickname");
    }

    public static String getIcon() {
        return get("icon");
    }

    public static void setIcon(String icon) {
        SharedPrefs.put(context(), "icon", icon);
    }

    public static void setNickname(String nickname) {
        SharedPrefs.put(context(), "nickname", nickname);
    }

    public static String getPhone() {
        return get("mobile");
    }

    public static String getAuthStatus() {
        return get("is_certified");
    }

    public static void saveCertState(String state) {
        SharedPrefs.put(context(), "is_certified", state);
    }

    public static void saveLocation(double longitude, double latitude) {
        // Stored as decimal strings, so a latitude of 30.5 is read back by getLatitude as "30.5".
        SharedPrefs.put(context(), "longitude", String.valueOf(longitude));
        SharedPrefs.put(context(), "latitude", String.valueOf(latitude));
    }

    public static String getLongitude() {
        return get("longitude");
    }

    public static String getLatitude() {
        return get("latitude");
    }
}
