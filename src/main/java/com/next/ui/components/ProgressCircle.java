/*
 * Draws a 24-segment filled arc that starts at _start degrees and shows a value as an angle.
 * setValue normalises and clamps to 0..1, and setNormedValue turns this into degrees for setAngle.
 * On each act, the colour is blended between _endColor and _startColor by the arc's share of a
 * full circle.
 */
package com.next.ui.components;

import com.badlogic.gdx.graphics.Color;
import com.next.actors.Graphics;
import com.next.actors.Shape;

public class ProgressCircle extends Shape {
  private final Graphics.Arc _arc;
  private final int _segments;
  private final Color _color;

  private Color _startColor = Color.GREEN;
  private Color _endColor = Color.RED;
  public boolean _closing = true;
  public boolean _inverting = false;

  public float _start = 90;

  public ProgressCircle(int radius) {
    super();
    
    _segments = 24;    
    Graphics graphics = graphics();
    graphics.lineWidth(10);
    graphics.beginFilled();
    _color = graphics.setColor(_startColor);
    _arc = graphics.arc(0, 0, radius, _start, 0, _segments);
    graphics.end();
    
    updateColor();
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    
    updateColor();
  }

  private void updateColor() {
    final float alpha = getNormedValue();
    // Example: an alpha of 1 gives _startColor, 0 gives _endColor, and 0.75 is three quarters of
    // the way from end to start.
    _color.set(_endColor).lerp(_startColor, alpha);
  }

  public void setAngle(float degrees) {
    // When inverting, the start angle moves with the value: with _start 90 and 90 degrees, the arc
    // starts at 180.
    if (_inverting)
      _arc._start = (_start + degrees) % 360;
    else
      _arc._start = _start;
    
    // When closing, the arc shows what remains, so getNormedValue returns the inverse:
    // setNormedValue(0.25) sets 90 degrees, and the arc becomes 270 degrees, read back as 0.75.
    if (_closing)
      _arc._degrees = 360 - Math.min(degrees, 360);
    else
      _arc._degrees = Math.min(degrees, 360f);
  }

  public void setNormedValue(float alpha) {
    float degrees = alpha * 360;
    setAngle(degrees);
  }

  public float getNormedValue() {
    return ((1f / 360f) * _arc._degrees);
  }

  public void setValue(float value, float minValue, float maxValue) {
    if (value < minValue) {
      value = minValue;
    }

    if (value > maxValue) {
      value = maxValue;
    }

    float normed = (1f / (maxValue - minValue)) * (value - minValue);

    setNormedValue(normed);
  }
}
