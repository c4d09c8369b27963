/*
 * Axis-aligned box stored as top-left and bottom-right Points, built from a four-value bounds
 * array read as top, left, bottom, right. Overlap is tested per axis by projecting onto Line
 * intervals, and toUnits writes the same four-value order back.
 */
package com.renrera.framework.indesign.geometry;

import com.adobe.ids.Unit;
import com.renrera.framework.indesign.util.UnitUtil;

public class Rectangle
{
    private Point m_topLeft, m_bottomRight;
    
    /**
     * Indexes 0 and 2 are y values and 1 and 3 are x values, since Point takes y before x.
     */
    public Rectangle(double[] a_bounds)
    {
        m_topLeft = new Point(a_bounds[0], a_bounds[1]);
        m_bottomRight = new Point(a_bounds[2], a_bounds[3]);
    }

    public Rectangle(Unit[] a_bounds)
    {
        this(UnitUtil.toDoubles(a_bounds));
    }
    
    public Point getTopLeft()
    {
        return m_topLeft;
    }
    
    public Point getBottomRight()
    {
        return m_bottomRight;
    }
    
    public double getWidth()
    {
        return m_bottomRight.getX() - m_topLeft.getX();
    }
    
    public double getHeight()
    {
        return m_bottomRight.getY() - m_topLeft.getY();
    }

    /**
     * Both projections must overlap strictly: for bounds [0,0,10,10] and [10,0,20,10], the y
     * intervals [0,10] and [10,20] only touch, so the result is false. Building a projection
     * throws IllegalArgumentException when top exceeds bottom or left exceeds right.
     */
    public boolean intersects(Rectangle a_other)
    {
        return intersectsX(a_other) && intersectsY(a_other);
    }
    
    private boolean intersectsX(Rectangle a_other)
    {
        return getXProjection().intersects(a_other.getXProjection());
    }

    private Line getXProjection()
    {
        return new Line(m_topLeft.getX(), m_bottomRight.getX());
    }

    private boolean intersectsY(Rectangle a_other)
    {
        return getYProjection().intersects(a_other.getYProjection());
    }

    private Line getYProjection()
    {
        return new Line(m_topLeft.getY(), m_bottomRight.getY());
    }

    public Unit[] toUnits()
    {
        Unit[] units = new Unit[4];
        m_topLeft.toUnits(units, 0);
        m_bottomRight.toUnits(units, 2);
        return units;
    }
}
