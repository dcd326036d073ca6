/*
 * Provides a base Screen that asks its subclass for one root actor, scales and places it against
 * the current window size according to an AutoScaleType, and draws it through a Stage. The stage
 * uses a ScreenViewport that shares the screen's camera and SpriteBatch, so stage units match
 * window pixels with the origin at the bottom-left. show() builds and places the actor once.
 * render() runs the subclass act hook before clearing and drawing the stage. hide() releases the
 * stage and batch through dispose(). Native size, scale type and scale multiplier must be set
 * before show() to take effect.
 */
package com.next.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.next.utils.Fitter;

public abstract class AutoScaleScreen implements Screen {
    public enum AutoScaleType {
        NORMAL,
        CENTER,
        FILL_BY_NATIVE,
        FILL,
        FILL_DOWN,
        FIT,
        FIT_DOWN,
    }

    /**
     * Reference size read only by FILL_BY_NATIVE, in place of the actor's own width and height.
     */
    private float _nativeWidth = 800;
    private float _nativeHeight = 480;
    private AutoScaleType _autoScaleType = AutoScaleType.FIT;
    private Color _clearColor = null;
    /**
     * Multiplier passed to every Fitter call. In CENTER it is applied straight to the actor's
     * current scale, e.g. a scale of 1 with 0.7 becomes 0.7.
     */
    private float _scaleAdd = 1.0f;
    protected Actor _actor = null;

    protected final SpriteBatch _spriteBatch;
    protected final OrthographicCamera _camera;
    protected final Stage _stage;

    public AutoScaleScreen(Color bgColor) {
        _clearColor = bgColor;

        _spriteBatch = new SpriteBatch();
        _camera = new OrthographicCamera();
        Viewport viewport = new ScreenViewport();
        viewport.setCamera(_camera);
        // Because the batch is handed to the Stage, libGDX's Stage does not dispose it itself, so
        // dispose() frees both.
        _stage = new Stage(viewport, _spriteBatch);
    }

    public AutoScaleScreen() {
        // Defaults to an opaque grey clear color.
        this(Color.valueOf("666666ff"));
    }

    @Override
    public void render(float delta) {
        // The subclass hook runs first, so any timers or loading it drives are updated before the
        // stage acts and draws this frame.
        act(delta);

        if (_stage != null) {
            // The clear color must be non-null, since its components are read here every frame.
            Gdx.gl.glClearColor(_clearColor.r, _clearColor.g, _clearColor.b, _clearColor.a);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            _stage.act(delta);
            _stage.draw();
        }
    }

    protected void act(float delta) {

    }

    /**
     * The viewport follows the new size. Scaling is applied only in show(), so a window resize
     * leaves the actor at its old size and position.
     */
    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so stage coordinates stay window pixels counted from
        // the bottom-left corner.
        _stage.getViewport().update(width, height, true);
    }

    private void applyScale() {
        Actor actor = getActor();
        // Keeps the built actor in _actor so subclasses can reach it later, e.g. to dispose its
        // texture.
        _actor = actor;

        applyScaleType(actor);

        _stage.addActor(actor);
    }

    @Override
    public void show() {
        applyScale();
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        if (_stage != null) {
            _stage.dispose();
        }

        if(_spriteBatch != null) {
            _spriteBatch.dispose();
        }
    }

    public void setNativeWidth(float width) {
        _nativeWidth = width;
    }

    public void setNativeHeight(float height) {
        _nativeHeight = height;
    }

    public void setAutoScaleType(AutoScaleType type) {
        _autoScaleType = type;
    }

    public void setScaleAdd(float scale) {
        _scaleAdd = scale;
    }

    private void applyScaleType(Actor main) {
        applyScaleType(main, false);
    }

    /**
     * With integerSnap, the position is truncated to whole pixels after placement.
     */
    private void applyScaleType(Actor actor, boolean integerSnap) {
        // Every sizing case measures against a rectangle that covers the whole window. NORMAL
        // falls through to default and leaves the actor untouched.
        switch (_autoScaleType) {
            case CENTER: {
                float displayWidth = Gdx.graphics.getWidth();
                float displayHeight = Gdx.graphics.getHeight();

                actor.setScale(actor.getScaleX() * _scaleAdd, actor.getScaleY() * _scaleAdd);

                Fitter.centerActorToRectangle(
                        actor,
                        new Rectangle(0,0, displayWidth, displayHeight)
                );

                break;
            }
            // Works like FILL, but it is measured against the configured native size rather than
            // the actor's own width and height.
            case FILL_BY_NATIVE: {
                float displayWidth = Gdx.graphics.getWidth();
                float displayHeight = Gdx.graphics.getHeight();

                Fitter.fillActorToRectangle(
                        actor,
                        new Rectangle(0,0, displayWidth, displayHeight),
                        _nativeWidth,
                        _nativeHeight,
                        _scaleAdd
                );

                break;
            }
            case FILL: {
                float displayWidth = Gdx.graphics.getWidth();
                float displayHeight = Gdx.graphics.getHeight();

                Fitter.fillActorToRectangle(
                        actor,
                        new Rectangle(0,0, displayWidth, displayHeight),
                        actor.getWidth(),
                        actor.getHeight(),
                        _scaleAdd
                );

                break;
            }
            case FILL_DOWN: {
                float displayWidth = Gdx.graphics.getWidth();
                float displayHeight = Gdx.graphics.getHeight();

                Fitter.fillActorToRectangle(
                        actor,
                        new Rectangle(0,0, displayWidth, displayHeight),
                        actor.getWidth(),
                        actor.getHeight(),
                        _scaleAdd
                );

                // After filling, this pins the actor's bottom edge to the bottom of the window and
                // drops whatever vertical offset Fitter chose.
                actor.setY(0);

                break;
            }
            case FIT: {
                float displayWidth = Gdx.graphics.getWidth();
                float displayHeight = Gdx.graphics.getHeight();

                Fitter.fitActorToRectangle(
                        actor,
                        new Rectangle(0,0, displayWidth, displayHeight),
                        _scaleAdd
                );

                break;
            }
            case FIT_DOWN: {
                float displayWidth = Gdx.graphics.getWidth();
                float displayHeight = Gdx.graphics.getHeight();

                Fitter.fitActorToRectangle(
                        actor,
                        new Rectangle(0,0, displayWidth, displayHeight),
                        _scaleAdd
                );

                // As in FILL_DOWN, the fitted actor is moved down to the bottom edge.
                actor.setY(0);

                break;
            }
            default: break;
        }

        if (integerSnap) {
            // The int cast truncates toward zero, e.g. 12.7 becomes 12 and -3.5 becomes -3.
            actor.setX((int)actor.getX());
            actor.setY((int)actor.getY());
        }
    }

    /**
     * Called on each show(). The returned actor becomes the scaled root that is added to the
     * stage.
     */
    public abstract Actor getActor();

    public Stage getStage() {
        return _stage;
    }

    public SpriteBatch getSpriteBatch() {
        return _spriteBatch;
    }

    public OrthographicCamera getCamera() {
        return _camera;
    }
}
