/*
 * Fetches people and their contexts (project, organization, role) from the server by running named
 * client commands with string parameters, and turns the string results into Person and Context
 * arrays. Lookups of one person's contexts and of one context's persons are cached in two static
 * tables. Each table is created on the first call to its public method and is never cleared, while
 * the filter-based lookups bypass the caches. Two private helpers run a command, pair up three
 * parallel result arrays by index, and store the result only when given a key. A failed command or
 * a missing result array yields null.
 */
package com.ds.lcajappbase.lcajpnoservices;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class VpmRscManager {
    private static final String TRACE_NAME                = "LCAJAppBase.LCAJPNOServices.VpmRscManager";
    private static final String FIELD_SEPARATOR           = ".";
    private static final String CONTENT_SEPARATOR         = "&";

    /**
     * Maps the personNameId given to getContextsByPerson to its Context array; it stays null until
     * that method first runs.
     */
    private static Hashtable _contextsByPerson;
    /**
     * Maps the three context filters, joined with dots, to the Person array returned for them; it
     * stays null until getPersonsByContext first runs.
     */
    private static Hashtable _personsByContext;

    /***
    * Get the persons and corresponding contexts
    * param p0, p1, p2, p3 - filters sent to the server as Param0..Param3
    * param token - server authentication token
    * return hashtable: key == Person, value == array of corresponding contexts
    */
    public static Hashtable getPersonsAndContexts(String p0, String p1, String p2, String p3, ENOVILogonToken token) {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
				"VpmRscManager::getPersonsAndContexts");
        // The finally block ends the trace on every path, including both early null returns.
        try {
        ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("VDO_GetPersonContextsBy",token);
        cmd.setParameter("Param0", p0);
        cmd.setParameter("Param1", p1);
        cmd.setParameter("Param2", p2);
        cmd.setParameter("Param3", p3);
        if(!cmd.execute()) {
        	trace.println("******VDO_GetPersonContextsBy: error at server******");
            return null;
        }

        // Each entry packs one person and their contexts as "id.first.last&proj.org.role&...". For
        // example, "u1.Ann.Lee&P1.O1.R1&P2.O2.R2" gives person u1/Ann/Lee with two contexts.
        String[] arr = cmd.getStringResults("personContexts");
        if(arr == null) {
        	trace.println("VDO_GetPersonContextsBy returns no result from server!");
            return null;
        }
        int psize = arr.length;
        trace.println("Projects size: "+psize);
		
        Hashtable htOut = new Hashtable(psize);
        
        for(int i=0; i<psize; i++) {
		    String strPersonAndContexts = arr[i];
			
		    int pos = strPersonAndContexts.indexOf(CONTENT_SEPARATOR);
		    String strPerson = strPersonAndContexts;
		    String strContexts = "";
		    // If there is no '&', or it is the first character, the whole entry is read as the
		    // person and the person gets no contexts.
		    if (pos > 0) {
		    	strPerson = strPersonAndContexts.substring(0, pos);
		    	strContexts = strPersonAndContexts.substring(pos+1);
		    }
		
		    pos = strPerson.indexOf(FIELD_SEPARATOR);
		    String userID = "";
		    String userFirstName = "";
		    String userLastName = "";
		    // Without a dot, id, first name and last name all stay empty. With only one dot, the
		    // id is set and both names stay empty. The last name keeps any further dots.
		    if (pos > 0) {
		    	userID = strPerson.substring(0, pos);
		    	String strPersonAttribs = strPerson.substring(pos+1);
		    	pos = strPersonAttribs.indexOf(FIELD_SEPARATOR);
		    	if (pos > 0) {
		    		userFirstName = strPersonAttribs.substring(0, pos);
		    		userLastName = strPersonAttribs.substring(pos+1);
		    	}
		    }
		    
		    Person person = new Person(userID, userFirstName, userLastName);
			trace.println("\tPerson "+i+": "+person.toString());
		    
		    // StringTokenizer skips empty tokens, so "a&&b" gives two contexts, not three.
		    StringTokenizer strTok = new StringTokenizer(strContexts, CONTENT_SEPARATOR);
		    int csize = strTok.countTokens();
		    Context[] arrContexts = new Context[csize];
		    for (int j=0; j<csize; j++) {
		    	String strContext = strTok.nextToken();
		    	
		    	pos = strContext.indexOf(FIELD_SEPARATOR);
		    	String ctxtProject = "";
		    	String ctxtOrganization = "";
		    	String ctxtRole = "";
		    	// This uses the same dot rules as the person fields, with the role taking whatever
		    	// follows the second dot.
		    	if (pos > 0) {
		    		ctxtProject = strContext.substring(0, pos);
		    		String strCtxtAttribs = strContext.substring(pos+1);
		    		pos = strCtxtAttribs.indexOf(FIELD_SEPARATOR);
		    		if (pos > 0) {
		    			ctxtOrganization = strCtxtAttribs.substring(0, pos);
		    			ctxtRole = strCtxtAttribs.substring(pos+1);		    			
		    		}
		    	}
		    	// Context's constructor takes the role first and the project last.
		    	arrContexts[j] = new Context(ctxtRole, ctxtOrganization, ctxtProject);
				trace.println("\tContext "+j+": "+arrContexts[j].toString());
		    }
		    htOut.put(person, arrContexts);
		}
        
        return htOut;
        } finally {
            trace.endMethod();
        }
    }

    /***
    * Get the contexts used by the person
    * param personNameId - the person name/id
    * param token - server authentication token
    * return array of one person's available contexts
    */
    public static Context[] getContextsByPerson(String personNameId, ENOVILogonToken token) {
        // The table must exist before getContextsByExcutingCmd stores into it under this key.
        if(_contextsByPerson == null){
            _contextsByPerson = new Hashtable();
        }
        Context[] contexts = (Context[])_contextsByPerson.get(personNameId);
        // A cached array is returned without calling the server. A failed call stores nothing, so
        // the next call tries the server again.
        if(contexts != null){
            return contexts;
        }

        ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("VDO_GetContextsByPerson",token);
        cmd.setParameter("Param0", personNameId);
        // Passing the id as the key makes the helper cache the result.
        return getContextsByExcutingCmd(cmd, personNameId);        
    }      
      
    /***
    * Get the contexts according to 3 filters
    * param p0, p1, p2 - filters sent to the server as Param0..Param2
    * param token - server authentication token
    * return array of available contexts given the 3 keywords 
    */
    public static Context[] getContexts(String p0, String p1, String p2, ENOVILogonToken token) {
        ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("VDO_GetContextsBy",token);
        cmd.setParameter("Param0", p0);
        cmd.setParameter("Param1", p1);
        cmd.setParameter("Param2", p2);
        // A null key keeps these filter results out of the cache.
        return getContextsByExcutingCmd(cmd, null);
    }    

    /***
    * Get the persons using the given context
    * param p0, p1, p2 - the given context fields, sent as Param0..Param2
    * param token - server authentication token
    * return array of persons using the given context
    */
    public static Person[] getPersonsByContext(String p0, String p1, String p2, ENOVILogonToken token) {
        if(_personsByContext == null){
            _personsByContext = new Hashtable();
        }
        // Filters "A", "B", "C" give the key "A.B.C".
        String key = p0 + FIELD_SEPARATOR + p1 + FIELD_SEPARATOR + p2;
        Person[] persons = (Person[])_personsByContext.get(key);
        if(persons != null){
            return persons;
        }

        ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("VDO_GetPersonsByContext",token);
        cmd.setParameter("Param0", p0);
        cmd.setParameter("Param1", p1);
        cmd.setParameter("Param2", p2);
        // Passing the key makes the helper cache the result.
        return getPersonsByExcutingCmd(cmd,key);  
    }    
      
    /***
    * Get the persons
    * param db - filter sent to the server as Param0
    * param token - server authentication token
    * return array of persons
    */
    public static Person[] getPersons(String db, ENOVILogonToken token) {
        ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("VDO_GetPersonsBy",token);
        cmd.setParameter("Param0", db);
        // A null key keeps these results out of the cache.
        return getPersonsByExcutingCmd(cmd, null);
    }


    /**
     * This runs cmd and builds a Context from the i-th project, organization and role. It caches
     * the array under key when key is non-null; only getContextsByPerson passes a key, and it has
     * already created the table.
     */
    private static Context[] getContextsByExcutingCmd(ENOVIClientCommand cmd, String key) {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
				"VpmRscManager::getContextsByExcutingCmd");
        try {
		if(!cmd.execute()){
					trace.println("******"+"getContextsByExcutingCmd"+": error at server******");
		    return null;
		}
        String[] projects = cmd.getStringResults("projects");
        String[] organizations = cmd.getStringResults("organizations");
        String[] roles = cmd.getStringResults("roles");
        if(projects == null || organizations == null || roles == null) {
			trace.println("getContextsByExcutingCmd returns no result from server!");
            return null;
        }
        Context[] contexts = null;
        
        int psize = projects.length;
        int osize = organizations.length;
        int rsize = roles.length;
		
		trace.println("Projects size: "+psize);
		trace.println("Organizations size: "+osize);
		trace.println("Roles size: "+rsize);
        
        // The projects length sets the count. The other two arrays are indexed by the same i, so
        // each needs at least that many entries, and any extra entries are ignored. An empty
        // projects array gives an empty array, which is still cached.
        contexts = new Context[psize];
        for(int i=0; i<psize; i++){
            String role = roles[i];
            String org = organizations[i];
            String project = projects[i];
            Context context = new Context(role, org, project);
			trace.println("\tContext "+i+": "+context.toString());
            contexts[i] = context;
        }

        if(key != null){
            _contextsByPerson.put(key,contexts);
        }

        return contexts;
        } finally {
            trace.endMethod();
        }
    }
      
    /**
     * This runs cmd and builds a Person from the i-th id, first name and last name. It caches the
     * array under key when key is non-null; only getPersonsByContext passes a key, and it has
     * already created the table.
     */
    private static Person[] getPersonsByExcutingCmd(ENOVIClientCommand cmd, String key) {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
				"VpmRscManager::getPersonsByExcutingCmd");
        try {
		if(!cmd.execute()){
					trace.println("******"+"getPersonsByExcutingCmd"+": error at server******");
		    return null;
		}
        String[] userIDs = cmd.getStringResults("ids");
        String[] firstNames = cmd.getStringResults("firstNames");
        String[] lastNames = cmd.getStringResults("lastNames");
        if(userIDs == null || firstNames == null || lastNames == null) {
			trace.println("getPersonsByExcutingCmd returns no result from server!");
            return null;
        }

        Person[] persons = null;
        int idsize = userIDs.length;
        int fnsize = firstNames.length;
        int lnsize = lastNames.length;
		
		trace.println("User IDs size: "+idsize);
		trace.println("First Names size: "+fnsize);
		trace.println("Last Names size: "+lnsize);
        
        // The ids length sets the count. firstNames and lastNames need at least that many entries,
        // and an empty ids array yields an empty array that is still cached.
        persons = new Person[idsize];
        for(int i=0; i<idsize; i++){
            String lName = lastNames[i];
            String fName = firstNames[i];
            String id = userIDs[i];
            Person person = new Person(id, fName, lName);
			trace.println("\tPerson "+i+": "+person.toString());
            persons[i] = person;
        }

        if(key != null){
            _personsByContext.put(key, persons);
        }

        return persons;
        } finally {
            trace.endMethod();
        }
    }       
}
