// Stand-in for the Weibo SDK's Oauth2AccessToken: the stand-in signs no one in, so a token never holds a session.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    public String getToken() {
        return null;
    }

    public boolean isSessionValid() {
        return false;
    }
}
