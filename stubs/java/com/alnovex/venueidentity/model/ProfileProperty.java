/* Stand-in for the identity SDK (com.alnovex.venueidentity), outside code: only the members this project calls. */
package com.alnovex.venueidentity.model;

public class ProfileProperty {
    private String propertyName;
    private String propertyValue;

    public String getPropertyName() { return propertyName; }

    public String getPropertyValue() { return propertyValue; }
}
