package com.ds.lcajappbase.lcajpnoservices;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

public class RscProjectServices {
    // ##### appli trace
	private static final String TRACE_NAME = "LCAJAppBase.LCAJPNOServices.RscProjectServices";
	
	/**
	 * Gets the organization and role of a specified context.
	 * 
	 * @param iSystemDataObject DataObject whose UUID the command is run on.
	 * @param iContextID Context identifier packed as (role).(organization); without a dot it is taken as the role.
	 * @param iLogonToken Server authentication token.
	 * @return The first result of the command if success; null otherwise.
	 */
	public static ENOVIDataObject getRscContext(ENOVIDataObject iSystemDataObject, String iContextID, ENOVILogonToken iLogonToken) {
		String organization = "";
		String role = iContextID;
		
		// Splits at the first dot only: "Designer.OrgA.Sub" gives role "Designer" and organization
		// "OrgA.Sub". A leading dot (pos 0) or no dot keeps the whole string as role with an empty
		// organization. A null iContextID throws here.
		int pos1 = iContextID.indexOf('.');
		if(pos1 > 0) {
			role = iContextID.substring(0, pos1);
			organization = iContextID.substring(pos1+1);
		}
		return getRscContext(iSystemDataObject, organization, role, iLogonToken);
	}
	
	/**
	 * Gets the organization and role of a specified context.
	 * 
	 * @param iSystemDataObject DataObject whose UUID the command is run on.
	 * @param iOrgID Organization unique identifier.
	 * @param iRoleID Role unique identifier.
	 * @param iLogonToken Server authentication token.
	 * @return The first result of the command if success; null otherwise.
	 */
	public static ENOVIDataObject getRscContext(ENOVIDataObject iSystemDataObject, String iOrgID, String iRoleID, ENOVILogonToken iLogonToken) {
		// Create trace object
	      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,	     
	      		"RscProjectServices::getRscContext");
		
		ENOVIDataObject[] results = null;
		try {
			trace.println("iOrgID = [" + iOrgID + "]");
			trace.println("iRoleID = [" + iRoleID + "]");
			
			// A null organization is sent as an empty string, so the "Org" parameter is always
			// set; the role is passed as given.
			String strOrgID = (null == iOrgID ? "":iOrgID);
			
			ENOVICommand command = ENOVCommandFactory.getCommandEngine(iLogonToken);
			command.setCommandName("RscProjectGetRscContext");
			// Throws if iSystemDataObject is null; the catch below logs it and the method returns
			// null.
			command.setObject(iSystemDataObject.getObjectUUID());
						
			command.addParameter("Role", iRoleID);
			command.addParameter("Org", strOrgID);
				
			if(command.execute()) {
				results = command.getResults();
				// Only the first result is returned; any further results are ignored.
				if(null != results && results.length > 0) 
					return results[0];
			}
			else trace.printError("RscProjectGetRscContext failed");
		}
		catch(Exception e) {
			trace.printError(e);
		}
		finally {
			// Runs on every path, including the early return, so each startMethod is paired with
			// endMethod.
			trace.endMethod();
		}
		return null;
	}
	

}
