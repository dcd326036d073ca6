/*
 * Draws a filled rectangle of the given size and color into a child Shape and sizes the group to
 * match. Blending is enabled around the fill.
 */
package com.next.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ColorBox extends Group
{
    private Shape _shape = null;
    
    public ColorBox(float width, float height, Color color)
    {
        _shape = new Shape();
        
        Graphics g = _shape.graphics();
        g.enableBlend();
        g.setColor(color);
        g.beginFilled();
            g.rect(0,0,width,height);
        g.end();
        g.disableBlend();
        
        addActor(_shape);
        
        // The group's own width and height are set explicitly, since adding the child actor does
        // not size the group.
        setWidth(width);
        setHeight(height);
    }
    

}
