/*
 * Stand-in for the host web server's client command: a named command with parameters that gives
 * named arrays of strings.
 */
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIClientCommand {
    void setParameter(String name, String value);

    boolean execute();

    String[] getStringResults(String name);
}
