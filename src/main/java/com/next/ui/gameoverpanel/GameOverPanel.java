/*
 * Abstract game-over box that shows SCORE, BEST and TOTAL values and can animate a score count
 * over a history list. compute() either reports the current _score at once when no history is set,
 * or starts a Timer whose ticks call the subclass's countObjects so it can update _score. The
 * Timer advances only because a never-ending Action calls update every frame. Listeners get
 * OnScore on each tick, then OnScore and OnFinished at the end, followed by a Retry/Next or Return
 * dispatch if the matching flag is set.
 */
package com.next.ui.gameoverpanel;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.next.Assets;
import com.next.sound.SoundObject;
import com.next.timer.Timer;
import com.next.ui.components.TextActor;
import com.next.ui.window.NinePatch;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the element type of the history list, and only the subclass's countObjects gives those
 * elements meaning as score.
 */
public abstract class GameOverPanel<T> extends Group {
	/*
	 * Interval of the timer that counts up the score
	 */
	final private float _countInterval = 0.05f;

	/**
	 * Listeners are notified in insertion order; because ArrayList allows duplicates, a listener
	 * added twice is notified twice.
	 */
	public List<IGameOverPanelListener > _listener = null;
	
	/*
	 * Sound's
	 */
	protected SoundObject _result1_sound = null;
	protected SoundObject _result2_sound = null;
	protected SoundObject _kling1_sound = null;
	
	/*
	 * History which will compute
	 */
	protected List<T> _history = null;

	/*
	 * Participants at the score computing
	 */
	private ValueText _best_vt = null;
	private ValueText _total_vt = null;
	private ValueText _score_vt = null;

	/**
	 * Stays null until compute runs with a non-null history, which is why update checks it before
	 * ticking.
	 */
	private Timer _timer = null;
	/**
	 * Read only in _onComputeFinished; if both flags are set, the retry path wins because it is
	 * checked first.
	 */
	private boolean _triggerRetry = false;
	private boolean _triggerReturn = false;

	/**
	 * Decides whether a retry dispatch calls OnRetry (true) or OnNext (false) on every listener.
	 */
	public boolean _showRetryButton = true;
	
	/**
	 * Changed by subclasses inside countObjects and reported to listeners as is; getScore returns
	 * the same value.
	 */
	protected int _score = 0;
	/**
	 * True while a count is running, so that a second compute call and any Retry or Return
	 * requests are ignored until counting ends.
	 */
	private boolean _isComputing = false;

	
	/*
	 * Abstract Methods
	 */
	
	public abstract void countObjects(List<T> objects, long objectCount);

	
	public GameOverPanel() {
		_listener = new ArrayList<IGameOverPanelListener>();

		/*
		 * Background
		 */
		Assets.GetInstance().GetImageTextureAtlas();
		// The nine region names are handed to NinePatch; the patch is then sized to 171 by 103,
		// and the group takes the same size so that children can be positioned from bg's bounds.
		NinePatch bg = new NinePatch("gamoverpanelb", "gamoverpanelbl", "gamoverpanelbr", "gamoverpanelc", "gamoverpanell", "gamoverpanelr", "gamoverpanelt", "gamoverpaneltl", "gamoverpaneltr");
		bg.setWidth(171);
		bg.setHeight(103);
		setWidth(bg.getWidth());
		setHeight(bg.getHeight());
		addActor(bg);

		/*
		 * Create Textfield-Label
		 */
		BitmapFont bitmapFont = Assets.GetInstance().GetCreateBitmapFont_ttf("gameoverlabel", "fonts/font2.ttf", 14);
		TextActor gameover_tf = new TextActor(bitmapFont);
		gameover_tf.setColor(Color.valueOf("245460"));
		gameover_tf.setAlignment(Align.center);
		gameover_tf.setScale(1.0f);
		gameover_tf.setText("GAME OVER");
		gameover_tf.setX(bg.getWidth() / 2f);
		// scene2d's y axis points up, so this places the title's top 11 units below the top edge
		// of the background.
		gameover_tf.setY(bg.getHeight() - gameover_tf.getHeight() - 11);
		addActor(gameover_tf);

		
		/*
		 * Create ValueText
		 */
		_best_vt = new ValueText("BEST", Color.valueOf("ffa613"), 16);
		_total_vt = new ValueText("TOTAL", Color.valueOf("e07d1d"), 16);
		_score_vt = new ValueText("SCORE", Color.valueOf("245460"), 16);

		// All three ValueTexts were built with alignment 16, which is libGDX's Align.right. BEST
		// and SCORE share x = 154, and SCORE sits 33 units lower; TOTAL is at x = 51 on the BEST
		// row.
		_best_vt.setX(154);
		_best_vt.setY(46);
		_total_vt.setX(51);
		_total_vt.setY(46);
		_score_vt.setX(154);
		_score_vt.setY(13);

		addActor(_score_vt);
		addActor(_best_vt);
		addActor(_total_vt);

		/*
		 * Create sounds
		 */
		initSound();
		
		// Returning false keeps the Action attached for good, so update runs on every act of this
		// group and drives the count timer.
		addAction(new Action(){
			@Override
			public boolean act(float deltaTime) {
				update(deltaTime);
				return false;
			}	
		});
	}
	
	protected void update(float deltaTime) {
		if( _timer != null )
			_timer.update(deltaTime);
	}
	
	/**
	 * Runs after _isComputing has been reset to false, so the guarded Retry or Return can actually
	 * go on to notify listeners.
	 */
	protected void _onComputeFinished() {
		if( _triggerRetry )
			Retry();
		else
		if( _triggerReturn )
			Return();
	}

