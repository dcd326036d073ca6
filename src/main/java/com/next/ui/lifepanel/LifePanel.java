package com.next.ui.lifepanel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.next.actors.AnimatedActor;
import com.next.ui.lifepanel.Life.LifeState;

/**
 * Visual representation of the actual state of the life and some more
 *
 */
public class LifePanel extends Group {
	
	// animations for the different life states
	private LifeAnimation _lifeAnimation = null;
	
	// the size of a single life
	private int _lifeWidth = 0;
	private int _lifeHeight = 0;
	
	boolean _debugDraw = false;
	
	// the maximum health
	private int _maxLife = 0;
	
	 // the actual health
	private float _life = 0;
	
	// the space between the life tiles
	private float _space = 1f;
	
	// number of tiles per row
	private int _columns = 10;
	
	private Table _lifeTable;
	
	/**
	 * maxLife and life are not checked here. updateLifes raises a negative maxLife to 0 and clamps
	 * life into [0, maxLife].
	 */
	public LifePanel(LifeAnimation lifeAnimation, int maxLife, float life) {
		super();
		
		// the actual max life
		_maxLife = maxLife;
		
		// the actual lifepower
		_life = life;
		
		// the life animation
		_lifeAnimation = lifeAnimation;
		
		// the key frame size from the animations
		_lifeWidth = _lifeAnimation.getEmptyIdle().getKeyFrame(0).getRegionWidth();
		// Width and height both come from frame 0 of the empty idle animation, and every tile is
		// assumed to be that size. A missing atlas region makes this throw.
		_lifeHeight = _lifeAnimation.getEmptyIdle().getKeyFrame(0).getRegionHeight();
		
		// panel height of a single life
		setHeight(_lifeHeight);
		
		// new lifetable rendering
		_lifeTable = new Table();
		if(_debugDraw) _lifeTable.debug();
		
		addActor(_lifeTable);
		
		// update the table layout
		updateTable();
				
		// update the lifes
		updateLifes();
	}
	
	/**
	 * Panel without life
	 * @param lifeAnimation
	 */
	public LifePanel(LifeAnimation lifeAnimation) {
		// With max 0 and life 0, no tiles are created.
		this(lifeAnimation, 0, 0);
	}
	
	/**
	 * Life panel with given max life
	 * @param lifeAnimation
	 * @param maxLifes
	 */
	public LifePanel(LifeAnimation lifeAnimation, int maxLifes) {
		// The panel starts with every slot full.
		this(lifeAnimation, maxLifes, maxLifes);
	}
	
	
	
	
		
	
	/**
	 * The size follows the table's current grid. With 16×16 tiles, space 1 and 10 columns, the
	 * width is (16+1)*10 = 170.
	 */
	private void updateTable() {
		_lifeTable.setX(0);
		_lifeTable.setY(0);
		
		int columns = _lifeTable.getColumns();
		int rows = _lifeTable.getRows();
		
		_lifeTable.setWidth((_lifeWidth+_space) * columns);
		_lifeTable.setHeight((_lifeHeight+_space ) * rows);
	}
	
	/**
	 * Remove one life slot
	 */
	public void removeMaxLife() {
		
		// There is no lower bound here; updateLifes raises a negative value to 0.
		_maxLife--;
		
		updateLifes();
	}
	
	/**
	 * reset the maximum life power
	 * @param value new maximum life power
	 */
	public void setMaxLife(int value) {
		
		// An unchanged value skips the rebuild and leaves the pump animations untouched.
		if(value == _maxLife) return;
		
		_maxLife = value;
		
		updateLifes();
	}
	
	/**
	 * Add one life slot
	 */
	public void addMaxLife() {
		
		_maxLife++;
		
		updateLifes();
	}
	
	/**
	 * Add a specific amount of life slots
	 */
	public void addMaxLife(int value) {
		
		_maxLife = _maxLife + value;
		
		updateLifes();
	}
	
	/**
	 * Remove a specific amount of life slots
	 */
	public void removeMaxLife(int value) {
		
		_maxLife = _maxLife - value;
		
		updateLifes();
	}
	
	/**
	 * add an amount of life crystal to the animations
	 * and update 
	 * @param value
	 */
	public void addLife(float value) {
		
		_life += value;		
		
		updateLifes();
	}
	
