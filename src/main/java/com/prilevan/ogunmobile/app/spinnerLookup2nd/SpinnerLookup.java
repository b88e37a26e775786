/*
 * Holds three separate name and value string pairs, each with a plain getter and setter; setting
 * one pair leaves the others unchanged, and every field starts null until set.
 */
package com.prilevan.ogunmobile.app.spinnerLookup2nd;

public class SpinnerLookup {
    /**
     * Fields are private, so callers reach them only through the accessors below, which do no
     * validation or trimming.
     */
    private String NameAgentType;
    private String NameCategory;
    private String ValueCategory;

    private String Name;
    private String Value;
    private String ValueAgentType;


    //Get Spinner 1
    public String getName() {
        return Name;
    }
    /**
     * Whatever is passed, including null or an empty string, is stored as given.
     */
    public void setName(String name) {
        Name = name;
    }
    public String getValue() {
        return Value;
    }
    public void setValue(String value) {
        Value = value;
    }
    //Get Spinner 2
    public String getNameAgentType() {
        return NameAgentType;
    }
    public void setNameAgentType(String nameagent) {
        NameAgentType = nameagent;
    }
    public String getValueAgentType() {
        return ValueAgentType;
    }
    public void setValueAgentType(String valueagent) {
        ValueAgentType = valueagent;
    }
    //Get Spinner 3

    public String getNameCategory() {
        return NameCategory;
    }
    public void setNameCategory(String namecategory) {
        NameCategory = namecategory;
    }
    public String getValueCategory() {
        return ValueCategory;
    }
    public void setValueCategory(String valuecategory) {
        ValueCategory = valuecategory;
    }


}
