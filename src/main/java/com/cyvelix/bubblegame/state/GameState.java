package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleGame;

/**
 * One phase of a game. BubbleGame.changeState ends the old state and starts the new one, and
 * hands updates, shots and the game-over check to the current state.
 */
public abstract class GameState {

	protected final BubbleGame mGame;

	public GameState(BubbleGame pGame) {
		mGame = pGame;
	}

	public abstract void onStateStart();

	public abstract void onStateEnd();

	public abstract void onLaunching(float angleInRadian);

	public abstract void onUpdate(float pSecondsElapsed);

	/**
	 * True when the game should offer extra bubbles (BuyExtraBubbleState).
	 */
	public abstract boolean checkGameOver();

	/**
	 * True when the HUD (props, spin bar, pause) may be used.
	 */
	public abstract boolean isHudFunctional();
}
