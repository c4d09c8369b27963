/*
 * Holds a coordinate pair and converts it to and from InDesign Unit values, always ordered y
 * first, then x, as in the constructor parameters.
 */
package com.renrera.framework.indesign.geometry;

import com.adobe.ids.Unit;
import com.adobe.ids.UnitUtils;

public class Point
{
    private double m_x, m_y;
    
    public Point(Unit[] a_units)
    {
        this(a_units[0], a_units[1]);
    }
    
    public Point(Unit a_uY, Unit a_uX)
    {
        this(a_uY.asDouble(), a_uX.asDouble());
    }
    
    public Point(double a_y, double a_x)
    {
        m_y = a_y;
        m_x = a_x;
    }
    
    public double getX()
    {
        return m_x;
    }
    
    public double getY()
    {
        return m_y;
    }
    
    /**
     * Writes y at a_startIndex and x at a_startIndex+1 into the caller's array and returns that
     * same array, so the array needs two free slots from the start index.
     */
    public Unit[] toUnits(Unit[] a_dest, int a_startIndex)
    {
        a_dest[a_startIndex] = UnitUtils.createDouble(m_y);
        a_dest[a_startIndex+1] = UnitUtils.createDouble(m_x);
        return a_dest;
    }
    
    public Unit[] toUnits()
    {
        return toUnits(new Unit[2], 0);
    }
}
