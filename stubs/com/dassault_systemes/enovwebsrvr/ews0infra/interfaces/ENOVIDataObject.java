/*
 * Stand-in for the host web server's data object: an object of the directory known by its UUID.
 */
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIDataObject {
    String getObjectUUID();
}
