/*
 * Stand-in for the host web server's method trace: each call writes one line to standard error
 * that names the method.
 */
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

public class WSTrace {
    private String methodName;

    WSTrace(String methodName) {
        this.methodName = methodName;
    }

    public void println(String text) {
        System.err.println(methodName + ": " + text);
    }

    public void printError(String text) {
        println("ERROR " + text);
    }

    public void printError(Exception e) {
        println("ERROR " + e);
    }

    public void endMethod() {
        println("end");
    }
}
