/*
 * Runs live play for one BubbleGame. onLaunching starts a shot at the launcher, and onUpdate moves
 * it in short steps through fly, which bounces it off the side walls and tests it against the
 * stack. A fire shot burns through the bubbles it touches. Any other shot snaps into the nearest
 * free cell, where land picks the cells to pop, and afterShot removes them, drops unattached
 * bubbles and lets hives and spawners act. The flight fields are shared by these methods, and
 * mPassed, once pass sets it, ends shooting in this state.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.bubblemap.LevelUtil;
import com.cyvelix.bubblegame.data.BubbleLevelInfo;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.bubblegame.ui.LevelPassedPanel;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.CameraSceneWrapper;
import org.anddev.andengine.ext.widget.AndButton3;

/**
 * Playing: shooting, flying, landing, popping and falling. The static methods are the plain
 * rules on a stack (int[row][col] of BubbleType values), usable without the renderer.
 */
public class CommonState extends GameState implements BubbleConstants {

	public static final int MAX_ROWS = 15;
	/**
	 * Left edge that centres the widest row on the 768-pixel screen: BUBBLE_PER_ROW gaps plus the
	 * half-gap shift of odd rows.
	 */
	public static final float STACK_LEFT = (768 - BUBBLE_PER_ROW * BUBBLE_GAP_X - BUBBLE_GAP_X / 2) / 2;
	/**
	 * The walls sit half a bubble inside the stack edges, so they bound the shot's centre, not its
	 * rim.
	 */
	public static final float WALL_LEFT = STACK_LEFT + BUBBLE_WIDTH / 2;
	/**
	 * Mirrors WALL_LEFT about the centre line at x 384.
	 */
	public static final float WALL_RIGHT = 768 - WALL_LEFT;
	public static final float LAUNCHER_X = 384;
	public static final float LAUNCHER_Y = 1060;
	/** Pixels a second. */
	public static final float SPEED = 1500;
	/**
	 * Longest move between two collision tests; a whole frame's travel at SPEED could carry the
	 * shot past a bubble.
	 */
	private static final float STEP = 8;
	/**
	 * Types that pop along with an adjacent popping group; see findPoppedWithGroup.
	 */
	private static final int[] POP_WITH_GROUP = { BubbleType.coconut.getValue(), BubbleType.hive.getValue(),
			BubbleType.spawner.getValue() };

	/**
	 * True from a launch until the shot lands, stops or gets trapped; it blocks new launches and
	 * the HUD.
	 */
	private boolean mFlying;
	private int mType;
	/**
	 * Shot centre in screen coordinates; fly subtracts the stack offset before testing against the
	 * stack.
	 */
	private float mX;
	private float mY;
	/**
	 * Unit direction vector, so each fly step moves exactly its length; mDX flips on a wall
	 * bounce.
	 */
	private float mDX;
	private float mDY;
	/**
	 * Bubbles burnt by the current fire shot; reset on each launch.
	 */
	private int mBurnt;
	/**
	 * Set once by pass; after that no shot starts, pass does not run again and checkGameOver stays
	 * false.
	 */
	private boolean mPassed;

	public CommonState(BubbleGame pGame) {
		super(pGame);
	}

	@Override
	public void onStateStart() {
		// A new CommonState also follows a trap escape, which clears trap bubbles, so anything
		// left hanging is dropped first.
		mGame.dropUnattached();
	}

	@Override
	public void onStateEnd() {
	}

