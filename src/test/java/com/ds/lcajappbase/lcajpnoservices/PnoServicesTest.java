/*
 * Each test gets a fresh temp file holding DATA, and its path goes into the ews0infra.directory
 * property, so every lookup answers from those five rows. Dots inside a last name, inside a role
 * and at the start of a role check that dotted strings are not split in the wrong place. One test
 * empties the file partway through to tell cached methods from getContexts, and another points the
 * property at a missing file to check that failures give null.
 */
package com.ds.lcajappbase.lcajpnoservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

/** The caches are static, so each test asks with keys of its own. */
public class PnoServicesTest {
    /**
     * Columns are person id, first name, last name, project, organization and role. u1 holds two
     * contexts in P1, and u3 holds two in P2/OrgB.
     */
    private static final String DATA =
        "u1\tAnn\tLee.Jr\tP1\tOrgA\tDesigner\n" +
        "u1\tAnn\tLee.Jr\tP1\tOrgB\tLead.Senior\n" +
        "u2\tBob\tKim\tP1\tOrgC\tDesigner\n" +
        "u3\tCy\tIto\tP2\tOrgB\tViewer\n" +
        "u3\tCy\tIto\tP2\tOrgB\t.Admin\n";

    private final ENOVILogonToken token = new ENOVILogonToken() {};
    private File file;

    @Before
    public void writeData() throws IOException {
        file = File.createTempFile("directory", ".tsv");
        file.deleteOnExit();
        write(DATA);
        // The property is set after the file is written, and errorsGiveNull changes it and then
        // restores it.
        System.setProperty("ews0infra.directory", file.getPath());
    }

