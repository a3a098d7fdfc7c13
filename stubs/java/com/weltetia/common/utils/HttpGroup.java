/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.utils;

public class HttpGroup {

    public static class HttpSetting {
    public void setFunctionId(String p0) {
        
    }

    public void setHost(String p0) {
        
    }
    }
}
