/*
 * Stand-in for the host web server's trace manager: hands out a trace for one method.
 */
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

public class WSTraceMgr {
    public static WSTrace startMethod(String traceName, String methodName) {
        return new WSTrace(methodName);
    }
}
