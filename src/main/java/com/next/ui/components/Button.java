/*
 * Provides a pressable button: a Group whose base child draws one atlas region picked from the
 * pressed and toggle state, plus an optional image child drawn on top. A scene2d input listener
 * sets the pressed flag on touch down, clears it on release, flips the toggle when released over
 * the button and notifies every IButtonListener. While pressed, act fires OnHold each frame.
 * press() and up() drive the same pressed state from code.
 */
package com.next.ui.components;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import java.util.ArrayList;
import java.util.List;

public class Button extends Group {
  /**
   * Touch down fires OnDown; release fires OnUp if the pointer is still over the button, otherwise
   * OnRaised, then OnLeave; press() fires OnPressed and up() fires OnUp.
   */
  public interface IButtonListener {
    public void OnDown(Button button);
    public void OnLeave(Button button);
    public void OnUp(Button button);
    public void OnRaised(Button button);
    public void OnPressed(Button button);
    public void OnHold(Button button, float delta);
  }

  private Actor _base = null;
  private ActorGestureListener _actorGestureListener = null;
  private boolean _pressed = false;
  private Actor _image = null;
  private TextureAtlas _textureAtlas = null;
  /**
   * When true and toggle regions were given, the base draws from the toggle regions, picked by
   * _toggle, instead of the normal and pressed ones.
   */
  public boolean _raster = false;
  public boolean _toggle = false;
  /**
   * Set by enter and cleared by exit; at release it decides whether the toggle flips and whether
   * OnUp or OnRaised is sent.
   */
  private boolean _over = false;
  private List<IButtonListener> _buttonListeners = null;
  private Object _data = null;
  private String _id = "";
  
  public Button(TextureAtlas textureAtlas, String normal, String pressedTexture, String imageToggleNormal, String imageTogglePressed) {
    super();
    
    _textureAtlas = textureAtlas;
    _buttonListeners = new ArrayList<Button.IButtonListener>();    
    
    // Must run before sizing, because it creates _base; the group takes the size of the normal
    // region.
    initVisuals(textureAtlas, normal, pressedTexture, imageToggleNormal, imageTogglePressed);
  
    setWidth(_base.getWidth());
    setHeight(_base.getHeight());
    initListeners();

  }

  public Button(TextureAtlas textureAtlas, String normal, String pressedTexture) {
    this(textureAtlas, normal, pressedTexture, null, null);
  }

  @Override
  public void act(float delta) {
    // OnHold gets the frame delta on every act while pressed, whether the press came from touch or
    // from press().
    if (_pressed) {
      for (IButtonListener xListener : _buttonListeners) xListener.OnHold(this, delta);
    }
    
    super.act(delta);
  }
  
  private void initVisuals(TextureAtlas textureAtlas, String normal, String pressed, String imageToggleOnNormal, String imageToggleOnPressed) {
    final TextureRegion normal_tr = textureAtlas.findRegion(normal);
    final TextureRegion pressed_tr = textureAtlas.findRegion(pressed);
    final TextureRegion toggle_normal_tr = (imageToggleOnNormal != null) ? textureAtlas.findRegion(imageToggleOnNormal) : null;
    final TextureRegion toggle_pressed_tr = (imageToggleOnNormal != null) ? textureAtlas.findRegion(imageToggleOnPressed) : null;
    
    _base = new Actor() {
      @Override
      public void draw(Batch batch, float alpha) {
        // Example: with _raster off, it shows the normal region, or the pressed one while held;
        // with _raster on, _toggle true shows toggle normal (toggle pressed while held), and
        // _toggle false shows toggle pressed whether held or not.
        TextureRegion tr = normal_tr;
        if (_pressed) tr = pressed_tr;
        
        if (toggle_normal_tr != null && _raster) {
          if (_toggle) {
            tr = toggle_normal_tr;                
            if (_pressed) {
              tr = toggle_pressed_tr;
            }
          } else {
            tr = toggle_pressed_tr;
          }
        }
        
        batch.draw(tr , getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
      }
    };
    
    // The box comes from the normal region only, so the pressed and toggle regions are stretched
    // to fit it.
    _base.setBounds(0, 0, normal_tr.getRegionWidth(), normal_tr.getRegionHeight());
    
    addActor(_base);
  }
  
  public boolean IsPressed() {
    return _pressed;
  }
  
  private void initListeners() {
    addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        _pressed = true;
        for (IButtonListener xListener : _buttonListeners) xListener.OnDown(Button.this);
        
        // Returning true makes scene2d send the matching touchUp to this listener; without it, no
        // release callbacks would fire.
        return true;
      }
      
      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // The toggle flips only if the pointer is released over the button, so dragging off before
        // release leaves it unchanged.
        if (_over) _toggle = !_toggle;
        
        _pressed = false;
        for (IButtonListener xListener : _buttonListeners) {
          if (_pressed == false) {
            if (_over) {
              xListener.OnUp(Button.this);              
            } else {
              xListener.OnRaised(Button.this);
            }

            xListener.OnLeave(Button.this);
          }
        } 
      }
      