	/**
	 * Nothing happens while a count is running; otherwise _showRetryButton chooses whether each
	 * listener receives OnRetry or OnNext.
	 */
	private void Retry() {
		if( _isComputing )
			return ;

		if( _showRetryButton ) {
			for( IGameOverPanelListener l : _listener ) {
				l.OnRetry();
			}
		}
		else {
			for( IGameOverPanelListener l : _listener ) {
				l.OnNext();
			}
		}
	}
	
	private void Return() {
		if( _isComputing )
			return;
		
		for( IGameOverPanelListener l : _listener )
			l.OnReturn();
	}
	
	private void initSound() {
		// Each asset is fetched from Assets by path and cast to Sound before it is wrapped in a
		// SoundObject.
		_result1_sound = new SoundObject( (Sound)Assets.GetInstance().get("sounds/result001.ogg") );
		_result2_sound = new SoundObject( (Sound)Assets.GetInstance().get("sounds/result002.ogg") );
		_kling1_sound = new SoundObject( (Sound)Assets.GetInstance().get("sounds/kling001.wav") );
	}

	/**
	 * Builds a "NEW!" label from a 12-size font with a yellow fill and a 2-pixel dark red border,
	 * and places it 5 units right of the value text at the same y. Nearest filtering keeps the
	 * glyph edges hard. Every call adds a further label; none is ever removed.
	 */
	private void applyHighlighting(ValueText valueText) {
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 12;
		parameter.minFilter = Texture.TextureFilter.Nearest;
		parameter.magFilter = Texture.TextureFilter.Nearest;
		parameter.color = Color.valueOf("ffc000");
		parameter.borderColor = Color.valueOf("aa0000");
		parameter.borderWidth = 2;
		BitmapFont bitmapFont = Assets.GetInstance().GetCreateBitmapFont_ttf("newfont", "fonts/font1.ttf", parameter);
		TextActor label_tf = new TextActor(bitmapFont);
		label_tf.setAlignment(Align.left);
		label_tf.setScale(1.0f);
		label_tf.setText("NEW!");
		label_tf.setX(valueText.getX() + 5);
		label_tf.setY(valueText.getY());
		addActor(label_tf);

	}

	/**
	 * Same as setBest(value, false), so no "NEW!" label is added.
	 */
	public void setBest(int value) {
		setBest(value, false);
	}

	public void setBest(int value, boolean isNewRecord) {
		// Appending the int gives its decimal text, for example 1200 becomes "1200". The value is
		// then made visible.
		_best_vt.setText(new StringBuilder().append(value).toString());
		_best_vt.setVisible(true);

		if (isNewRecord)
			applyHighlighting(_best_vt);
	}

	public void setTotal(int value) {
		_total_vt.setText(new StringBuilder().append(value).toString());
		_total_vt.setVisible(true);
	}

	public void setScore(int value) {
		_score_vt.setText(new StringBuilder().append(value).toString());
		_score_vt.setVisible(true);
	}

	public void addGameOverPanelListener(IGameOverPanelListener listener) {
		_listener.add( listener );
	}
	
	/**
	 * ArrayList.remove drops only the first equal entry, so a listener that was added twice stays
	 * registered once.
	 */
	public void removeGameOverPanelListener(IGameOverPanelListener listener) {
		_listener.remove( listener );
	}
	
	public int getScore() {
		return _score;
	}

	/**
	 * Any call made while counting is already running returns at once.
	 */
	public void compute() {		
		if( _isComputing )
			return ;
		
		_isComputing = true;
		// With no history there is nothing to count, so listeners receive the current _score as
		// both score and final result straight away, and the kling sound plays.
		if( _history == null ) {
			for( IGameOverPanelListener l : _listener ) {
				l.OnScore( _score );
				l.OnFinished( _score );
			}

			_kling1_sound.Stop();
			_kling1_sound.Play(1.0f);
			_isComputing = false;
			_onComputeFinished();
			return ;
		}

		// The timer counts up to the number of history entries, ticking once every _countInterval
		// of the deltaTime fed in through update.
		long totalObjects = _history.size();
		_timer = new Timer(_countInterval, totalObjects);
		_timer.setProgressive(true);
		_timer.addCounterListener(new Timer.ICounterListener() {
			@Override
			public void OnCount(long currentCount, long diff) {
				// currentCount is handed to the subclass so it can bring _score up to that many
				// entries; listeners then see the new score, and the tick sound is stopped and
				// played again.
				countObjects( _history, currentCount );
				for( IGameOverPanelListener l : _listener ) {
					l.OnScore( _score );
				}
				_result1_sound.Stop();
				_result1_sound.Play(1.0f);
			}

			// The final score is reported once more through OnScore before OnFinished.
			// _isComputing is then cleared, so the dispatch in _onComputeFinished is not blocked.
			@Override
			public void OnFinished() {
				for( IGameOverPanelListener l : _listener ) {
					l.OnScore( _score );
					l.OnFinished( _score );
				}
				
				_kling1_sound.Stop();
				_kling1_sound.Play(1.0f);
				_isComputing = false;
				_onComputeFinished();
			}
		});
		_timer.start();
	}
	
	public Timer getTimer() {
		return _timer;
	}
	
	/*
	 * Sets the history whose objects are counted by compute().
	 * 
	 * @param History container
	 */
	public void setHistory(List<T> history) {
		// Only the reference is stored, so the list compute reads is the caller's own list.
		_history = history;
	}
	
	/*
	 * Listener from this GameOverPanel
	 */
	public interface IGameOverPanelListener {
		/**
		 * OnScore fires on every count tick and again just before OnFinished. OnRetry, OnNext and
		 * OnReturn come only from the post-count dispatch.
		 */
		public void OnFinished(int score);
		public void OnRetry();
		public void OnNext();
		public void OnScore(int score);
		public void OnReturn();
	}



}
