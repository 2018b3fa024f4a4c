package com.veltalio.kalah;

/**
 * Starts the background search on a copy of the game, so the live state is not changed while it
 * runs.
 */
class ComputerMoveLauncher
	implements
		Runnable
{
	final DelayedComputerMove owner;

	ComputerMoveLauncher(DelayedComputerMove owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// The copy is taken when the search starts, not when it was scheduled. A new or loaded
		// game in the pause leaves no computer's turn to search for.
		if(owner.activity.game.computerTurn)
			new ComputerMoveTask(owner.activity).execute(owner.activity.game.copy());
	}
}
