/*
 * Runs a one-tap timing game on a 480x800 scene2d group: a horizontal bar sweeps back and forth,
 * and the player taps the stop button to halt it as close as possible to a random target from 1 to
 * 100. end() scores the stop and queues tasks on the TaskHandler, which spawn falling diamonds and
 * hearts or break a heart. The screen collects those items each frame, turning diamonds into saved
 * experience and hearts into lives. Experience drives the rank number and the level bar inside the
 * stop button; losing the last life ends the game. The constructor builds the actor tree and
 * leaves the screen idle with a START button. show() must run before any overlay panel opens,
 * because it creates the translucent blank-out box those panels toggle. Everything persistent goes
 * through one SaveGame, which is flushed on hide and pause.
 */
package com.next.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.next.Assets;
import com.next.actions.ShakeAction;
import com.next.actors.ColorBox;
import com.next.actors.Graphics;
import com.next.actors.Shape;
import com.next.game.actors.HeartBreak;
import com.next.game.actors.PooledDiamond;
import com.next.game.actors.PooledDiamondPool;
import com.next.game.actors.PooledHeart;
import com.next.game.actors.PooledHeartPool;
import com.next.game.tasks.BreakHeart;
import com.next.game.tasks.DiamondCoining;
import com.next.game.tasks.HeartCoining;
import com.next.ranksystem.Labels;
import com.next.ranksystem.Ranks;
import com.next.resolver.GameWorksResolver;
import com.next.resolver.LinkResolver;
import com.next.savegame.SaveGame;
import com.next.sound.SoundObject;
import com.next.tasksystem.TaskHandler;
import com.next.ui.INoListener;
import com.next.ui.IYesListener;
import com.next.ui.RateAppPanel;
import com.next.ui.components.Button;
import com.next.ui.components.ProgressBar;
import com.next.ui.components.TextActor;
import com.next.ui.gameworkspanel.GameWorksAccessPanel;
import com.next.ui.gameworkspanel.GameWorksActivationPanel;
import com.next.ui.gameworkspanel.GameWorksActivationStartPanel;
import com.next.ui.lifepanel.LifeAnimation;
import com.next.ui.lifepanel.LifePanel;
import com.next.utils.GeoUtil;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends AutoScaleScreen {

	/**
	 * Observers of game over. _onGameOver calls onDoInterstitial(0) on each registered listener,
	 * except on the round whose played-rounds count equals _playedRoundsUntilRateApp, when the
	 * rate panel is shown instead.
	 */
	public interface IGameScreenListener {

		void onDoInterstitial(int callerId);

	}

	/**
	 * Chooses how transform() folds the ever-growing counter into the bar's 0..1 range.
	 */
	public enum RepeatType {
		NONE, PING_PONG, LOOP
	}

	/**
	 * SaveGame integer key for total experience; it only ever grows, because saveExp ignores lower
	 * values.
	 */
	private static final String EXP = "exp";

	/**
	 * SaveGame integer key for the longest run of perfect stops within one game.
	 */
	private static final String BEST = "best";

	/**
	 * SaveGame integer key for the number of finished games, counted in _onGameOver.
	 */
	private static final String PLAYED_ROUNDS = "playedrounds";

	/**
	 * SaveGame boolean key, set by either answer on the first-start panel so that the panel is not
	 * offered again.
	 */
	public static final String FIRST_START = "__firststart";

	/**
	 * SaveGame boolean key holding the last activation choice; show() logs in again automatically
	 * when it is true.
	 */
	public static final String GAMEWORKS_ACTIVATED = "__gameworks";

	/**
	 * Set by removeHeart when the last life is lost and cleared by the next START tap; it keeps
	 * _onGameOver from running twice for one game.
	 */
	private boolean _gameOver;

	private final GameWorksResolver _gameWorksResolver;
	private Group _gameWorksElementGroup;
	private Group _mainGroup = null;
	/**
	 * Holds every gameplay actor; it is added to _mainGroup first, so it draws beneath both
	 * overlay groups.
	 */
	private Group _baseGroup = null;
	/**
	 * Middle layer: the blank-out box at child index 0, with the game-services buttons and access
	 * panel drawn above it.
	 */
	private Group _overlayGroupBack = null;
	/**
	 * Top layer for modal panels, so they draw above the blank-out box that dims everything else.
	 */
	private Group _overlayGroupFront = null;
	private GameWorksActivationStartPanel _gameWorksActivationStartPanel = null;
	private GameWorksActivationPanel _gameWorksActivationPanel = null;
	private GameWorksAccessPanel _gameWorksAccessPanel = null;
	private ColorBox _blankOutShape = null;

	private String _saveGameName = "progresssave2";

	private Ranks _ranks = null;
	/**
	 * initRanks builds this many rank thresholds: rank 0 plus 99 offsets.
	 */
	private final int _totalRanks = 100;
	private int _currentRank = -1;

	private RateAppPanel _rateAppPanel = null;

	/**
	 * Counter units per second, where one unit is one full sweep of the bar. At 0.5 a sweep takes
	 * 2 s, so with _maxRepeats at 2 the bar stops by itself after 4 s.
	 */
	public float _speed = 0.5f;
	/**
	 * Target value for the current round, drawn from 1 to 100 inclusive in restartProgressBar.
	 */
	public int _progressPoint = 0;
	public RepeatType _repeatType = RepeatType.PING_PONG;
	/**
	 * Number of whole sweeps after which handleProgressBar clamps the counter and stops the round;
	 * at 0 or below the bar never stops by itself.
	 */
	public int _maxRepeats = 2;

	/**
	 * Unbounded sweep counter; its integer part is the number of completed sweeps, and transform()
	 * maps it onto the bar.
	 */
	private float _counter = 0;
	/**
	 * True only while the bar is moving. _onStop and _onNext each act only in one state, so a
	 * double tap cannot score a round twice or restart it twice.
	 */
	private boolean _run = true;
	/**
	 * Whole-sweep count seen on the last frame. It is not reset on restart: on the next round's
	 * first frame, repeats (0) differs from it, diff goes negative, the repeat loop runs zero
	 * times, and the field re-syncs.
	 */
	private int _prevNumRepeats = 0;

	private TextActor _textActor_target = null;
	private TextActor _textActor_hit = null;
	private TextActor _textActor_diff = null;
	private TextActor _textActor_next = null;
	/**
	 * Largest miss that still counts. With _valueSnap on, a miss of up to 3 snaps to the target
	 * and scores PERFECT; anything larger breaks a heart.
	 */
	private int _diffThreshold = 3;

	private Pool<PooledDiamond> _pooledDiamondPool = null;
	private List<PooledDiamond> _diamonds = null;
	private Pool<PooledHeart> _pooledHeartPool = null;
	private List<PooledHeart> _hearts = null;
	private int _maxDiamonds = 5;
	private int _maxHearts = 1;
	/**
	 * Y of the top edge of the stop button (80 + 100 = 180), set in the constructor. Falling
	 * diamonds and hearts are collected once they drop below it.
	 */
	private float _diamondLeavePosY = 0;
	/**
	 * Fall speed in group units per second; at 60 fps that is 10 units per frame.
	 */
	private float _fallSpeed = 600;
	/**
	 * Most recent heart-break actor; restartProgressBar removes it when the next round starts.
	 */
	private Actor _heartBreak = null;
	private boolean _valueSnap = true;
	/**
	 * Count of perfect stops in the current game. Every increment is offered to saveBest, and it
	 * is reset when a new game starts.
	 */
	private int _currentBest = 0;
	private final int _maxLifes = 3;
	/**
	 * Played-rounds count at which the rate panel replaces the interstitial callback. The equality
	 * test, together with the count only ever increasing, makes that happen once per save file.
	 */
	private int _playedRoundsUntilRateApp = 10;
	private final LinkResolver _linkResolver;

	private SoundObject _fail_sound;
	private SoundObject _success_sound;
	private SoundObject _start_sound;
	private SoundObject _next_sound;
	private SoundObject _gameover_sound;
	private SoundObject _diamond_sound;
	private SoundObject _heart_sound;
	private SoundObject _break_sound;

	/**
	 * Runs the reward and penalty tasks that end() queues, passing this screen to each task every
	 * frame. The Next button stays hidden while any task is pending.
	 */
	private TaskHandler<GameScreen> _taskHandler;
	private final InputMultiplexer _inputMultiplexer;
	private List<IGameScreenListener> _listener;
	private SaveGame _saveGame;
	private ProgressBar _progressBar;
	private Shape _shape_line;
	private Graphics.Line _line_c;
	private Graphics.Line _line_diff;
	private Graphics.Line _line_end;
	private Shape _shape_fontline;
	private Graphics.Line _line_fontline;
	private LifePanel _lifePanel;
	private Group _button_stop;
	private ProgressBar _progressBar_lvl;
	private TextActor _textActor_lvl;
	private Group _button_next;
	private Shape _shape_next;
	private TextActor _textActor_best;
	private TextActor _textActor_curr;
	private Labels _labels;

	/**
	 * Same as the three-argument constructor with a bannerPixelHeight of 0.
	 */
	public GameScreen(GameWorksResolver gameWorksResolver, LinkResolver linkResolver) {
		this(gameWorksResolver, linkResolver, 0);
	}

	public GameScreen(GameWorksResolver gameWorksResolver, LinkResolver linkResolver, int bannerPixelHeight) {
		super(Color.valueOf("888888"));
		_gameWorksResolver = gameWorksResolver;
		_linkResolver = linkResolver;

		this.setAutoScaleType(AutoScaleType.FIT_DOWN);

		// Each cast assumes the asset stored under that path is a Sound; any other type fails here
		// with a ClassCastException.
		_fail_sound = new SoundObject((Sound) Assets.GetInstance()
				.get("sounds/fail1.wav"));
		_success_sound = new SoundObject((Sound) Assets.GetInstance().get(
				"sounds/success1.wav"));
		_start_sound = new SoundObject((Sound) Assets.GetInstance().get(
				"sounds/start1.wav"));
		_next_sound = new SoundObject((Sound) Assets.GetInstance().get(
				"sounds/next1.wav"));
		_gameover_sound = new SoundObject((Sound) Assets.GetInstance().get(
				"sounds/gameover1.wav"));
		_diamond_sound = new SoundObject((Sound) Assets.GetInstance().get(
				"sounds/diamond1.wav"));
		_heart_sound = new SoundObject((Sound) Assets.GetInstance().get(
				"sounds/heart1.wav"));
		_break_sound = new SoundObject((Sound) Assets.GetInstance().get(
				"sounds/break1.wav"));

		_taskHandler = new TaskHandler<GameScreen>();
		_pooledDiamondPool = new PooledDiamondPool(_maxDiamonds);
		_diamonds = new ArrayList<PooledDiamond>();
		_pooledHeartPool = new PooledHeartPool(_maxHearts);
		_hearts = new ArrayList<PooledHeart>();
		_inputMultiplexer = new InputMultiplexer();
		_listener = new ArrayList<GameScreen.IGameScreenListener>();

		// Logical 480x800 canvas; every coordinate below is in these units.
		_mainGroup = new Group();
		_mainGroup.setWidth(480);
		_mainGroup.setHeight(800);

		_saveGame = new SaveGame(_saveGameName);

		// Insertion order is draw order in scene2d: base, then the back overlay, then the front
		// overlay on top.
		_baseGroup = new Group();
		_mainGroup.addActor(_baseGroup);

		_overlayGroupBack = new Group();
		_mainGroup.addActor(_overlayGroupBack);
		_overlayGroupFront = new Group();
		_mainGroup.addActor(_overlayGroupFront);

		Group group_bar = new Group();
		_baseGroup.addActor(group_bar);

		ProgressBar progressBar = new ProgressBar(400, 45,
				Color.valueOf("FFE200"), Color.valueOf("333333"));
		_progressBar = progressBar;
		group_bar.setWidth(progressBar.getWidth());

		BitmapFont bitmapFont = Assets.GetInstance()
				.GetCreateBitmapFont_ttf("number_font", "fonts/font2.ttf", 30);

		TextActor textActor_target = new TextActor(bitmapFont);
		_textActor_target = textActor_target;
		textActor_target.setAlignment(Align.right);
		textActor_target.setColor(Color.valueOf("ffffff"));
		textActor_target.setText("" + _progressPoint);
		// Right-aligned so the target number ends just past the bar's right end, slightly above
		// it.
		textActor_target.setX(progressBar.getWidth() + 5);
		textActor_target.setY(progressBar.getHeight() + 5);

		BitmapFont bitmapFont2 = Assets.GetInstance()
				.GetCreateBitmapFont_ttf("hit_font", "fonts/font2.ttf", 26);

		TextActor textActor_hit = new TextActor(bitmapFont2);
		_textActor_hit = textActor_hit;
		textActor_hit.setAlignment(Align.center);
		textActor_hit.setColor(Color.valueOf("ffffff"));
		textActor_hit.setVisible(false);
		// Below the bar; end() sets its x to where the bar stopped.
		textActor_hit.setY(-40);

		BitmapFont bitmapFont3 = Assets.GetInstance().GetCreateBitmapFont_ttf(
				"diff_font", "fonts/font2.ttf", 46);

		TextActor textActor_diff = new TextActor(bitmapFont3);
		_textActor_diff = textActor_diff;
		textActor_diff.setAlignment(Align.center);
		textActor_diff.setColor(Color.valueOf("ffffff"));
		textActor_diff.setVisible(false);

		// Centred horizontally at (240, 400); the underline shape sits 5 units lower.
		textActor_diff.setX(_mainGroup.getWidth() / 2);
		textActor_diff.setY(400);

		// Three zero-length segments created once and moved by end(): _line_c marks the stop
		// position, _line_diff runs from there to the target, and _line_end marks the target.
		Shape shape_line = new Shape();
		_shape_line = shape_line;
		Graphics graphics_line = shape_line.graphics();
		graphics_line.lineWidth(3);
		graphics_line.beginLine();
		_line_c = graphics_line.line(0, 0, 0, 0);
		_line_diff = graphics_line.line(0, 0, 0, 0);
		_line_end = graphics_line.line(0, 0, 0, 0);
		graphics_line.end();
		shape_line.setVisible(false);

		Shape shape_fontline = new Shape();
		_shape_fontline = shape_fontline;
		shape_fontline.setX(_mainGroup.getWidth() / 2);
		shape_fontline.setY(textActor_diff.getY() - 5);
		Graphics graphics_fontline = shape_fontline.graphics();
		graphics_fontline.lineWidth(3);
		graphics_fontline.beginLine();
		_line_fontline = graphics_fontline.line(0, 0, 0, 0);
		graphics_fontline.end();
		shape_fontline.setVisible(false);
		_baseGroup.addActor(shape_fontline);

		_baseGroup.addActor(textActor_diff);
		group_bar.addActor(progressBar);
		group_bar.addActor(textActor_target);
		group_bar.addActor(textActor_hit);
		group_bar.addActor(shape_line);

		TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();
		// Supplies the atlas region names the life panel draws for each heart state.
		LifeAnimation lifeAnimation = new LifeAnimation(textureAtlas) {

			@Override
			public String getPumpEmpty1() {
				return "pump_empty1";
			}

			@Override
			public String getIdleEmpty1() {
				return "idle_empty1";
			}

			@Override
			public String getPumpHalf1() {
				return "pump_half1";
			}

			@Override
			public String getIdleHalf1() {
				return "idle_half1";
			}

			@Override
			public String getPumpFull1() {
				return "pump_full1";
			}

			@Override
			public String getIdleFull1() {
				return "idle_full1";
			}

			@Override
			public String getIdleHardended() {
				return "idle_hardended";
			}

		};

		// Three lives in three columns, starting full; _onNext refills them with setLifeAll when a
		// new game starts.
		LifePanel lifePanel = new LifePanel(lifeAnimation);
		_lifePanel = lifePanel;
		lifePanel.setColumns(3);
		lifePanel.setMaxLife(_maxLifes);
		lifePanel.setLife(lifePanel.getMaxLife());
		lifePanel.setSpace(3);
		lifePanel.setScale(3);
		lifePanel.setX(-10);
		lifePanel.setY(47);
		group_bar.addActor(lifePanel);

		_button_stop = new Group();
		_button_stop.setWidth(300);
		_button_stop.setHeight(100);

		// Fills the whole stop button and shows experience progress within the current rank;
		// handleProgressBar_lvl updates it every frame.
		_progressBar_lvl = new ProgressBar(
				_button_stop.getWidth(), _button_stop.getHeight(),
				Color.valueOf("35ceff"), null, ProgressBar.Type.VERTIKAL);
		// Children are made untouchable so touches hit the _button_stop group itself and reach its
		// listener.
		_progressBar_lvl.setTouchable(Touchable.disabled);
		_progressBar_lvl._inverted = true;

		Shape shape = new Shape();
		shape.setTouchable(Touchable.disabled);
		Graphics graphics = shape.graphics();
		graphics.lineWidth(3);
		graphics.beginLine();
		// Outline of the button, followed by a filled 50x50 square centred at ((300-50)/2,
		// (100-50)/2) = (125, 25).
		graphics.rect(0, 0, _button_stop.getWidth(), _button_stop.getHeight());
		graphics.end();

		float innerWidth = 50;
		float innerHeight = 50;
		graphics.beginFilled();
		graphics.rect((_button_stop.getWidth() - innerWidth) / 2,
				(_button_stop.getHeight() - innerHeight) / 2, innerWidth,
				innerHeight);
		graphics.end();

		_button_stop.addActor(_progressBar_lvl);
		_button_stop.addActor(shape);
		// Centred: 480/2 - 300/2 = 90.
		_button_stop.setX(_mainGroup.getWidth() / 2
				- _button_stop.getWidth() / 2);
		_button_stop.setY(80);

		_diamondLeavePosY = _button_stop.getY() + _button_stop.getHeight();

		_baseGroup.addActor(_button_stop);

		// Stops on touchDown rather than on release, so timing is taken at the moment of the
		// press. Returning true claims the touch.
		_button_stop.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				_onStop();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer,
					Actor fromActor) {

			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor) {

			}

		});

		// Rank number shown just above the stop button's top-left corner; handleValues refreshes
		// it.
		TextActor textActor_lvl = new TextActor(bitmapFont);
		_textActor_lvl = textActor_lvl;
		textActor_lvl.setTouchable(Touchable.disabled);
		textActor_lvl.setAlignment(Align.left);
		textActor_lvl.setColor(Color.valueOf("ffffff"));
		textActor_lvl.setText("0");
		textActor_lvl.setX(5);
		textActor_lvl.setY(_button_stop.getHeight() + 5);
		_button_stop.addActor(textActor_lvl);

		// 150x60, right-aligned to the stop button and sitting on its top edge: x = 90 + 300 - 150
		// = 240, y = 180.
		_button_next = new Group();

		_baseGroup.addActor(_button_next);
		_button_next.setWidth(150);
		_button_next.setHeight(60);
		Shape shape_next = new Shape();
		_shape_next = shape_next;
		shape_next.setWidth(_button_next.getWidth());
		shape_next.setHeight(_button_next.getHeight());
		_button_next.setX(_button_stop.getX() + _button_stop.getWidth()
				- _button_next.getWidth());
		_button_next.setY(_button_stop.getY() + _button_stop.getHeight());
		Graphics graphics_next = shape_next.graphics();
		graphics_next.lineWidth(3);
		graphics_next.beginLine();
		graphics_next.rect(0, 0, _button_next.getWidth(),
				_button_next.getHeight());
		graphics_next.end();

		_button_next.addActor(shape_next);

		// The listener is attached to the shape, which is sized to the whole button, rather than
		// to the group.
		shape_next.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				_onNext();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer,
					Actor fromActor) {

			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
			}

		});

		BitmapFont bitmapFont4 = Assets.GetInstance().GetCreateBitmapFont_ttf(
				"next_font", "fonts/font2.ttf", 26);

		TextActor textActor_next = new TextActor(bitmapFont4);
		_textActor_next = textActor_next;
		textActor_next.setTouchable(Touchable.disabled);
		textActor_next.setAlignment(Align.center);
		textActor_next.setColor(Color.valueOf("ffffff"));
		textActor_next.setText("NEXT");
		textActor_next.setX(_button_next.getWidth() / 2);
		textActor_next.setY(_button_next.getHeight() / 2 - 10);

		_button_next.setVisible(false);
		_button_next.addActor(textActor_next);

		TextActor textActor_best = new TextActor(bitmapFont4);
		_textActor_best = textActor_best;
		textActor_best.setTouchable(Touchable.disabled);
		textActor_best.setAlignment(Align.right);
		textActor_best.setColor(Color.valueOf("ffffff"));
		textActor_best.setText("BEST: 0");
		textActor_best.setX(_mainGroup.getWidth() - 5);
		textActor_best.setY(10);

		_baseGroup.addActor(textActor_best);

		TextActor textActor_curr = new TextActor(bitmapFont4);
		_textActor_curr = textActor_curr;
		textActor_curr.setTouchable(Touchable.disabled);
		textActor_curr.setAlignment(Align.left);
		textActor_curr.setColor(Color.valueOf("ffffff"));
		textActor_curr.setText("CURR: 0");
		textActor_curr.setX(10);
		textActor_curr.setY(10);

		_baseGroup.addActor(textActor_curr);

		// Centres the 400-wide bar group horizontally (x = 40) and sets it at y = 550.
		group_bar.setX(_mainGroup.getWidth() / 2 - group_bar.getWidth() / 2);
		group_bar.setY(_mainGroup.getHeight() - 250);

		// Ranks must be filled by initRanks before getRankByExp is called on the next lines.
		_ranks = new Ranks();
		initRanks();

		Labels labels = new Labels();
		_labels = labels;
		labels.initProgressLabels();

		_currentRank = _ranks.getRankByExp(getExp());
		updateRank(_currentRank);

		// Leaves the screen idle, with the bar stopped and the button showing START.
		this.clear();
	}

	/**
	 * Opens or closes the rate prompt; repeated calls with the same value do nothing. Both answers
	 * close it, and Yes also opens link 0. It needs show() to have run first, because it toggles
	 * _blankOutShape.
	 */
	private void showRatePanel(boolean value) {
		if (value) {
			if (_rateAppPanel == null) {
				RateAppPanel rateAppPanel = new RateAppPanel();
				_rateAppPanel = rateAppPanel;
				rateAppPanel
						.addRateAppPanelListener(new RateAppPanel.IRateAppPanelListener() {

							@Override
							public void onYes() {
								showRatePanel(false);
								if (_linkResolver != null) {
									_linkResolver
											.showLink(0);
								}
							}

							@Override
							public void onNo() {
								showRatePanel(false);
							}
						});
				rateAppPanel.setX(_mainGroup.getWidth() / 2
						- rateAppPanel.getWidth() / 2);
				rateAppPanel.setY(_mainGroup.getHeight() / 2
						- rateAppPanel.getHeight() / 2);
				_overlayGroupFront.addActor(rateAppPanel);
				enableBlankOutShape(true);
			}
		} else {
			if (_rateAppPanel != null) {
				_rateAppPanel.remove();
				_rateAppPanel = null;
				enableBlankOutShape(false);
			}
		}
	}

	/**
	 * Rank 0 starts at 0 experience, then 99 calls pass cumulative totals of 25, 50, ..., 2475 to
	 * addRankByOffset.
	 */
	private void initRanks() {
		_ranks.addRank(0);

		int total = 0;

		for (int i = 0; i < _totalRanks - 1; i++) {
			total += 25;
			_ranks.addRankByOffset(total);
		}

	}

	/**
	 * Idle state: the bar is frozen, the target is hidden and the button reads START, so the next
	 * tap goes through _onNext.
	 */
	private void clear() {
		_run = false;
		_textActor_target.setVisible(false);
		_button_next.setVisible(true);
		_textActor_next.setText("START");
	}

	/**
	 * Starts a round: a new target, the counter back at 0, the previous round's markers and texts
	 * hidden and its heart break removed. Calling remove() on an actor that is already detached
	 * has no effect.
	 */
	private void restartProgressBar() {
		_run = true;
		_counter = 0;
		_progressPoint = MathUtils.random(1, 100);
		_textActor_target.setText("" + _progressPoint);
		_textActor_target.setVisible(true);
		_shape_line.setVisible(false);
		_textActor_hit.setVisible(false);
		_textActor_diff.setVisible(false);
		_shape_fontline.setVisible(false);
		_textActor_next.setVisible(false);
		_button_next.setVisible(false);
		_textActor_next.setText("NEXT");

		if (_heartBreak != null) {
			_heartBreak.remove();
		}

	}

	/**
	 * Acts only while idle. After a game over it first clears the perfect streak and refills all
	 * lives, then starts the next round.
	 */
	protected void _onNext() {
		if (!_run) {
			_run = true;

			if (_gameOver) {
				_gameOver = false;

				_currentBest = 0;
				_lifePanel.setLifeAll();

				_start_sound.Stop();
				_start_sound.Play();

				_next_sound.Stop();
				_next_sound.Play();
			} else {
				_next_sound.Stop();
				_next_sound.Play();
			}

			restartProgressBar();

		}
	}

	/**
	 * The _run guard makes the player's tap and the automatic stop in handleProgressBar exclusive,
	 * so end() scores each round exactly once.
	 */
	protected void _onStop() {
		if (_run) {
			_run = false;

			ShakeAction shakeAction = new ShakeAction(20, 16, new Vector2(0, 1));
			shakeAction.addShakeListener(new ShakeAction.IShakeListener() {

				@Override
				public void onStart() {
				}

				@Override
				public void onFrame(float value) {
				}

				@Override
				public void onEnd() {
					// Shows Next only if no reward task is still running; otherwise act() shows it
					// once the tasks finish.
					if (!_taskHandler.HasTasks()) {
						_button_next.setVisible(true);
					}
				}

			});
			_button_stop.addAction(shakeAction);

			_onStopped();
		}

	}

	private void _onStopped() {
		end();
	}

	/**
	 * The screen corners are mapped into _mainGroup coordinates, so the box covers the whole
	 * display, not just the 480x800 group, once the group is on the stage. The last hex pair of the
	 * color is alpha, so the game shows through.
	 */
	private ColorBox createBlankOutShape() {

		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();

		// Screen y points down, so (0, height) maps to the lower-left corner and (width, 0) to the
		// upper-right, which gives a positive width and height below.
		Vector2 posA = _mainGroup
				.screenToLocalCoordinates(new Vector2(0, height));
		Vector2 posB = _mainGroup.screenToLocalCoordinates(new Vector2(width,
				0));
		ColorBox blankOutShape = new ColorBox(posB.x - posA.x, posB.y - posA.y,
				Color.valueOf("aaaaaaaa"));
		blankOutShape.setPosition(posA.x, posA.y);

		return blankOutShape;
	}

	/**
	 * Called from removeHeart once lives run out. It marks the screen idle with START, counts the
	 * finished game, and then either prompts for a rating or asks listeners for an interstitial.
	 */
	public void _onGameOver() {
		_run = false;
		_textActor_next.setText("START");
		savePlayedRounds(getPlayedRounds() + 1);

		if (getPlayedRounds() == _playedRoundsUntilRateApp) {
			_onRateApp();
		} else {
			for (IGameScreenListener listener : _listener) {
				listener.onDoInterstitial(0);
			}
		}

		_gameover_sound.Stop();
		_gameover_sound.Play();
	}

	private void _onRateApp() {
		showRatePanel(true);
	}

	/**
	 * Needs _blankOutShape, which is created only in show().
	 */
	public void enableBlankOutShape(boolean value) {
		_blankOutShape.setVisible(value);
	}

	@Override
	public void show() {
		super.show();
		// Made once the main group is on the stage and scaled, under the overlay's other actors.
		_blankOutShape = createBlankOutShape();
		// Index 0 keeps it beneath the game-services buttons in the same overlay group.
		_overlayGroupBack.addActorAt(0, _blankOutShape);
		enableBlankOutShape(false);
		// The stage is reached through the multiplexer, so other processors can be added alongside
		// it.
		Gdx.input.setInputProcessor(_inputMultiplexer);
		_inputMultiplexer.addProcessor(getStage());
		initGameWorksOnStart();
	}

	@Override
	protected void act(float delta) {
		// Order within a frame: advance the sweep, move the falling items, refresh the level bar,
		// labels and rank, then run the tasks.
		super.act(delta);

		handleProgressBar(delta);
		handleDiamonds(delta);
		handleHearts(delta);
		handleProgressBar_lvl(delta);
		handleValues(delta);
		handleRanks(delta);

		_taskHandler.OnFrame(this, delta);

		// Reveals Next once the round has stopped and every queued task has finished.
		if (!_taskHandler.HasTasks() && !_run) {
			_button_next.setVisible(true);
		}

	}

	/**
	 * Recomputes the rank from the saved experience each frame and calls updateRank only when it
	 * changes.
	 */
	private void handleRanks(float delta) {
		int rank = _ranks.getRankByExp(getExp());

		if (rank != _currentRank) {
			_currentRank = rank;
			updateRank(_currentRank);
		}
	}

	private void updateRank(int rank) {
	}

	private void handleValues(float delta) {
		_textActor_best.setText("BEST: " + getBest());
		_textActor_curr.setText("CURR: " + (_currentBest));
		_textActor_lvl.setText("" + _ranks.getRankByExp(getExp()));
	}

	/**
	 * Fills the level bar with the experience value between the bounds of its current rank.
	 */
	private void handleProgressBar_lvl(float delta) {
		int exp = getExp();
		_progressBar_lvl.SetValue(exp, _ranks.getMinExpByExp(exp),
				_ranks.getMaxExpByExp(exp));
	}

	private float transform(float counter) {
		return transform(counter, 1);
	}

	/**
	 * Folds the counter into 0..max. NONE clamps it, LOOP wraps it, and PING_PONG runs forward on
	 * even sweeps and backward on odd ones. With max 1, 0.4 gives 0.4 and 1.3 gives 1 - 0.3 = 0.7,
	 * while exactly 2.0 is even and gives 0.
	 */
	private float transform(float counter, float max) {
		if (_repeatType == RepeatType.NONE) {
			if (counter > max) {
				counter = max;
			}
		} else if (_repeatType == RepeatType.LOOP) {
			counter %= max;
		} else if (_repeatType == RepeatType.PING_PONG) {
			int dir = ((int) counter) % 2 == 0 ? 1 : -1;

			if (dir < 0) {
				counter = max - (counter % max);
			} else if (dir > 0) {
				counter %= max;
			}
		}
		return counter;
	}

	private void handleProgressBar(float delta) {
		if (_run) {
			// Advances only while running, so the bar stays frozen at its stop position for
			// scoring.
			_counter += _speed * delta;
		}

		float counter = transform(_counter);

		if (_run) {
			int repeats = (int) (_counter);
			if (_prevNumRepeats != repeats) {
				int tmpPrevRepeats = _prevNumRepeats;
				_prevNumRepeats = repeats;

				int diff = _prevNumRepeats - tmpPrevRepeats;

				// First sweep number not yet reported. For example, prev 0, counter 1.01, diff 1
				// gives (int) 0.01 + 1 = 1, so _onRepeat(1) fires; a long frame that crosses
				// several whole numbers reports each of them.
				int indexStart = (int) (_counter - diff) + 1;

				for (int i = indexStart; i < indexStart + diff; i++) {
					if (i <= _maxRepeats) {
						_onRepeat(i);
					}
				}

				if (_maxRepeats > 0) {
					// Clamps the counter to exactly _maxRepeats and ends the round through
					// _onReachedEnd. With PING_PONG, the clamped value 2 maps to 0, so the bar
					// shows empty.
					if (_counter >= _maxRepeats) {
						if (_maxRepeats >= 0) {
							_counter = _maxRepeats;
							counter = transform(_counter);
							updateProgressBar(counter);
							_onReachedEnd();
						}
					}
				}
			}

			updateProgressBar(counter);
		}

	}

	private void updateProgressBar(float counter) {
		_progressBar.SetValue(counter);
	}

	private void _onRepeat(int numRepeat) {
	}

	private void _onReachedEnd() {
		_onStop();
	}

	/**
	 * Scores the stopped bar against the target and queues the matching tasks. Example with a
	 * 400-wide bar: the bar at 0.35 gives value 35 at x 140. A target of 42 gives distance 7, so
	 * the target marker sits 0.07 * 400 = 28 units to the right. A miss of 7 is beyond the
	 * threshold, so the text reads "7" and a BreakHeart task is queued.
	 */
	private void end() {
		_shape_line.setVisible(true);
		_textActor_hit.setVisible(true);
		_textActor_diff.setVisible(true);
		_shape_fontline.setVisible(true);
		_textActor_next.setVisible(true);

		// Marker lines run from 20 above to 15 below the bar group's origin.
		float startPosY = 20;
		float endPosY = -15;

		int value = Math.round(_progressBar.GetValue(0, 100));
		float valuePosX = _progressBar.GetValue() * _progressBar.getWidth();

		int distance = _progressPoint - value;
		float diff_normed = 0.01f * distance;
		float diffPosX = diff_normed * _progressBar.getWidth();

		int absDistance = Math.abs(distance);

		// A near miss snaps the bar, the hit label and the markers onto the target and counts as
		// zero distance. A stop at 40 against 42 therefore scores PERFECT.
		if (_valueSnap) {
			if (absDistance <= _diffThreshold) {
				float value_normed = 0.01f * _progressPoint;
				valuePosX = value_normed * _progressBar.getWidth();

				_progressBar.SetValue(_progressPoint, 0, 100);
				value = _progressPoint;
				diffPosX = 0;
				absDistance = 0;
			}
		}

		_textActor_hit.setText("" + value);
		_textActor_hit.setX(valuePosX);
		_line_c.pointA.set(valuePosX, startPosY);
		_line_c.pointB.set(valuePosX, endPosY);

		float offsetY = -6;

		_line_diff.pointA.set(valuePosX, offsetY);
		_line_diff.pointB.set(valuePosX + diffPosX, offsetY);
		_line_end.pointA.set(valuePosX + diffPosX, startPosY);
		_line_end.pointB.set(valuePosX + diffPosX, endPosY);

		String text;
		// Only a zero distance extends the perfect streak; saveBest stores it only if it beats the
		// saved best.
		if (absDistance == 0) {
			text = "PERFECT";
			_currentBest += 1;
			saveBest(_currentBest);
			_success_sound.Stop();
			_success_sound.Play();
		} else {
			text = "" + absDistance;
			_fail_sound.Stop();
			_fail_sound.Play();
		}

		_textActor_diff.setText(text);

		// Sizes the underline from the width of the text just set, so it must follow setText.
		float line_width = _textActor_diff.getWidth();
		_line_fontline.pointA.set(-line_width / 2, 0);
		_line_fontline.pointB.set((line_width / 2) - 12, 0);

		int diamonds_amount = 0;
		int hearts_amount = 0;

		// Reward table by miss size. Because snapping turns misses of 1 to 3 into 0 while
		// _valueSnap is true, a perfect stop gives 10 diamonds and one heart.
		if (absDistance == 0) {
			diamonds_amount = 10;
			hearts_amount = 1;
		} else if (absDistance == 1) {
			diamonds_amount = 5;
		} else if (absDistance == 2) {
			diamonds_amount = 2;
		} else if (absDistance == 3) {
			diamonds_amount = 1;
		}

		// Queued independently of the rewards; each task then drives the screen through
		// createDiamond, createHeart, createHeartBreak or removeHeart.
		if (absDistance > _diffThreshold) {
			_taskHandler.addTask(new BreakHeart());
		}

		if (diamonds_amount != 0) {
			_taskHandler.addTask(new DiamondCoining(diamonds_amount));
		}

		if (hearts_amount != 0) {
			_taskHandler.addTask(new HeartCoining(hearts_amount));
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// The debug hook runs only on desktop builds.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			drawDebug();
		}
	}

	private void drawDebug() {
	}

	@Override
	public Actor getActor() {
		return _mainGroup;
	}

	@Override
	public void hide() {
		super.hide();
		// Writes pending saves when the screen goes away or the app is paused, so experience and
		// best scores survive the process being stopped.
		this.getSaveGame().Flush();
	}

	@Override
	public void pause() {
		super.pause();
		this.getSaveGame().Flush();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void addGameScreenListener(IGameScreenListener listener) {
		_listener.add(listener);
	}

	public void removeGameScreenListener(IGameScreenListener listener) {
		_listener.remove(listener);
	}

	/**
	 * Runs a zero-time act on the group, then offers the first-start prompt and logs in again if
	 * that was the saved choice.
	 */
	private void initGameWorksOnStart() {
		_mainGroup.act(0);

		handleShowGameWorksOnFirstStart();
		handleGameWorksAutoAccepted();
	}

	private void handleShowGameWorksOnFirstStart() {
		boolean firstStartAnswered = this.getSaveGame().GetSavedBooleanValue(
				FIRST_START);

		if (!firstStartAnswered) {
			showGameWorksActivationStartPanel(true);
		}
	}

	private void handleGameWorksAutoAccepted() {
		if (this.getSaveGame().GetSavedBooleanValue(GAMEWORKS_ACTIVATED)) {
			activateGameWorks(true);
		}
	}

	/**
	 * Logs in or out when a resolver exists, and stores the choice either way, so the next show()
	 * repeats it.
	 */
	private void activateGameWorks(boolean value) {

		if (_gameWorksResolver != null) {
			if (value) {
				_gameWorksResolver.login();
			} else {
				_gameWorksResolver.logout();
			}
		}

		this.getSaveGame().SaveBooleanValue(GAMEWORKS_ACTIVATED, value);
	}

	/**
	 * Stores the count only when it grows, so a lower value is ignored and _onPlayedRounds fires
	 * only on increases.
	 */
	private void savePlayedRounds(int value) {
		SaveGame saveGame = getSaveGame();
		int stored = getPlayedRounds();
		if (value > stored) {
			saveGame.SaveIntegerValue(PLAYED_ROUNDS, value);
			_onPlayedRounds(value);
		}
	}

	private int getPlayedRounds() {
		return getSaveGame().GetSavedIntegerValue(PLAYED_ROUNDS);
	}

	/**
	 * Keeps the maximum: a streak lower than or equal to the saved best is not written.
	 */
	private void saveBest(int value) {
		SaveGame saveGame = getSaveGame();
		int best = getBest();
		if (value > best) {
			saveGame.SaveIntegerValue(BEST, value);
			_onNewBestScore(value);
		}
	}

	private int getBest() {
		return getSaveGame().GetSavedIntegerValue(BEST);
	}

	/**
	 * Monotonic like the other save methods; each diamond collected calls it with the saved value
	 * + 1.
	 */
	private void saveExp(int value) {
		SaveGame saveGame = getSaveGame();
		int stored = getExp();
		if (value > stored) {
			saveGame.SaveIntegerValue(EXP, value);
			_onNewExp(value);
		}
	}

	private int getExp() {
		return getSaveGame().GetSavedIntegerValue(EXP);
	}

	private void _onPlayedRounds(int value) {

	}

	private void _onNewBestScore(int value) {

	}

	private void _onNewExp(int value) {

	}

	private SaveGame getSaveGame() {
		return _saveGame;
	}

	/**
	 * Builds the four game-services buttons once and returns the group; each button acts on
	 * release (OnUp) and does nothing without a resolver. Hiding removes and forgets the group,
	 * and the method then returns null.
	 */
	public Group showGameWorksElements(boolean value) {
		if (value) {
			if (_gameWorksElementGroup == null) {
				Group group = new Group();
				_gameWorksElementGroup = group;

				List<Button> buttons = new ArrayList<Button>();

				TextureAtlas textureAtlas = Assets.GetInstance()
						.GetImageTextureAtlas();

				Button achievement_btn = new Button(textureAtlas,
						"achievement_icon_64x64", "achievement_icon_64x64");
				achievement_btn.addButtonListener(new Button.IButtonListener() {

					@Override
					public void OnPressed(Button button) {

					}

					@Override
					public void OnDown(Button button) {

					}

					@Override
					public void OnUp(Button button) {
						if (_gameWorksResolver != null) {
							_gameWorksResolver.triggerAchievements();
						}
					}

					@Override
					public void OnHold(Button button, float delta) {

					}

					@Override
					public void OnRaised(Button button) {

					}

					@Override
					public void OnLeave(Button button) {

					}
				});
				buttons.add(achievement_btn);

				Button leaderboard_time_btn = new Button(textureAtlas,
						"leaderboard_icon_time_64x64",
						"leaderboard_icon_time_64x64");
				leaderboard_time_btn.addButtonListener(new Button.IButtonListener() {

					@Override
					public void OnPressed(Button button) {

					}

					@Override
					public void OnDown(Button button) {

					}

					@Override
					public void OnUp(Button button) {
						if (_gameWorksResolver != null) {
							_gameWorksResolver
									.triggerLeaderboard("YOUR_LEADERBOARD_TIME_ID");
						}
					}

					@Override
					public void OnHold(Button button, float delta) {

					}

					@Override
					public void OnRaised(Button button) {

					}

					@Override
					public void OnLeave(Button button) {

					}
				});
				buttons.add(leaderboard_time_btn);

				Button leaderboard_counter_btn = new Button(textureAtlas,
						"leaderboard_icon_counter_64x64",
						"leaderboard_icon_counter_64x64");
				leaderboard_counter_btn.addButtonListener(new Button.IButtonListener() {

					@Override
					public void OnPressed(Button button) {

					}

					@Override
					public void OnDown(Button button) {

					}

					@Override
					public void OnUp(Button button) {
						if (_gameWorksResolver != null) {
							_gameWorksResolver
									.triggerLeaderboard("YOUR_LEADERBOARD_COUNTER_ID");
						}
					}

					@Override
					public void OnHold(Button button, float delta) {

					}

					@Override
					public void OnRaised(Button button) {

					}

					@Override
					public void OnLeave(Button button) {

					}
				});
				buttons.add(leaderboard_counter_btn);

				Button leaderboard_score_btn = new Button(textureAtlas,
						"leaderboard_icon_score_64x64",
						"leaderboard_icon_score_64x64");
				leaderboard_score_btn.addButtonListener(new Button.IButtonListener() {

					@Override
					public void OnPressed(Button button) {

					}

					@Override
					public void OnDown(Button button) {

					}

					@Override
					public void OnUp(Button button) {
						if (_gameWorksResolver != null) {
							_gameWorksResolver
									.triggerLeaderboard("YOUR_LEADERBOARD_SCORE_ID");
						}
					}

					@Override
					public void OnHold(Button button, float delta) {

					}

					@Override
					public void OnRaised(Button button) {

					}

					@Override
					public void OnLeave(Button button) {

					}
				});
				buttons.add(leaderboard_score_btn);

				for (Button button : buttons) {
					group.addActor(button);
				}

				GeoUtil.ApplyGroupXPositions(group, 5);
				GeoUtil.ApplyGroupDimension(group);
				// After the layout helpers run, the group is given the size of one button and
				// scaled to 0.4.
				group.setWidth(achievement_btn.getWidth());
				group.setHeight(achievement_btn.getHeight());
				group.setScale(0.4f);
				_overlayGroupBack.addActor(group);
			}

		} else {
			if (_gameWorksElementGroup != null) {
				_gameWorksElementGroup.remove();
				_gameWorksElementGroup = null;
			}
		}

		return _gameWorksElementGroup;
	}

	/**
	 * Returns the panel only on the call that creates it; repeated shows and any hide return null.
	 */
	public GameWorksAccessPanel showGameWorksAccessPanel(boolean value) {
		GameWorksAccessPanel gameWorksAccessPanel = null;

		if (value) {
			if (_gameWorksAccessPanel == null) {
				_gameWorksAccessPanel = new GameWorksAccessPanel();

				_gameWorksAccessPanel.getGameWorksButton().addButtonListener(new Button.IButtonListener() {

					@Override
					public void OnPressed(Button button) {

					}

					@Override
					public void OnDown(Button button) {

					}

					@Override
					public void OnUp(Button button) {
						// The panel button toggles the activation panel, opening it when closed
						// and closing it when open, and is ignored while the first-start panel is
						// up.
						if (_gameWorksActivationStartPanel == null) {
							showGameWorksActivationPanel((_gameWorksActivationPanel == null));
						}
					}

					@Override
					public void OnHold(Button button, float delta) {

					}

					@Override
					public void OnRaised(Button button) {

					}

					@Override
					public void OnLeave(Button button) {

					}
				});

				_overlayGroupBack.addActor(_gameWorksAccessPanel);

				gameWorksAccessPanel = _gameWorksAccessPanel;
			}
		} else {
			if (_gameWorksAccessPanel != null) {
				_gameWorksAccessPanel.remove();
				_gameWorksAccessPanel = null;
			}
		}

		return gameWorksAccessPanel;
	}

	/**
	 * Creates the first-start prompt centred by its scaled size and dims the rest. Either answer
	 * records FIRST_START, applies the choice and closes the prompt. It returns the panel only
	 * when newly created.
	 */
	public GameWorksActivationStartPanel showGameWorksActivationStartPanel(
			boolean value) {
		GameWorksActivationStartPanel gameWorksActivationStartPanel = null;
		if (value) {
			if (_gameWorksActivationStartPanel == null) {
				_gameWorksActivationStartPanel = new GameWorksActivationStartPanel();
				gameWorksActivationStartPanel = _gameWorksActivationStartPanel;
				gameWorksActivationStartPanel
						.setYesListener(new IYesListener() {

							@Override
							public void action() {
								SaveGame saveGame = getSaveGame();
								boolean firstStartAnswered = saveGame
										.GetSavedBooleanValue(FIRST_START);

								if (!firstStartAnswered) {
									saveGame.SaveBooleanValue(FIRST_START, true);
								}

								activateGameWorks(true);
								showGameWorksActivationStartPanel(false);
							}
						});
				gameWorksActivationStartPanel.setNoListener(new INoListener() {

					@Override
					public void action() {
						SaveGame saveGame = getSaveGame();
						boolean firstStartAnswered = saveGame
								.GetSavedBooleanValue(FIRST_START);

						if (!firstStartAnswered) {
							saveGame.SaveBooleanValue(FIRST_START, true);
						}

						activateGameWorks(false);
						showGameWorksActivationStartPanel(false);
					}
				});
				float x = _mainGroup.getWidth() / 2
						- (gameWorksActivationStartPanel.getWidth() * gameWorksActivationStartPanel
								.getScaleX()) / 2;
				float y = _mainGroup.getHeight() / 2
						- (gameWorksActivationStartPanel.getHeight() * gameWorksActivationStartPanel
								.getScaleY()) / 2;
				gameWorksActivationStartPanel.setX(x);
				gameWorksActivationStartPanel.setY(y);

				_overlayGroupFront.addActor(gameWorksActivationStartPanel);

				enableBlankOutShape(true);

				gameWorksActivationStartPanel = _gameWorksActivationStartPanel;
			}
		} else {
			if (_gameWorksActivationStartPanel != null) {
				enableBlankOutShape(false);
				_gameWorksActivationStartPanel.remove();
				_gameWorksActivationStartPanel = null;
			}
		}

		return gameWorksActivationStartPanel;
	}

	/**
	 * Like the first-start prompt, but it also reflects the current sign-in state (false without a
	 * resolver) and forwards leaderboard and achievement requests to the resolver.
	 */
	public GameWorksActivationPanel showGameWorksActivationPanel(boolean value) {
		GameWorksActivationPanel gameWorksActivationPanel = null;
		if (value) {
			if (_gameWorksActivationPanel == null) {
				_gameWorksActivationPanel = new GameWorksActivationPanel();
				gameWorksActivationPanel = _gameWorksActivationPanel;

				boolean signedIn = false;

				if (_gameWorksResolver != null) {
					signedIn = _gameWorksResolver.isSignedIn();
				}

				gameWorksActivationPanel.setAsSignedIn(signedIn);

				gameWorksActivationPanel.setYesListener(new IYesListener() {

					@Override
					public void action() {
						activateGameWorks(true);
						showGameWorksActivationPanel(false);
					}
				});
				gameWorksActivationPanel.setNoListener(new INoListener() {

					@Override
					public void action() {
						activateGameWorks(false);
						showGameWorksActivationPanel(false);
					}
				});

				gameWorksActivationPanel
						.setGameWorksPanelListener(new GameWorksActivationPanel.IGameWorksPanelListener() {

							@Override
							public void OnShowLeaderboard(String board) {
								if (_gameWorksResolver != null) {
									_gameWorksResolver
											.triggerLeaderboard(board);
								}
							}

							@Override
							public void OnShowAchievements() {
								if (_gameWorksResolver != null) {
									_gameWorksResolver.triggerAchievements();
								}
							}

							@Override
							public void OnClosePanel() {
								showGameWorksActivationPanel(false);
							}
						});

				float x = _mainGroup.getWidth() / 2
						- (gameWorksActivationPanel.getWidth() * gameWorksActivationPanel
								.getScaleX()) / 2;
				float y = _mainGroup.getHeight() / 2
						- (gameWorksActivationPanel.getHeight() * gameWorksActivationPanel
								.getScaleY()) / 2;
				gameWorksActivationPanel.setX(x);
				gameWorksActivationPanel.setY(y);

				_overlayGroupFront.addActor(gameWorksActivationPanel);

				enableBlankOutShape(true);

				gameWorksActivationPanel = _gameWorksActivationPanel;
			}
		} else {
			if (_gameWorksActivationPanel != null) {
				enableBlankOutShape(false);
				_gameWorksActivationPanel.remove();
				_gameWorksActivationPanel = null;
			}
		}

		return gameWorksActivationPanel;
	}

	public GameWorksActivationStartPanel getGameWorksActivationStartPanel() {
		return _gameWorksActivationStartPanel;
	}

	public GameWorksActivationPanel getGameWorksActivationPanel() {
		return _gameWorksActivationPanel;
	}

	/**
	 * Takes a heart from the pool and centres it on x using its scaled width; handleHearts then
	 * moves it down until it is collected.
	 */
	public PooledHeart createHeart(float x, float y) {

		PooledHeart heart = _pooledHeartPool.obtain();

		heart.setPosition(x - (heart.getWidth() * heart.getScaleX()) / 2, y);

		_hearts.add(heart);
		_baseGroup.addActor(heart);

		return null;
	}

	/**
	 * Same as createHeart, but for diamonds, which handleDiamonds turns into experience.
	 */
	public PooledDiamond createDiamond(float x, float y) {

		PooledDiamond diamond = _pooledDiamondPool.obtain();

		diamond.setPosition(x - (diamond.getWidth() * diamond.getScaleX()) / 2,
				y);

		_diamonds.add(diamond);
		_baseGroup.addActor(diamond);

		return null;
	}

	public void handleDiamonds(float delta) {

		// Iterates backward so removing the current element does not skip the next one.
		for (int i = _diamonds.size() - 1; i >= 0; i--) {

			PooledDiamond diamond = _diamonds.get(i);

			diamond.setY(diamond.getY() - _fallSpeed * delta);

			// Once below the top of the stop button, the diamond is detached, freed, dropped from
			// the list and counted as one experience point.
			if (diamond.getY() < _diamondLeavePosY) {

				diamond.remove();
				diamond.free();
				_diamonds.remove(diamond);

				saveExp(getExp() + 1);
				_diamond_sound.Stop();
				_diamond_sound.Play();
			}

		}

	}

	public void handleHearts(float delta) {

		for (int i = _hearts.size() - 1; i >= 0; i--) {

			PooledHeart heart = _hearts.get(i);

			heart.setY(heart.getY() - _fallSpeed * delta);

			// Uses the same collection line as the diamonds; each heart collected adds one life to
			// the panel.
			if (heart.getY() < _diamondLeavePosY) {

				heart.remove();
				heart.free();
				_hearts.remove(heart);

				_lifePanel.addLife();
				_heart_sound.Stop();
				_heart_sound.Play();
			}

		}
	}

	/**
	 * Returns the live list itself, so changes made by callers affect what handleDiamonds moves.
	 */
	public List<PooledDiamond> getDiamonds() {
		return _diamonds;
	}

	public List<PooledHeart> getHearts() {
		return _hearts;
	}

	public Group getMainGroup() {
		return _mainGroup;
	}

	/**
	 * Creates a fresh actor each time and keeps only the latest in _heartBreak for removal on
	 * restart. It is centred on x using its unscaled width.
	 */
	public HeartBreak createHeartBreak(float x, float y) {
		HeartBreak heartBreak = new HeartBreak();
		_heartBreak = heartBreak;

		heartBreak.setX(x - heartBreak.getWidth() / 2);
		heartBreak.setY(y);
		_baseGroup.addActor(heartBreak);

		_break_sound.Stop();
		_break_sound.Play();

		return heartBreak;
	}

	public LifePanel getLifePanel() {
		return _lifePanel;
	}

	/**
	 * Takes one life; when none are left it starts game over, at most once per game because of the
	 * _gameOver flag.
	 */
	public void removeHeart() {

		_lifePanel.removeLife();

		if (!_lifePanel.hasLifes()) {

			if (!_gameOver) {
				_gameOver = true;
				_onGameOver();
			}
		}
	}

}
