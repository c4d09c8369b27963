package com.adobe.ids;

/**
 * Stand-in, written for this project: builds Unit values of the stand-in interface.
 */
public final class UnitUtils
{
    private UnitUtils()
    {
    }

    public static Unit createDouble(double a_value)
    {
        Unit unit = new Unit();
        unit.asDouble(a_value);
        return unit;
    }
}
