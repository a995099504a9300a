/*
 * Stand-in for the host web server's command: a named command run on one object, with parameters,
 * that gives data objects.
 */
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVICommand {
    void setCommandName(String name);

    void setObject(String uuid);

    void addParameter(String name, String value);

    boolean execute();

    ENOVIDataObject[] getResults();
}