      @Override
      public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        _over = true;
      }
      
      @Override
      public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        _over = false;
      }
      
    });
  }
  
  public void setImage(Actor actor, float offsetX, float offsetY, boolean center) {
    _image = actor;
    addActor(_image);
    
    if (center) {
      // Centering uses the group's size, which is the normal region's size; with center false,
      // both offsets are ignored and the actor keeps its own position.
      _image.setX((getWidth() / 2) - (_image.getWidth() / 2) + offsetX);
      _image.setY((getHeight() / 2) - (_image.getHeight() / 2) + offsetY);
    }
  }
  
  public void setImage(String textureName, float offsetX, float offsetY, boolean flipX) {
    setImage(textureName, offsetX, offsetY);
    
    if (flipX) {
      // A scale of -1 mirrors about the origin at x 0. Moving x by the image width keeps the
      // mirrored image in the same box, centered and offset.
      _image.setX(_image.getX() + _image.getWidth());
      _image.setScaleX(-1f);
    }
  }

  public void setImage(String textureName, float offsetX, float offsetY) {
    final TextureRegion image_region = _textureAtlas.findRegion(textureName);
    
    _image = new Actor() {
      @Override
      public void draw(Batch batch, float alpha) {
        float scale = 1f;
        // The image shrinks by 2% while pressed, scaled about the actor's origin.
        if (_pressed)
          scale = 0.98f;
        
        batch.draw(image_region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX() * scale, getScaleY() * scale, getRotation());
      }
    };
    
    _image.setBounds(0, 0, image_region.getRegionWidth(), image_region.getRegionHeight());
    
    addActor(_image);   
    
    // The int cast snaps the image to whole pixels: a 100-wide button with a 33-wide image and
    // offset 0 gives 33.5, which becomes 33.
    _image.setX((int)((getWidth() / 2) - (_image.getWidth() / 2) + offsetX));
    _image.setY((int)((getHeight() / 2) - (_image.getHeight() / 2) + offsetY));

  }
  
  public void addButtonListener(IButtonListener buttonListener) {
    _buttonListeners.add(buttonListener);
  }

  public void removeButtonListener(IButtonListener buttonListener) {
    _buttonListeners.remove(buttonListener);
  }

  public void setUserData(Object userData) {
    _data = userData;
  }
  
  public Object getUserData() {
    return _data;
  }

  public Actor getImage() {
    return _image;
  }

  /**
   * Shows the pressed visuals and starts OnHold without a touch, but sends OnPressed rather than
   * OnDown; up() ends it with OnUp only, with no toggle flip and no OnLeave.
   */
  public void press() {
    _pressed = true;
    
    for (IButtonListener xListener : _buttonListeners) {
      xListener.OnPressed(Button.this);
    }
  }

  public void up() {
    _pressed = false;
    for (IButtonListener xListener : _buttonListeners) {
      xListener.OnUp(Button.this);
    }
  }

  public void setId(String id) {
    _id = id;
    
  }

  public String getId() {
    return _id;
  }

}
