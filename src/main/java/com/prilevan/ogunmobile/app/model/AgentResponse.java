/*
 * Holds an agent's registration and contact details as public strings, on top of the status fields
 * inherited from ResponseStatus.
 */
package com.prilevan.ogunmobile.app.model;

import com.prilevan.ogunmobile.app.remote.model.ResponseStatus;

public class AgentResponse extends ResponseStatus {

    public String urAgentName;
    public String urAgentTin;
    public String urRCNO;
    public String urRegistrationDate;
    public String urPhoneNo;
    public String urEmail;
    public String urSector;
    public String urSubSector;
    public String urAddress;
}
