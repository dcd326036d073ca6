/*
 * Draws a single line of text with a BitmapFont. Each setter calls applyProperties, which pushes
 * the actor's colour and scale into the font and sizes the actor to the measured text. draw calls
 * it again before drawing, so colour or scale changes made since the last setter take effect.
 */
package com.next.ui.components;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class TextActor extends Actor {
  private int _alignment = 0;
  private String _text = "";
  private BitmapFont _bitmapFont = null;

  public TextActor(String text, BitmapFont bitmapFont, int alignment) {
    super();
    
    // The font must be set first, because every applyProperties call, including those from the
    // next two setters, dereferences it.
    setBitmapFont(bitmapFont);

    setAlignment(alignment);
    setText(text);
  }

  public TextActor(String text, BitmapFont bitmapFont) {
    this(text, bitmapFont, Align.left);
  }

  public TextActor(String text) {
    this(text, new BitmapFont());
  }

  public TextActor(BitmapFont bitmapFont) {
    this("", bitmapFont);
  }

  public TextActor() {
    this("");
  }

  public TextActor(BitmapFont bitmapFont, int alignment) {
    this("", bitmapFont, alignment);
  }
  
  public void setBitmapFont(BitmapFont bitmapFont) {
    _bitmapFont = bitmapFont;
    applyProperties();
  }

  public void setAlignment(int alignment) {
    _alignment = alignment;
    applyProperties();
  }

  public void setText(String text) {
    _text = text;
    applyProperties();
  }
  
  public String getText() {
    return _text;
  }

  public void applyProperties() {
    _bitmapFont.setColor(getColor());
    // The smaller of the two scales is used, so the text scales uniformly and never grows past
    // either axis.
    _bitmapFont.getData().setScale(Math.min(getScaleX(), getScaleY()));

    GlyphLayout glyphLayout = new GlyphLayout(_bitmapFont, _text);

    setHeight((glyphLayout.height - 1));
    setWidth(glyphLayout.width);
  }

  @Override
  public void draw(Batch batch, float alpha) {
    applyProperties();
    
    float x = getX();
    float y = getY();
    float height = getHeight();

    // BitmapFont draws from the top edge, so shift up by the text height
    y += height;

    // With a target width of 0, alignment is relative to x: Align.center centers the line on x,
    // and Align.right ends it at x.
    _bitmapFont.draw(batch, _text, x, y, 0, _text.length(), 0, _alignment, false);
  }
}
