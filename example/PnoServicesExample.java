/*
 * Creates a logon token and a project data object with UUID P1, then calls the lookups of
 * VpmRscManager and RscProjectServices in turn and prints each result. Arrays go through
 * Arrays.toString, which writes "null" for a null array, and the Hashtable is printed one person
 * per line.
 */
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.ds.lcajappbase.lcajpnoservices.RscProjectServices;
import com.ds.lcajappbase.lcajpnoservices.VpmRscManager;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Calls each public service once on stubs/directory.tsv, doing the host's part: a logon token and
 * a project data object. Run after the build from the repo root:
 * java -cp target/classes example/PnoServicesExample.java
 */
public class PnoServicesExample {
    public static void main(String[] args) {
        // ENOVILogonToken declares no methods, so an empty anonymous class is enough.
        ENOVILogonToken token = new ENOVILogonToken() {};
        ENOVIDataObject project = new ENOVIDataObject() {
            public String getObjectUUID() {
                return "P1";
            }
        };

        System.out.println("getPersons: " + Arrays.toString(VpmRscManager.getPersons("db", token)));
        System.out.println("getPersonsByContext(P1, OrgA, Designer): " + Arrays.toString(VpmRscManager.getPersonsByContext("P1", "OrgA", "Designer", token)));
        // Empty organization and role put no limit on those fields, as the tests show, so this
        // asks for every context of P2.
        System.out.println("getContexts(P2, , ): " + Arrays.toString(VpmRscManager.getContexts("P2", "", "", token)));
        System.out.println("getContextsByPerson(u1): " + Arrays.toString(VpmRscManager.getContextsByPerson("u1", token)));
        System.out.println("getContextsByPerson(nobody): " + Arrays.toString(VpmRscManager.getContextsByPerson("nobody", token)));

        // Arguments are person id, project, organization and role, and only the role is set here.
        Hashtable personsAndContexts = VpmRscManager.getPersonsAndContexts("", "", "", "Designer", token);
        System.out.println("getPersonsAndContexts(, , , Designer):");
        for (Enumeration e = personsAndContexts.keys(); e.hasMoreElements();) {
            Object person = e.nextElement();
            // The Hashtable is raw, so each value is cast to Object[] for printing; the tests read
            // it as Context[].
            System.out.println("  " + person + " -> " + Arrays.toString((Object[]) personsAndContexts.get(person)));
        }

        // Packed form: the role comes before the dot and the organization after it.
        System.out.println("getRscContext(P1, Reviewer.OrgB): " + uuid(RscProjectServices.getRscContext(project, "Reviewer.OrgB", token)));
        // Apart form takes the organization first, then the role.
        System.out.println("getRscContext(P1, OrgA, Designer): " + uuid(RscProjectServices.getRscContext(project, "OrgA", "Designer", token)));
    }

    /**
     * getRscContext gives null when nothing matches or the lookup fails, hence the check before
     * reading the UUID.
     */
    private static String uuid(ENOVIDataObject context) {
        return null == context ? null : context.getObjectUUID();
    }
}
