/*
 * Draws a filled bar: an optional full-size background rectangle, with a foreground rectangle on
 * top. The foreground is resized on each act from _value, a fraction of the full length along the
 * chosen axis. The range-based setter and getter convert between caller units and that fraction.
 */
package com.next.ui.components;

import com.badlogic.gdx.graphics.Color;
import com.next.actors.Graphics;
import com.next.actors.Shape;

public class ProgressBar extends Shape {
  private Color _bgColor = null;
  private Color _fgColor = null;
  private float _value = 0;
  private Graphics.Rect _rect = null;
  /**
   * When true, the fill is anchored to the right edge (HORIZONTAL) or the top edge (VERTIKAL)
   * instead of x or y 0.
   */
  public boolean _inverted = false;
  private Type _type = null;
  private boolean _integerSnapEnabled = false;
  
  public enum Type {
    HORIZONTAL, VERTIKAL
  }
  
  public ProgressBar(float width, float height, Color fgColor, Color bgColor, Type type) {
    _type = type;
    
    setWidth(width);
    setHeight(height);
    
    graphics().beginFilled();
    if (bgColor != null) {
      _bgColor = graphics().setColor(bgColor);
      graphics().rect(0, 0, getWidth(), getHeight());
    }
    
    _fgColor = graphics().setColor(fgColor);
    _rect = graphics().rect(0, 0, 0, getHeight());
    graphics().end();
  }

  public ProgressBar(float width, float height, Color fgColor, Color bgColor) {
    this(width, height, fgColor, bgColor, Type.HORIZONTAL);
  }

  public ProgressBar(int width, int height) {
    this(width, height, new Color(0f, 0f, 0f, 1f), new Color(1f, 1f, 0f, 1f));
  }


  /**
   * Stores the fraction as given, with no clamping; the rectangle is updated on the next act.
   */
  public void SetValue(float value) {
    _value = value;
  }
  
  public float GetValue(float minValue, float maxValue) {
    return (_value * (maxValue - minValue) + minValue);
  }

  public float GetValue() {
    return _value;
  }

  public void SetValue(float value, float minValue, float maxValue) {
    if (value < minValue) value = minValue;
    if (value > maxValue) value = maxValue;
    // Example: SetValue(75, 50, 100) stays 75 after clamping and gives (1/50)*25 = 0.5, and
    // GetValue(50, 100) maps this back to 0.5*50+50 = 75.
    _value = (1f / (maxValue - minValue)) * (value - minValue);
  }

  @Override
  public void act(float delta) {
    if (_rect != null) {
      if (_type == Type.HORIZONTAL) {
        // Example: on a 200-wide bar with _value 0.5, the fill is 100 wide, starting at x 100 when
        // inverted and at x 0 otherwise.
        float width = getWidth() * _value;
        
        if (_inverted)
          _rect.x = getWidth() - width;
        else
          _rect.x = 0;
        
        _rect.setWidth(width);
        _rect.setHeight(getHeight());
        
      } else {
        float height = getHeight() * _value;
        
        if (_inverted)
          _rect.y = getHeight() - height; 
        else
          _rect.y = 0;
        
        _rect.setWidth(getWidth());
        _rect.setHeight(height);
      }
    }

    super.act(delta);
  }

  public void setBackgroundColor(Color color) {
    _bgColor.set(color);
  }

  public void setForegroundColor(Color color) {
    _fgColor.set(color);
  }
  
}
