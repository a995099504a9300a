/*
 * Stand-in for the host web server's sign-in token: the caller hands one in, and nothing checks it.
 */
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVILogonToken {
}
