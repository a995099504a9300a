/*
 * Value object for one project, organization and role triple; equality and hashing use all three
 * fields, so two separately built contexts with the same strings match and can act as the same
 * hashtable key.
 */
package com.ds.lcajappbase.lcajpnoservices;

public class Context {
    private String role;
    private String organization;
    private String project;
    
    public Context(String role, String organization, String project) {
        this.role = role;
        this.organization = organization;
        this.project = project;
    }
    
    /**
     * All three fields stay null until the setters run, and equals and hashCode need every field
     * non-null.
     */
    public Context() {
    }
    
    /**
     * Joins the fields as project.organization.role, which is not the constructor's argument
     * order; for example role R, organization O and project P give "P.O.R".
     */
    public String toString() {
        return (new StringBuffer()).append(project).append(".").append(organization).append(".").append(role).toString();
    }
    
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof Context) {
            Context c = (Context) obj;
            equals = role.equals(c.getRole()) && organization.equals(c.getOrganization()) && project.equals(c.getProject());
        }
        return equals;
    }
    
    /**
     * Equal contexts give equal sums.
     */
    public int hashCode() {
        return role.hashCode() + organization.hashCode() + project.hashCode();
    }
    
    public void setRole(String role) {
        this.role = role;
    }
    
    public void setOrganization(String organization) {
        this.organization = organization;
    }
    
    public void setProject(String project) {
        this.project = project;
    }
    
    public String getRole() {
        return role;
    }
    
    public String getOrganization() {
        return organization;
    }
    
    public String getProject() {
        return project;
    }
}
