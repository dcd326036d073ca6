/*
 * Shows a cover image scaled with FILL, lays a full-width progress bar over it, and reports
 * asset-loading progress from the shared LevelAssets object. show() places the image, then the
 * bar, then registers a load listener. act() pumps LevelAssets.update() each frame, which drives
 * the listener callbacks that set the bar's value. When loading finishes, the bar is set to full
 * and a Timer is started. Only when that timer completes is the listener removed and the
 * ILoadingListener notified.
 */
package com.next.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.next.Assets;
import com.next.actors.ImageActor;
import com.next.assets.ILoadListener;
import com.next.assets.LevelAssets;
import com.next.timer.Timer;
import com.next.ui.components.ProgressBar;

public class LoadingScreen extends AutoScaleScreen {
    private ImageActor _imageActor;
    private ImageActor _imageActor1;
    private final String _imageUrl = "images/Cover.png";

    private ILoadingListener _loadingListener = null;

    private ProgressBar _progressBar = null;
    /**
     * Fraction of the stage height given to the bar, e.g. a stage 480 high gives a bar 48 high.
     */
    private final float _progressBarScreenspaceHeight = 0.1f;

    private Timer _timer = null;

    private LevelAssets _levelAssets = Assets.GetInstance();
    private ILoadListener _loadListener = null;

    private Color _fgColor_bar;
    private Color _bgColor_bar;

    public LoadingScreen(Color bgColor, Color fgColor_bar, Color bgColor_bar) {
        super(bgColor);

        _fgColor_bar = fgColor_bar;
        _bgColor_bar = bgColor_bar;

        setAutoScaleType(AutoScaleType.FILL);
    }

    @Override
    public void show() {
        super.show();

        Stage stage = getStage();

        _progressBar = new ProgressBar(stage.getWidth(), stage.getHeight() * _progressBarScreenspaceHeight, _fgColor_bar, _bgColor_bar);
        _progressBar.SetValue(0);

        // The bar is added after super.show() has placed the cover, so it draws on top of it.
        getStage().addActor(_progressBar);

        // The listener is registered only once _progressBar exists, because every callback writes
        // to it.
        loadAssets();
    }

    private void loadAssets() {
        _loadListener = new ILoadListener() {
            @Override
            public void OnBegin() {
                _progressBar.SetValue(0);
            }

            @Override
            public void OnLoading(float value) {
                _progressBar.SetValue(value);
            }

            @Override
            public void OnFinished() {
                _progressBar.SetValue(1);
                // Short delay before reporting that loading has finished
                _timer = new Timer(1, 1);
                Timer.ICounterListener counterListener = new Timer.ICounterListener() {
                    @Override
                    public void OnCount(long frame, long increments) {

                    }

                    @Override
                    public void OnFinished() {
                        // The timer is stopped inside its own completion callback before control
                        // passes to _onFinished.
                        _timer.stop();
                        _onFinished();
                    }
                };
                _timer.addCounterListener(counterListener);
                _timer.start();
            }
        };

        _levelAssets.AddLoadListener(_loadListener);
    }

    private void _onFinished() {
        // Unregisters first, so no further load callbacks touch the bar after the caller has been
        // notified.
        _levelAssets.RemoveLoadListener(_loadListener);
        _loadListener = null;

        if (_loadingListener != null) {
            _loadingListener.OnFinished();
        }
    }

    @Override
    public Actor getActor() {
        Group group = new Group();
        // The group takes the texture's size so that scaling works from the image's dimensions.
        // _imageActor keeps a reference for dispose().
        ImageActor imageActor = new ImageActor(new Texture(Gdx.files.internal(_imageUrl)));
        group.setWidth(imageActor.getWidth());
        group.setHeight(imageActor.getHeight());

        _imageActor = imageActor;
        group.addActor(imageActor);

        return group;
    }

    @Override
    protected void act(float delta) {
        if (_timer != null) {
            // _timer stays null until loading finishes, so it only advances from then on.
            _timer.update(delta);
        }

        // Called every frame; these updates are what fire the OnBegin, OnLoading and OnFinished
        // callbacks registered in loadAssets().
        _levelAssets.update();
    }

    @Override
    public void dispose() {
        super.dispose();
        _levelAssets.RemoveLoadListener(_loadListener);

        _imageActor.dispose();

		if (_imageActor1 != null) {
			_imageActor1.dispose();
		}

        _actor = null;
    }

    public void setLoadingListener(ILoadingListener loadingListener) {
        _loadingListener = loadingListener;
    }

    public interface ILoadingListener {
        void OnFinished();
    }
}
