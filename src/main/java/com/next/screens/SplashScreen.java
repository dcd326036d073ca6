/*
 * Shows a logo scaled to fit the window at 70% and notifies an ILoadingListener once a Timer
 * started in show() completes. The timer advances only through act(), which render() calls every
 * frame.
 */
package com.next.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.next.actors.ImageActor;
import com.next.timer.Timer;

public class SplashScreen extends AutoScaleScreen {
    private final String _imageUrl = "images/Logo.png";
    private Timer _timer = null;
    private ILoadingListener _loadingListener = null;
    private float _frameDuration = 1;
    private long _maxCount = 1;

    public SplashScreen(Color bgColor, float duration) {
        super(bgColor);

        // Number of timer ticks needed to cover the requested duration
        _maxCount = (long) (1 / _frameDuration * duration);

        setAutoScaleType(AutoScaleType.FIT);
        setScaleAdd(0.7f);
    }

    public SplashScreen(Color bgColor) {
        this(bgColor, 1.0f);
    }

    @Override
    public Actor getActor() {
        return new ImageActor(new Texture(Gdx.files.internal(_imageUrl)));
    }

    @Override
    public void show() {
        super.show();

        _timer = new Timer(_frameDuration, _maxCount);
        _timer.addCounterListener(new Timer.ICounterListener() {
            @Override
            public void OnCount(long frame, long increments) {

            }

            @Override
            public void OnFinished() {
                if (_loadingListener != null) {
                    _loadingListener.OnFinished();
                }
            }
        });

        _timer.start();
    }

    @Override
    protected void act(float delta) {
        // _timer is created in show(), so this relies on show() running before the first render.
        _timer.update(delta);
    }

    @Override
    public void dispose() {
        super.dispose();

        // The cast holds because getActor() always returns an ImageActor, which show() stores in
        // _actor.
        ImageActor imageActor = (ImageActor) _actor;
        imageActor.dispose();

        _actor = null;
    }

    public void setLoadingListener(ILoadingListener loadingListener) {
        _loadingListener = loadingListener;
    }

    public interface ILoadingListener {
        void OnFinished();
    }
}
