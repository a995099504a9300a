package com.ds.lcajappbase.lcajpnoservices;

/**
 * Value holder for a person's id, first name and last name. All three fields must be non-null
 * before equals or hashCode is called, since both dereference them.
 */
public class Person {
    private String id;
    private String firstName;
    private String lastName;
    
    public Person(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }
    
    /**
     * The dots are not escaped, so the last name "Lee.Jr" gives "u1.Ann.Lee.Jr", whose parts
     * cannot be told apart again by splitting.
     */
    public String toString() {
        // Order is id.firstName.lastName, e.g. "u1.Ann.Lee", matching the order VpmRscManager
        // parses from server strings.
        return (new StringBuffer()).append(id).append(".").append(firstName).append(".").append(lastName).toString();
    }
    
    public boolean equals(Object obj) {
        boolean equals = false;
        // A null or a non-Person argument is never equal; the fields are checked only for a
        // Person.
        if (obj instanceof Person) {
            Person p = (Person) obj;
            equals = id.equals(p.getId()) && firstName.equals(p.getFirstName()) && lastName.equals(p.getLastName());
        }
        return equals;
    }
    
    public int hashCode() {
        // Sum of the three field hashes, so equal persons always hash equally.
        return id.hashCode() + firstName.hashCode() + lastName.hashCode();
    }
    
    public String getId() {
        return id;
    }
    
    public String getFirstName() {
        return firstName;
    }
    
    public String getLastName() {
        return lastName;
    }
}