	/**
	 * add one unit of life (a full life crystal) to the animation
	 * and update
	 */
	public void addLife() {		
		addLife(1);
	}
	
	public void setLifeAll() {
		_life = _maxLife;
		
		updateLifes();
	}
	
	public void setLife(float value) {
		
		// This is an exact float comparison; only an identical value skips the rebuild.
		if(value == _life) return;
			
		_life = value;
		
		updateLifes();
	}
	
	public void removeLife(float value) {
		
		_life -= value;
		
		updateLifes();
	}
	
	public void removeLife() {
		
		removeLife(1);
	}
	
	public void removeLifeAll() {
		_life = 0;
		
		updateLifes();
	}
	
	public boolean hasLifes() {
		
		// Life is never negative after clamping, so any fraction, such as 0.2, counts as having
		// life.
		return _life != 0;
	}
	
	public int getMaxLife() {
		return _maxLife;
	}
	
	public float getLife() {
		return _life;
	}
	
	
	private void updateLifes() {
		
		// The max is clamped first so that life is bounded by a non-negative max.
		if(_maxLife < 0) _maxLife = 0;
		if(_life < 0) _life = 0;
		if(_life > _maxLife) _life = _maxLife;
		
		int lifeCount = getLifeCount();
		
		// Example: 5 tiles and a max of 3 gives -2, so two tiles are removed from the back. After
		// this, the tile count equals _maxLife.
		int diffLifes = _maxLife - lifeCount;
		
		int count = 0;
		
		// remove life slots
		if(diffLifes < 0) {
			
			count = Math.abs(diffLifes);
				
			for(int i = 0; i<count; i++) {
			
				removeLifeBack();
			}
		}
		
		// add life slots
		if(diffLifes > 0) {
			
			count = Math.abs(diffLifes);
			
			for(int i = 0; i<count; i++) {
			
				addLifeBack();
			}
		}
		
		// resize table
		updateTable();
		
		// update all lifes to state
		// the difference between floating part and integer full life crystals
		// becomes a life crystal with half life
		int fullLifeCount = (int) (_life);
		// Any nonzero fraction rounds up to one half crystal. For 3.5: full = 3, half = ceil(0.5)
		// = 1. For 3.0: half = 0.
		int halfLifeCount = (int) Math.ceil(_life - (int)_life);
		
		// set the life crystals to full or empty
		for(int i = 0; i < _maxLife; i++) {
			LifeRenderer lifeCrystal = getLifeRenderer(i);
			
			if(i<fullLifeCount) { 
				lifeCrystal.getLife()._state = LifeState.FULL;
			}
			else {
				lifeCrystal.getLife()._state = LifeState.EMPTY;
			}
			
			// Every tile's pump is switched off and its state time reset on each update, before
			// the half tile is re-marked.
			lifeCrystal.setPump(false);
		}
		
		// set half life
		if(halfLifeCount != 0) {
			// A fraction can only remain when life < _maxLife, so fullLifeCount is a valid tile
			// index here. Example: max 5, life 4.2 gives index 4.
			LifeRenderer lifeCrystal = getLifeRenderer(fullLifeCount);
			lifeCrystal.getLife()._state = LifeState.HALF;
			lifeCrystal.setPump(true);
		}
		
	}	
		
	private LifeRenderer addLifeBack() {
		
		return addLifeBack(LifeState.EMPTY);
	}
	
	private LifeRenderer addLifeBack(LifeState state) {
		
		
		// create the lifeRenderer
		LifeRenderer lifeRenderer = new LifeRenderer(new Life(state), _lifeAnimation, _lifeWidth, _lifeHeight);
		_lifeTable.add(lifeRenderer)
			.spaceRight(_space)
			.spaceBottom(_space);
		
		int size = _lifeTable.getCells().size;
		
		// start a new row after every _columns tiles
		if(size != 0 && _columns != 0 && size % _columns == 0) _lifeTable.row();
		
		return lifeRenderer;
	}
	
	/**
	 * Remove a life rendering from the table
	 */
	private LifeRenderer removeLifeBack() {
		
		// This removes the last cell and its tile, the most recently added one.
		LifeRenderer lifeRenderer = (LifeRenderer) _lifeTable.getCells().pop().getActor();
		lifeRenderer.remove();
		return lifeRenderer;
	}
	
