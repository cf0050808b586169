// Stand-in for ShareSDK's account store: the sign-in services are not rebuilt here. It holds the
// signed-in account in memory; only signIn, a test's own call, puts one there.
package cn.sharesdk.framework;

public class PlatformDb {

    private String token;
    private String userId;
    private String userName;

    public void signIn(String token, String userId, String userName) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
    }

    void clear() {
        token = userId = userName = null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
