/*
 * Closed one-dimensional interval whose start never exceeds its end; Rectangle uses it as an axis
 * projection to test overlap.
 */
package com.renrera.framework.indesign.geometry;

public class Line
{
    private double m_start, m_end;
    
    public Line(double a_start, double a_end)
    {
        if (a_start > a_end)
            throw new IllegalArgumentException("End must not be before start ("+a_start+", "+a_end+")");
        
        m_start = a_start;
        m_end = a_end;
    }
    
    public double getStart()
    {
        return m_start;
    }
    
    public double getEnd()
    {
        return m_end;
    }
    
    /**
     * Overlap is strict: the later-starting line must begin before the earlier one ends. So [0,5]
     * and [5,8] only touch and return false, while [0,5] and [4,8] return true.
     */
    public boolean intersects(Line a_other)
    {
        Line startsFirst, startsLast;
        if (m_start < a_other.m_start)
        {
            startsFirst = this;
            startsLast = a_other;
        }
        else
        {
            startsFirst = a_other;
            startsLast = this;
        }
        return startsLast.m_start < startsFirst.m_end;
    }
}
