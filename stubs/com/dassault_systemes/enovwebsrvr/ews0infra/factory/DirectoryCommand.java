/*
 * Stand-in for the host web server's command engine, for both command interfaces: it answers the
 * library's commands from a plain data file in place of the directory. The file, read afresh on
 * every execute(), is the system property ews0infra.directory (default stubs/directory.tsv); each
 * non-empty line is personId, firstName, lastName, project, organization, role, tab-separated:
 * that person holds that context. A null or empty parameter matches every value.
 */
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

class DirectoryCommand implements ENOVICommand, ENOVIClientCommand {
    private static final int PERSON = 0;
    private static final int CONTEXT = 3;
    private static final String[] PERSON_RESULTS = {"ids", "firstNames", "lastNames"};
    private static final String[] CONTEXT_RESULTS = {"projects", "organizations", "roles"};

    private String commandName;
    private String objectUUID = "";
    private Hashtable parameters = new Hashtable();
    private Hashtable stringResults = new Hashtable();
    private ENOVIDataObject[] results;

    DirectoryCommand(String commandName) {
        this.commandName = commandName;
    }

    public void setCommandName(String name) {
        commandName = name;
    }

    public void setObject(String uuid) {
        objectUUID = (null == uuid ? "" : uuid);
    }

    public void addParameter(String name, String value) {
        setParameter(name, value);
    }

    public void setParameter(String name, String value) {
        parameters.put(name, null == value ? "" : value);
    }

    public ENOVIDataObject[] getResults() {
        return results;
    }

    public String[] getStringResults(String name) {
        return (String[]) stringResults.get(name);
    }

    public boolean execute() {
        Vector rows = readRows();
        if (rows == null) {
            return false;
        }
        String p0 = param("Param0"), p1 = param("Param1"), p2 = param("Param2");
        if ("VDO_GetPersonsBy".equals(commandName)) {
            putColumns(select(rows, new String[] {"", "", "", "", "", ""}, PERSON), PERSON_RESULTS);
        } else if ("VDO_GetPersonsByContext".equals(commandName)) {
            putColumns(select(rows, new String[] {"", "", "", p0, p1, p2}, PERSON), PERSON_RESULTS);
        } else if ("VDO_GetContextsByPerson".equals(commandName)) {
            putColumns(select(rows, new String[] {p0, "", "", "", "", ""}, CONTEXT), CONTEXT_RESULTS);
        } else if ("VDO_GetContextsBy".equals(commandName)) {
            putColumns(select(rows, new String[] {"", "", "", p0, p1, p2}, CONTEXT), CONTEXT_RESULTS);
        } else if ("VDO_GetPersonContextsBy".equals(commandName)) {
            String[] filter = {p0, "", "", p1, p2, param("Param3")};
            Vector persons = select(rows, filter, PERSON);
            String[] personContexts = new String[persons.size()];
            for (int i = 0; i < personContexts.length; i++) {
                String[] person = ((String) persons.get(i)).split("\t", -1);
                String[] personFilter = {person[0], person[1], person[2], filter[3], filter[4], filter[5]};
                Vector contexts = select(rows, personFilter, CONTEXT);
                StringBuffer row = new StringBuffer(dotted(persons.get(i)));
                for (int j = 0; j < contexts.size(); j++) {
                    row.append("&").append(dotted(contexts.get(j)));
                }
                personContexts[i] = row.toString();
            }
            stringResults.put("personContexts", personContexts);
        } else if ("RscProjectGetRscContext".equals(commandName)) {
            Vector contexts = select(rows, new String[] {"", "", "", objectUUID, param("Org"), param("Role")}, CONTEXT);
            results = new ENOVIDataObject[contexts.size()];
            for (int i = 0; i < results.length; i++) {
                final String uuid = dotted(contexts.get(i));
                results[i] = new ENOVIDataObject() {
                    public String getObjectUUID() {
                        return uuid;
                    }
                };
            }
        } else {
            return false;
        }
        return true;
    }

    private String param(String name) {
        String value = (String) parameters.get(name);
        return null == value ? "" : value;
    }

    private static Vector readRows() {
        Vector rows = new Vector();
        try {
            BufferedReader in = new BufferedReader(new FileReader(System.getProperty("ews0infra.directory", "stubs/directory.tsv")));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (line.trim().length() > 0) {
                        rows.add(line.split("\t", -1));
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        return rows;
    }

    /**
     * The rows that match the filter (an empty filter value matches all), as the three columns
     * from the given one joined by tabs, each once, in file order.
     */
    private static Vector select(Vector rows, String[] filter, int from) {
        Vector keys = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = (String[]) rows.get(i);
            boolean match = true;
            for (int j = 0; j < filter.length; j++) {
                match = match && (filter[j].length() == 0 || filter[j].equals(row[j]));
            }
            String key = row[from] + "\t" + row[from + 1] + "\t" + row[from + 2];
            if (match && !keys.contains(key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    private void putColumns(Vector keys, String[] names) {
        for (int k = 0; k < names.length; k++) {
            String[] column = new String[keys.size()];
            for (int i = 0; i < column.length; i++) {
                column[i] = ((String) keys.get(i)).split("\t", -1)[k];
            }
            stringResults.put(names[k], column);
        }
    }

    private static String dotted(Object key) {
        return ((String) key).replace('\t', '.');
    }
}
