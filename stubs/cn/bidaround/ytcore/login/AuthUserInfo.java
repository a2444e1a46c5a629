// Stands for ytcore's login.AuthUserInfo: the signed-in platform and the user's fields it returned
// (never built here, since sign-in is not available).
package cn.bidaround.ytcore.login;

import java.util.Map;

public class AuthUserInfo {
    private final String platform;
    private final Map<String, String> values;

    public AuthUserInfo(String platform, Map<String, String> values) {
        this.platform = platform;
        this.values = values;
    }

    public boolean isQqPlatform() { return "Qq".equals(platform); }
    public boolean isSinaPlatform() { return "Sina".equals(platform); }
    public boolean isTencentWbPlatform() { return "TencentWb".equals(platform); }
    public boolean isWechatPlatform() { return "Wechat".equals(platform); }

    public String getQqUserInfoResponse() { return values.get("QqUserInfoResponse"); }
    public String getQqOpenid() { return values.get("QqOpenid"); }
    public String getQqGender() { return values.get("QqGender"); }
    public String getQqImageUrl() { return values.get("QqImageUrl"); }
    public String getQqNickName() { return values.get("QqNickName"); }
    public String getSinaUserInfoResponse() { return values.get("SinaUserInfoResponse"); }
    public String getSinaUid() { return values.get("SinaUid"); }
    public String getSinaGender() { return values.get("SinaGender"); }
    public String getSinaName() { return values.get("SinaName"); }
    public String getSinaProfileImageUrl() { return values.get("SinaProfileImageUrl"); }
    public String getSinaScreenname() { return values.get("SinaScreenname"); }
    public String getSinaAccessToken() { return values.get("SinaAccessToken"); }
    public String getTencentUserInfoResponse() { return values.get("TencentUserInfoResponse"); }
    public String getTencentWbOpenid() { return values.get("TencentWbOpenid"); }
    public String getTencentWbName() { return values.get("TencentWbName"); }
    public String getTencentWbNick() { return values.get("TencentWbNick"); }
    public String getTencentWbBirthday() { return values.get("TencentWbBirthday"); }
    public String getTencentWbHead() { return values.get("TencentWbHead"); }
    public String getTencentWbGender() { return values.get("TencentWbGender"); }
    public String getWeChatUserInfoResponse() { return values.get("WeChatUserInfoResponse"); }
    public String getWechatOpenId() { return values.get("WechatOpenId"); }
    public String getWechatCountry() { return values.get("WechatCountry"); }
    public String getWechatImageUrl() { return values.get("WechatImageUrl"); }
    public String getWechatLanguage() { return values.get("WechatLanguage"); }
    public String getWechatNickName() { return values.get("WechatNickName"); }
    public String getWechatProvince() { return values.get("WechatProvince"); }
    public String getWechatSex() { return values.get("WechatSex"); }
}