	@Override
	public void onLaunching(float angleInRadian) {
		// Ignored while a shot flies, after the level is passed, or with no bubbles left to shoot.
		if (mFlying || mPassed || mGame.getBubbleCount() <= 0) {
			return;
		}
		mGame.setLauncherAngle(angleInRadian);
		final float angle = mGame.getLaunchingAngle();
		// The undo snapshot is saved before the bubble is taken and before the shot changes the
		// stack.
		mGame.saveUndo();
		mType = mGame.takeBubble();
		mX = LAUNCHER_X;
		mY = LAUNCHER_Y;
		// The angle is measured from straight up: 0 gives (0, -1), upwards on screen, and a
		// positive angle leans right, e.g. 30 degrees gives about (0.5, -0.87).
		mDX = (float) Math.sin(angle);
		mDY = (float) -Math.cos(angle);
		mBurnt = 0;
		mFlying = true;
		mGame.getBubbleScene().setFlying(mType, mX, mY);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mFlying) {
			// At SPEED 1500 a 1/60 s frame covers 25 pixels, flown as steps of 8, 8, 8 and 1; once
			// the shot stops, the rest of the distance is dropped.
			float distance = SPEED * pSecondsElapsed;
			while (mFlying && distance > 0) {
				final float step = Math.min(STEP, distance);
				distance -= step;
				fly(step);
			}
			// Once the shot has stopped, the scene gets BUBBLE_TYPE_NONE in place of the shot's
			// type.
			mGame.getBubbleScene().setFlying(mFlying ? mType : BUBBLE_TYPE_NONE, mX, mY);
		}
		// Checked every frame while nothing flies; mPassed keeps pass from running twice.
		if (!mFlying && !mPassed && mGame.isStackEmpty()) {
			pass();
		}
	}

	/**
	 * Moves the shot one step and handles any contact: first a wall bounce, then either a fire
	 * burn or stop, or a snap into the nearest free cell followed by landing.
	 */
	private void fly(float pStep) {
		mX += mDX * pStep;
		mY += mDY * pStep;
		if (mX < WALL_LEFT || mX > WALL_RIGHT) {
			// Reflects the overshoot back inside: with WALL_LEFT at w and mX at w - 3, mX becomes
			// w + 3 and the horizontal direction reverses.
			mX = mX < WALL_LEFT ? 2 * WALL_LEFT - mX : 2 * WALL_RIGHT - mX;
			mDX = -mDX;
		}
		final int[][] stack = mGame.getStack();
		// The stack is drawn shifted by its offset, so the shot is tested in stack coordinates.
		final float y = mY - mGame.getStackOffset();
		final int[] touched = getTouched(stack, mX, y);
		if (touched == null) {
			return;
		}
		if (mType == BubbleType.fire.getValue()) {
			// Fire stops at the top, at steel, or on the touch that takes mBurnt past
			// FIRE_BUBBLE_COUNT; short-circuiting means only burnable touches raise mBurnt, so if
			// FIRE_BUBBLE_COUNT were 3 the fourth such touch would stop it.
			if (touched[0] < 0 || stack[touched[0]][touched[1]] == BubbleType.steel.getValue() || ++mBurnt > FIRE_BUBBLE_COUNT) {
				mFlying = false;
				afterShot(null);
			} else {
				// The touched bubble is removed and the fire shot keeps flying on the next step.
				final List<int[]> burnt = new ArrayList<int[]>();
				burnt.add(touched);
				mGame.removeBubbles(burnt, false);
				mGame.getBubbleScene().refreshStack();
			}
			return;
		}
		// Any non-fire shot stops at its first touch.
		mFlying = false;
		// The snap uses the same stack-relative position as the touch test; null means no free
		// cell, so nothing lands.
		final int[] cell = snap(stack, mX, y);
		if (cell != null) {
			afterShot(land(stack, cell, touched, mType));
		} else {
			afterShot(null);
		}
	}

	/** Steel never pops: bombs and lasers leave it in place. */
	private static List<int[]> withoutSteel(int[][] pStack, List<int[]> pCells) {
		final List<int[]> kept = new ArrayList<int[]>();
		for (int[] cell : pCells) {
			if (pStack[cell[0]][cell[1]] != BubbleType.steel.getValue()) {
				kept.add(cell);
			}
		}
		return kept;
	}

	/**
	 * Puts the shot bubble into its cell and returns the cells to pop: a bomb with its neighbours,
	 * a laser with the row it hit, else a group of 3 or more (rainbow and water take the colour
	 * they hit; water also turns its coloured neighbours). Null when the shot got trapped.
	 */
	private List<int[]> land(int[][] pStack, int[] pCell, int[] pTouched, int pType) {
		// Colour of the touched bubble, or -1 when the shot hit the top or a bubble with no
		// colour.
		final int touchedColour = pTouched[0] < 0 ? -1 : getColour(pStack[pTouched[0]][pTouched[1]]);
		final List<int[]> popped = new ArrayList<int[]>();
		// Bomb: the landed cell and every in-grid neighbour are listed, empty ones included, and
		// steel is then filtered out.
		if (pType == BubbleType.bomb.getValue()) {
			pStack[pCell[0]][pCell[1]] = pType;
			popped.add(pCell);
			popped.addAll(getNeighbours(pCell[0], pCell[1]));
			return withoutSteel(pStack, popped);
		}
		if (pType == BubbleType.laser.getValue()) {
			pStack[pCell[0]][pCell[1]] = pType;
			popped.add(pCell);
			for (int col = 0; col < BUBBLE_PER_ROW; col++) {
				// The row is the touched bubble's row, or the landed row when the shot hit the
				// top; every column of it is listed.
				popped.add(new int[] { pTouched[0] < 0 ? pCell[0] : pTouched[0], col });
			}
			return withoutSteel(pStack, popped);
		}
		if (pType == BubbleType.rainbow.getValue() || pType == BubbleType.water.getValue()) {
			// With no coloured bubble to copy, a colour is drawn from mGame.drawColour().
			final int colour = touchedColour >= 0 ? touchedColour : mGame.drawColour();
			if (pType == BubbleType.water.getValue()) {
				for (int[] n : getNeighbours(pCell[0], pCell[1])) {
					// Gold neighbours count as coloured too, and are overwritten with colour.
					if (getColour(pStack[n[0]][n[1]]) >= 0) {
						pStack[n[0]][n[1]] = colour;
					}
				}
			}
			// From here on the shot acts as an ordinary bubble of that colour.
			pType = colour;
		}
		pStack[pCell[0]][pCell[1]] = pType;
		// The group includes the landed cell, so two matching neighbours are enough to reach 3.
		final List<int[]> group = findGroup(pStack, pCell[0], pCell[1]);
		if (group.size() >= 3) {
			popped.addAll(group);
			popped.addAll(findPoppedWithGroup(pStack, group));
		}
		// Next to a trap the pops still happen, then play passes to TrappedState; the null return
		// tells afterShot the state has changed.
		if (isTouchingTrap(pStack, pCell)) {
			mGame.getBubbleScene().refreshStack();
			mGame.removeBubbles(popped, false);
			mGame.changeState(new TrappedState(mGame, pCell));
			return null;
		}
		return popped;
	}

	/**
	 * Finishes a shot: removes the pops, drops unattached bubbles, and on their turns lets each
	 * hive recolour one random coloured neighbour and each spawner fill one random empty
	 * neighbour, then redraws.
	 */
	private void afterShot(List<int[]> pPopped) {
		// Null with a changed state is the trapped case; null in this state, after a stopped fire
		// shot or with no free cell, still runs the rest.
		if (pPopped == null && mGame.getState() != this) {
			return;
		}
		if (pPopped != null) {
			mGame.removeBubbles(pPopped, false);
		}
		// Dropping happens before hives and spawners act, so they work on the stack as it is after
		// pops and falls.
		mGame.dropUnattached();
		final int[][] stack = mGame.getStack();
		if (mGame.isBeeTurn()) {
			for (int[] cell : findType(stack, BubbleType.hive.getValue())) {
				final List<int[]> targets = new ArrayList<int[]>();
				for (int[] n : getNeighbours(cell[0], cell[1])) {
					if (getColour(stack[n[0]][n[1]]) >= 0) {
						targets.add(n);
					}
				}
				if (!targets.isEmpty()) {
					final int[] target = targets.get(mGame.getRandom().nextInt(targets.size()));
					// Each hive changes at most one bubble per turn, picked uniformly from its
					// coloured neighbours.
					stack[target[0]][target[1]] = mGame.drawColour();
					mGame.getBubbleScene().refreshStack();
					mGame.getBubbleScene().wobble(target[0], target[1]);
				}
			}
		}
		if (mGame.isSpawnerTurn()) {
			for (int[] cell : findType(stack, BubbleType.spawner.getValue())) {
				final List<int[]> free = new ArrayList<int[]>();
				for (int[] n : getNeighbours(cell[0], cell[1])) {
					if (stack[n[0]][n[1]] == BUBBLE_TYPE_NONE) {
						free.add(n);
					}
				}
				if (!free.isEmpty()) {
					final int[] target = free.get(mGame.getRandom().nextInt(free.size()));
					// A spawner with no empty neighbour adds nothing this turn.
					stack[target[0]][target[1]] = mGame.drawColour();
				}
			}
		}
		mGame.getBubbleScene().refreshStack();
	}

	/**
	 * Stores the result and shows the level-passed panel over the game; its button returns to the
	 * map at this level.
	 */
	private void pass() {
		mPassed = true;
		final int level = mGame.getLevel();
		final int score = mGame.getScore();
		final int stars = getStars(score, mGame.getLevelData().getTwoStarScore(), mGame.getLevelData().getThreeStarScore());
		// A first pass of the level offers the prize share (energy for a weibo post).
		final boolean firstPass = LevelInfoDao.getStarNumber(level) == 0;
		// Score and stars keep the best of the stored and new values, so a weaker replay lowers
		// neither.
		LevelInfoDao.updateLevelInfo(new BubbleLevelInfo(level, Math.max(score, LevelInfoDao.getScore(level)),
				Math.max(stars, LevelInfoDao.getStarNumber(level))));
		// A one-element array lets the button listener reach the scene, which is built only after
		// the panel that holds the listener.
		final Scene[] passedScene = new Scene[1];
		final LevelPassedPanel panel = new LevelPassedPanel(level, stars, score, new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pButton) {
				BubbleApplication.playSound("tap.ogg");
				passedScene[0].back();
				BubbleApplication.getInstance().getSceneManager()
						.showInNewScene(new BubbleMapScene(level, LevelUtil.getUnlockController(level)));
			}
		}, firstPass);
		final Camera camera = BubbleApplication.getInstance().getCamera();
		// Centres the panel: a 768-wide camera and a 600-wide panel would give an x of 84.
		passedScene[0] = new CameraSceneWrapper(panel, null, camera, (camera.getWidthRaw() - panel.getWidth()) / 2,
				(camera.getHeightRaw() - panel.getHeight()) / 2);
		// Each of the panel's touch areas is registered so its buttons get touches inside the
		// wrapper scene.
		for (Scene.ITouchArea area : panel.getTouchArea()) {
			passedScene[0].registerTouchArea(area);
		}
		BubbleApplication.getInstance().getSceneManager().showInSubScene(passedScene[0], false, false, true);
	}

	@Override
	public boolean checkGameOver() {
		// A shot in flight or a pass rules out game over, and so does an empty stack, which leads
		// to pass instead.
		return !mFlying && !mPassed && mGame.getBubbleCount() <= 0 && !mGame.isStackEmpty();
	}

	@Override
	public boolean isHudFunctional() {
		return !mFlying && !mPassed;
	}

	// ===========================================================
	// Rules on a stack
	// ===========================================================

	public static int[][] createStack() {
		// MAX_ROWS rows of BUBBLE_PER_ROW cells, each starting as BUBBLE_TYPE_NONE.
		final int[][] stack = new int[MAX_ROWS][BUBBLE_PER_ROW];
		for (int[] row : stack) {
			java.util.Arrays.fill(row, BUBBLE_TYPE_NONE);
		}
		return stack;
	}

	public static int[][] copyStack(int[][] pStack) {
		// Each row is cloned, so the copy shares no row arrays with pStack.
		final int[][] copy = new int[pStack.length][];
		for (int i = 0; i < pStack.length; i++) {
			copy[i] = pStack[i].clone();
		}
		return copy;
	}

	/** Colour of a bubble type: N for color_N and gold_N, -1 for every other type. */
	public static int getColour(int pType) {
		if (pType >= BubbleType.color_0.getValue() && pType <= BubbleType.color_5.getValue()) {
			return pType;
		}
		if (pType >= BubbleType.gold_0.getValue() && pType <= BubbleType.gold_5.getValue()) {
			return pType - BubbleType.gold_0.getValue();
		}
		return -1;
	}

	/** Centre of a cell, relative to the stack; odd rows are shifted right by half a bubble. */
	public static float getCellX(int pRow, int pCol) {
		// Row 1, col 0 sits half a gap to the right of row 0, col 0.
		return STACK_LEFT + pCol * BUBBLE_GAP_X + (pRow % 2 == 1 ? BUBBLE_GAP_X / 2 : 0) + BUBBLE_WIDTH / 2;
	}

	public static float getCellY(int pRow) {
		// Rows are BUBBLE_GAP_Y apart from BUBBLE_STACK_TOP; the column plays no part.
		return BUBBLE_STACK_TOP + pRow * BUBBLE_GAP_Y + BUBBLE_HEIGHT / 2;
	}

	public static List<int[]> getNeighbours(int pRow, int pCol) {
		// Odd rows shift their upper and lower neighbours one column right: row 2, col 3 gets
		// (1,2), (1,3), (3,2), (3,3), while row 1, col 3 gets (0,3), (0,4), (2,3), (2,4).
		final int shift = pRow % 2 == 1 ? 1 : 0;
		final int[][] candidates = { { pRow, pCol - 1 }, { pRow, pCol + 1 }, { pRow - 1, pCol - 1 + shift },
				{ pRow - 1, pCol + shift }, { pRow + 1, pCol - 1 + shift }, { pRow + 1, pCol + shift } };
		final List<int[]> result = new ArrayList<int[]>();
		for (int[] c : candidates) {
			// Off-grid candidates are dropped, so edge cells get fewer than six.
			if (c[0] >= 0 && c[0] < MAX_ROWS && c[1] >= 0 && c[1] < BUBBLE_PER_ROW) {
				result.add(c);
			}
		}
		return result;
	}

	/**
	 * The bubble a flying bubble at (pX, pY) touches (centres closer than twice
	 * BUBBLE_COLLISION_RADIUS), {-1, -1} for the top, or null.
	 */
	public static int[] getTouched(int[][] pStack, float pX, float pY) {
		// Returns the first hit in row-major order from the top row, even if another touched
		// bubble is closer.
		for (int row = 0; row < pStack.length; row++) {
			for (int col = 0; col < BUBBLE_PER_ROW; col++) {
				if (pStack[row][col] != BUBBLE_TYPE_NONE) {
					final float dx = getCellX(row, col) - pX;
					final float dy = getCellY(row) - pY;
					// Squared distances avoid a square root.
					if (dx * dx + dy * dy < 4 * BUBBLE_COLLISION_RADIUS * BUBBLE_COLLISION_RADIUS) {
						return new int[] { row, col };
					}
				}
			}
		}
		// With no bubble touched, the top counts once the shot's upper edge reaches
		// BUBBLE_STACK_TOP.
		return pY - BUBBLE_HEIGHT / 2 <= BUBBLE_STACK_TOP ? new int[] { -1, -1 } : null;
	}

	/** The free cell whose centre is nearest to (pX, pY), or null when all are taken. */
	public static int[] snap(int[][] pStack, float pX, float pY) {
		int[] best = null;
		float bestDistance = Float.MAX_VALUE;
		for (int row = 0; row < pStack.length; row++) {
			for (int col = 0; col < BUBBLE_PER_ROW; col++) {
				if (pStack[row][col] == BUBBLE_TYPE_NONE) {
					final float dx = getCellX(row, col) - pX;
					final float dy = getCellY(row) - pY;
					// Strict less-than keeps the first cell in row-major order on a tie.
					if (dx * dx + dy * dy < bestDistance) {
						bestDistance = dx * dx + dy * dy;
						best = new int[] { row, col };
					}
				}
			}
		}
		return best;
	}

	/** The cells joined to (pRow, pCol) with its colour (gold_N counts as colour N). */
	public static List<int[]> findGroup(int[][] pStack, int pRow, int pCol) {
		final List<int[]> group = new ArrayList<int[]>();
		final int colour = getColour(pStack[pRow][pCol]);
		final boolean[][] seen = new boolean[pStack.length][BUBBLE_PER_ROW];
		group.add(new int[] { pRow, pCol });
		seen[pRow][pCol] = true;
		// Breadth-first over the growing list; a start with colour -1 skips the loop, so the group
		// is that cell alone and never reaches 3.
		for (int i = 0; i < group.size() && colour >= 0; i++) {
			for (int[] n : getNeighbours(group.get(i)[0], group.get(i)[1])) {
				if (!seen[n[0]][n[1]] && getColour(pStack[n[0]][n[1]]) == colour) {
					seen[n[0]][n[1]] = true;
					group.add(n);
				}
			}
		}
		return group;
	}

	/** Coconuts, hives and spawners next to a popping group pop with it. */
	public static List<int[]> findPoppedWithGroup(int[][] pStack, List<int[]> pGroup) {
		final List<int[]> result = new ArrayList<int[]>();
		final boolean[][] seen = new boolean[pStack.length][BUBBLE_PER_ROW];
		for (int[] cell : pGroup) {
			for (int[] n : getNeighbours(cell[0], cell[1])) {
				// seen stops a special bubble that borders several group cells from being listed
				// twice.
				for (int type : POP_WITH_GROUP) {
					if (pStack[n[0]][n[1]] == type && !seen[n[0]][n[1]]) {
						seen[n[0]][n[1]] = true;
						result.add(n);
					}
				}
			}
		}
		return result;
	}

	/** The bubbles not joined (through other bubbles) to the top row. */
	public static List<int[]> findUnattached(int[][] pStack) {
		final boolean[][] attached = new boolean[pStack.length][BUBBLE_PER_ROW];
		final List<int[]> queue = new ArrayList<int[]>();
		// Breadth-first from each filled top-row cell through filled cells of any type; with an
		// empty top row nothing is attached and every bubble is returned.
		for (int col = 0; col < BUBBLE_PER_ROW; col++) {
			if (pStack[0][col] != BUBBLE_TYPE_NONE) {
				attached[0][col] = true;
				queue.add(new int[] { 0, col });
			}
		}
		for (int i = 0; i < queue.size(); i++) {
			for (int[] n : getNeighbours(queue.get(i)[0], queue.get(i)[1])) {
				if (!attached[n[0]][n[1]] && pStack[n[0]][n[1]] != BUBBLE_TYPE_NONE) {
					attached[n[0]][n[1]] = true;
					queue.add(n);
				}
			}
		}
		final List<int[]> result = new ArrayList<int[]>();
		for (int row = 0; row < pStack.length; row++) {
			for (int col = 0; col < BUBBLE_PER_ROW; col++) {
				if (pStack[row][col] != BUBBLE_TYPE_NONE && !attached[row][col]) {
					result.add(new int[] { row, col });
				}
			}
		}
		return result;
	}

	/**
	 * Cells holding exactly pType, in row-major order.
	 */
	public static List<int[]> findType(int[][] pStack, int pType) {
		final List<int[]> result = new ArrayList<int[]>();
		for (int row = 0; row < pStack.length; row++) {
			for (int col = 0; col < BUBBLE_PER_ROW; col++) {
				if (pStack[row][col] == pType) {
					result.add(new int[] { row, col });
				}
			}
		}
		return result;
	}

	public static boolean isTouchingTrap(int[][] pStack, int[] pCell) {
		for (int[] n : getNeighbours(pCell[0], pCell[1])) {
			// Only the neighbours count; the cell itself is not checked.
			if (pStack[n[0]][n[1]] == BubbleType.trap.getValue()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isInBasket(float pX) {
		for (float[] basket : BASKET_POSITION) {
			// Both bounds are inclusive: basket[0] is the left x, and the basket spans
			// BASKET_WIDTH.
			if (pX >= basket[0] && pX <= basket[0] + BASKET_WIDTH) {
				return true;
			}
		}
		return false;
	}

	public static int getStars(int pScore, int pTwoStarScore, int pThreeStarScore) {
		// Never fewer than 1 star; a score of 1200 with thresholds 1000 and 1500 gives 2.
		return 1 + (pScore >= pTwoStarScore ? 1 : 0) + (pScore >= pThreeStarScore ? 1 : 0);
	}

	/** The spin type for a percentage 0..99, by SPIN_POSSIBILITY. */
	public static BubbleType getSpinType(int pPercent) {
		// Cumulative weights: with weights 50, 30 and 20, a percent of 65 passes 50, falls below
		// 80 and returns the second type; percents past the total fall back to the last type.
		int sum = 0;
		for (int i = 0; i < BUBBLE_SPIN_TYPE.length; i++) {
			sum += SPIN_POSSIBILITY[i];
			if (pPercent < sum) {
				return BUBBLE_SPIN_TYPE[i];
			}
		}
		return BUBBLE_SPIN_TYPE[BUBBLE_SPIN_TYPE.length - 1];
	}
}
