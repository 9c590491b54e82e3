package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's PlatformDb: the account a platform's authorize() stored. It stays empty
 * until a test's own call gives the platform a user (StandInShareSDK.setUser) and authorize() runs;
 * removeAccount() empties it again.
 */
public class PlatformDb {

    private String userId;
    private String token;
    private String userName;
    private String userIcon;

    PlatformDb() {
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    void fill(String userId, String token, String userName, String userIcon) {
        this.userId = userId;
        this.token = token;
        this.userName = userName;
        this.userIcon = userIcon;
    }
}