    private void write(String text) throws IOException {
        // FileWriter truncates the file, so write("") leaves it empty.
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    private static ENOVIDataObject project(final String uuid) {
        return new ENOVIDataObject() {
            public String getObjectUUID() {
                return uuid;
            }
        };
    }

    private static String uuid(ENOVIDataObject o) {
        return null == o ? null : o.getObjectUUID();
    }

    /**
     * Arrays.toString joins each element's toString, so expectations follow Context's
     * project.org.role and Person's id.first.last order.
     */
    private static String text(Object[] values) {
        return Arrays.toString(values);
    }

    @Test
    public void getRscContextPackedAndApart() {
        assertEquals("P1.OrgC.Designer", uuid(RscProjectServices.getRscContext(project("P1"), "Designer.OrgC", token)));
        assertEquals("P1.OrgC.Designer", uuid(RscProjectServices.getRscContext(project("P1"), "OrgC", "Designer", token)));
        // The only Viewer row is in P2, so P1 has no match and the result is null.
        assertNull(RscProjectServices.getRscContext(project("P1"), "Viewer", token));
    }

    @Test
    public void getPersonsAndContexts() {
        // Only u1's OrgA row and u2's row are P1 Designer rows. u1's Lead.Senior context is
        // dropped, because the role filters contexts as well as persons.
        Hashtable h = VpmRscManager.getPersonsAndContexts("", "P1", "", "Designer", token);
        assertEquals(2, h.size());
        // A fresh Person works as a key because Person compares and hashes by value.
        assertEquals("[P1.OrgA.Designer]", text((Context[]) h.get(new Person("u1", "Ann", "Lee.Jr"))));
        assertEquals("[P1.OrgC.Designer]", text((Context[]) h.get(new Person("u2", "Bob", "Kim"))));
    }

    @Test
    public void getContextsByPerson() {
        // The role ".Admin" keeps its dot, giving the double dot in the id.
        assertEquals("[P2.OrgB.Viewer, P2.OrgB..Admin]", text(VpmRscManager.getContextsByPerson("u3", token)));
    }

    @Test
    public void getContexts() {
        assertEquals("[P1.OrgA.Designer, P1.OrgC.Designer]", text(VpmRscManager.getContexts("P1", "", "Designer", token)));
    }

    @Test
    public void getPersonsByContext() {
        // u1 appears once even though two of its rows match.
        assertEquals("[u1.Ann.Lee.Jr, u2.Bob.Kim]", text(VpmRscManager.getPersonsByContext("P1", "", "Designer", token)));
    }

    @Test
    public void getPersons() {
        assertEquals("[u1.Ann.Lee.Jr, u2.Bob.Kim, u3.Cy.Ito]", text(VpmRscManager.getPersons("db", token)));
    }

    @Test
    public void packedContextIdRoleAloneAndLeadingDot() {
        // Two P1 rows have the role Designer, OrgA and OrgC, and OrgA, which comes first in the
        // file, is expected.
        assertEquals("P1.OrgA.Designer", uuid(RscProjectServices.getRscContext(project("P1"), "Designer", token)));
        // The expected id shows the whole ".Admin" matched as the role, not split at its leading
        // dot.
        assertEquals("P2.OrgB..Admin", uuid(RscProjectServices.getRscContext(project("P2"), ".Admin", token)));
    }

    @Test
    public void serverRowsKeepDotsInLastNameAndRole() {
        // Filtering u1 by OrgB leaves only the Lead.Senior context.
        Hashtable h = VpmRscManager.getPersonsAndContexts("u1", "", "OrgB", "", token);
        Context[] contexts = (Context[]) h.get(new Person("u1", "Ann", "Lee.Jr"));
        assertEquals(1, contexts.length);
        assertEquals("Lead.Senior", contexts[0].getRole());
        assertEquals("OrgB", contexts[0].getOrganization());
    }

    @Test
    public void cachesKeepFirstAnswerButGetContextsDoesNot() throws IOException {
        // The first three calls fill the caches with keys that no other test uses.
        assertEquals(1, VpmRscManager.getContextsByPerson("u2", token).length);
        assertEquals(1, VpmRscManager.getPersonsByContext("P2", "OrgB", "Viewer", token).length);
        assertEquals(2, VpmRscManager.getContexts("P2", "OrgB", "", token).length);
        write("");
        // The file is now empty, yet these two calls still give their first answers, which come
        // from the cache.
        assertEquals(1, VpmRscManager.getContextsByPerson("u2", token).length);
        assertEquals(1, VpmRscManager.getPersonsByContext("P2", "OrgB", "Viewer", token).length);
        // getContexts reads the file again and now finds nothing.
        assertEquals(0, VpmRscManager.getContexts("P2", "OrgB", "", token).length);
    }

    @Test
    public void errorsGiveNull() {
        // With the file missing, each lookup fails. Fresh keys ("u-missing", "P-missing") keep
        // cached answers out of the way.
        System.setProperty("ews0infra.directory", file.getPath() + ".missing");
        assertNull(VpmRscManager.getPersonsAndContexts("", "", "", "", token));
        assertNull(VpmRscManager.getContextsByPerson("u-missing", token));
        assertNull(VpmRscManager.getContexts("", "", "", token));
        assertNull(VpmRscManager.getPersonsByContext("P-missing", "", "", token));
        assertNull(VpmRscManager.getPersons("db", token));
        assertNull(RscProjectServices.getRscContext(project("P1"), "Designer", token));
        System.setProperty("ews0infra.directory", file.getPath());
        // A null project gives null even though the data file can be read.
        assertNull(RscProjectServices.getRscContext(null, "OrgA", "Designer", token));
    }

    @Test
    public void contextAndPersonValues() {
        Context c = new Context("Designer", "OrgA", "P1");
        assertEquals(c, new Context("Designer", "OrgA", "P1"));
        assertEquals(c.hashCode(), new Context("Designer", "OrgA", "P1").hashCode());
        // Changing one field is enough to make two Contexts unequal.
        assertFalse(c.equals(new Context("Designer", "OrgB", "P1")));
        assertEquals("P1.OrgA.Designer", c.toString());
        Person p = new Person("u1", "Ann", "Lee");
        assertEquals(p, new Person("u1", "Ann", "Lee"));
        assertEquals(p.hashCode(), new Person("u1", "Ann", "Lee").hashCode());
        assertFalse(p.equals(new Person("u1", "Ann", "Kim")));
        assertEquals("u1.Ann.Lee", p.toString());
    }
}
