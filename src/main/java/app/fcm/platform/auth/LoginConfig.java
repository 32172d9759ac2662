/*
 * Plain holder filled by chained setters on LoginConfigBuilder. AuthClient.login copies the
 * contact, password and orientation into shared statics and sends the token.
 */
package app.fcm.platform.auth;

/**
 * What a real-name login needs; built with LoginConfigBuilder.
 */
public class LoginConfig {
    public int orientation;
    public String defaultPassword;
    public String contact;
    public String token;

    public static class LoginConfigBuilder {
        /**
         * The builder fills a single instance, and build() returns that same object.
         */
        private final LoginConfig config = new LoginConfig();

        public LoginConfigBuilder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public LoginConfigBuilder setDefaultPassword(String defaultPassword) {
            config.defaultPassword = defaultPassword;
            return this;
        }

        public LoginConfigBuilder setContact(String contact) {
            config.contact = contact;
            return this;
        }

        public LoginConfigBuilder setToken(String token) {
            config.token = token;
            return this;
        }

        /**
         * Setters called on the builder after build() still change the config that was returned.
         */
        public LoginConfig build() {
            return config;
        }
    }
}
