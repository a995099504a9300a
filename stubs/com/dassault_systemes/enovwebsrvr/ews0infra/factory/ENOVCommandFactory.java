/*
 * Stand-in for the host web server's command factory: hands out DirectoryCommand, which answers
 * from a data file in place of the directory. The token is not checked.
 */
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

public class ENOVCommandFactory {
    public static ENOVICommand getCommandEngine(ENOVILogonToken token) {
        return new DirectoryCommand(null);
    }

    public static ENOVIClientCommand createClientCommand(String commandName, ENOVILogonToken token) {
        return new DirectoryCommand(commandName);
    }
}