	/**
	 * Return the amount of lifes
	 * @return number of life slots in the table
	 */
	public int getLifeCount() {
		// Child actors are counted as tiles, so the table must hold only LifeRenderer children.
		return _lifeTable.getChildren().size;
	}
	
	public LifeRenderer getLifeRenderer(int index) {
		
		return (LifeRenderer)_lifeTable.getChildren().get(index);
	}
	
	public Life getLife(int index) {
		
		LifeRenderer lifeRenderer = (LifeRenderer)_lifeTable.getChildren().get(index);
		return lifeRenderer.getLife();
	}
	
	public void setSpace(float value) {
		
		_space = value;
		
		updateTable();
		updateLifes();
	}
	
	/**
	 * With 0 columns no row breaks are added.
	 */
	public void setColumns(int value) {
		
		_columns = value;
		// The tiles are added again by updateLifes, with the new row breaks.
		_lifeTable.clearChildren();
		
		updateTable();
		updateLifes();
	}
	
	/**
	 * The actual lifebutton
	 *
	 */
	public class LifeRenderer extends AnimatedActor {
		
		// reference to the animation for the life button
		private LifeAnimation _lifeAnimation = null;
			
		/**
		 * When true, the pump animation of the current state is chosen instead of the idle one.
		 */
		private boolean _pump = false;
		
		// the actual state
		private Life _life = null;
		
		public LifeRenderer(Life life, LifeAnimation lifeAnimation, int sizeX, int sizeY) {
			
			setWidth(sizeX);
			setHeight(sizeY);
			
			_lifeAnimation = lifeAnimation;
			
			_life = life;
		}
						
		/**
		 * The animation is chosen from the life state on every frame, before the base actor acts.
		 */
		@Override
		public void act(float delta) {
			
			updateAnimation();
			super.act(delta);
		}	

		/**
		 * Reset the animation state time
		 */
		public void resetTime() {
			resetStateTime();
		}
		
		public Life getLife() {
			return _life;
		}
		
		public void setPump(boolean value ) {
						
			// The state time is reset so that a newly chosen animation starts from its first
			// frame.
			resetTime();
			
			_pump = value;
		}
									
		
		private void updateAnimation() {
			
			// setAnimation is called only when the wanted animation is not already playing, so it
			// is not set again on every frame.
			if(_life._state == LifeState.EMPTY) {				
				
				if(_pump) {					
					if(!(isAnimationPlaying(_lifeAnimation.getEmptyPump()))) {
						setAnimation(_lifeAnimation.getEmptyPump());
					}			
				}
				else {	
					if(!(isAnimationPlaying(_lifeAnimation.getEmptyIdle()))) {
						setAnimation(_lifeAnimation.getEmptyIdle());
					}					
				}	
			}
			
			if(_life._state == LifeState.HALF) {				
				
				if(_pump) {
					if(!(isAnimationPlaying(_lifeAnimation.getHalfPump()))) {
						setAnimation(_lifeAnimation.getHalfPump());
					}
								
				}
				else {					
						if(!(isAnimationPlaying(_lifeAnimation.getHalfIdle()))) {
							setAnimation(_lifeAnimation.getHalfIdle());
						}										
				}
			}
			
			if(_life._state == LifeState.FULL) {				
				if(_pump) {
					
					if(!(isAnimationPlaying(_lifeAnimation.getFullPump()))) {
						setAnimation(_lifeAnimation.getFullPump());
					}					
				}
				else {
					
					if(!(isAnimationPlaying(_lifeAnimation.getFullIdle()))) {
						setAnimation(_lifeAnimation.getFullIdle());
					}					
				}
			}
			
			if(_life._state == LifeState.HARDENDED) {
				if(_pump) {
					
					if(!(isAnimationPlaying(_lifeAnimation.getHardendedPump()))) {
						setAnimation(_lifeAnimation.getHardendedPump());
					}					
				}
				else {
					
					if(!(isAnimationPlaying(_lifeAnimation.getHardendedIdle()))) {
						setAnimation(_lifeAnimation.getHardendedIdle());
					}					
				}
			}
		}		
	}
}
