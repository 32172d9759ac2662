/*
 * Holds one parsed login-status reply. The no-arg constructor leaves status and validity at 0 and
 * both strings null, and ResultRunnable uses it when there is no response.
 */
package app.fcm.login;

public class LoginResult {
    public int status;
    public String content;
    public String contentNet;
    public int validity;

    public int getValidity() {
        return validity;
    }

    public LoginResult() {
    }

    public LoginResult(int status, String content, String contentNet, int validity) {
        this.status = status;
        this.content = content;
        this.contentNet = contentNet;
        this.validity = validity;
    }
}
