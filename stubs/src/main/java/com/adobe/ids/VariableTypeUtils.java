package com.adobe.ids;

/**
 * Stand-in, written for this project: builds VariableType values of the stand-in interface.
 */
public final class VariableTypeUtils
{
    private VariableTypeUtils()
    {
    }

    public static VariableType createString(String a_value)
    {
        VariableType vt = new VariableType();
        vt.asString(a_value);
        return vt;
    }

    public static VariableType createFile(String a_path)
    {
        VariableType vt = new VariableType();
        vt.asFile(a_path);
        return vt;
    }

    /**
     * An enumeration value, usually a four-character code such as 1851876449 ('nada').
     */
    public static VariableType createEnumeration(int a_value)
    {
        VariableType vt = new VariableType();
        vt.asEnumeration(a_value);
        return vt;
    }
}
