/*
 * Mutable holder for a camera login. It keeps the account name, password and token, each with a
 * plain getter and setter and no checks.
 */
package example.com.smarthome.solrinor.model;

public class CameraAccount {
    private String account;
    private String password;
    /**
     * Stays null until setToken is called.
     */
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
