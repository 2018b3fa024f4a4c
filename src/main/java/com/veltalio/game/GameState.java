package com.veltalio.game;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.veltalio.oware.engine.Difficulty;
import com.veltalio.oware.engine.PieceColor;

public class GameState {

    /** The values of the state of the pits. */
    public int[] pits;
    /** The number of seeds the computer has captured. */
    public int computerCaptures;
    /** The number of seeds the human has captured. */
    public int humanCaptures;
    /** The seeds which have been animated. */
    public Map<Integer, CopyOnWriteArrayList<AnimatedSeed>> movingSeeds;
    /** Whether it is the computer's turn. */
    public boolean computerTurn;
    /** The approximate difficulty value of the computer. */
    public Difficulty level = Difficulty.JOURNEYMAN;
    /** Seeds which need to be lined up on the left store. */
    public CopyOnWriteArrayList<AnimatedSeed> leftCaptures = new CopyOnWriteArrayList<AnimatedSeed>();
    /** Seeds which need to be lined up on the right store. */
    public CopyOnWriteArrayList<AnimatedSeed> rightCaptures = new CopyOnWriteArrayList<AnimatedSeed>();
    /** The random number generator used for seed colors. */
    protected Random random = new Random();
    /** If the other user is human the value would be true. */
    public boolean twoPlayer;

    /**
     * Unknown level values, such as those from old or edited saves, fall back to JOURNEYMAN
     * instead of failing.
     */
    private Difficulty levelFromValue(int level){

        Difficulty diff = null;
        for(Difficulty difficulty: Difficulty.values()){
            if(difficulty.getLevel() == level){
                diff = difficulty;
                break;
            }
        }

        if(diff == null){
            diff = Difficulty.JOURNEYMAN;
        }

        return diff;
    }

    /**
     * Count the number of seeds on the second half of the board, these should
     * be the seeds which the human player will play from.
     *
     * @return an integer denoting the number of seeds on user side.
     */
    public int countHumanSeeds() {

        int sum = 0;
        for (int i = pits.length / 2; i < pits.length; i++) {
            sum += pits[i];
        }

        return sum;
    }

    /**
     * Only the scalar fields and pits are copied. movingSeeds, the capture lists and random stay
     * as they are in newState. The pits array is cloned, so the copies do not share the board.
     */
    public GameState copyInto(GameState newState) {

        newState.pits = pits.clone();
        newState.computerCaptures = computerCaptures;
        newState.humanCaptures = humanCaptures;
        newState.computerTurn = computerTurn;
        newState.twoPlayer = twoPlayer;
        newState.level = level;

        return newState;
    }

    /**
     * This method assumes that the provided object has the same structure can
     * be used to override all the fields within this object.
     *
     * @param result - A JSON object representing the state of the game
     * @throws JSONException - upon invalid input of said JSON object.
     */
    public void readJson(JSONObject result) throws JSONException {

        // Fields are assigned one by one, so a missing key throws midway and leaves the state
        // partly updated.
        computerCaptures = result.getInt("computerCaptures");
        humanCaptures = result.getInt("humanCaptures");

        computerTurn = result.getBoolean("isComputerTurn");
        twoPlayer = result.getBoolean("isTwoPlayer");
        level = this.levelFromValue(result.getInt("level"));

        // Pits must already be allocated with at least values.length entries, or this throws
        // ArrayIndexOutOfBounds. Extra existing pits keep their old values.
        JSONArray values = result.getJSONArray("values");
        for (int i = 0; i < values.length(); i++) {
            pits[i] = values.getInt(i);
        }
    }

    /**
     * Calculate the number of seeds on the first half of the board, these
     * should be the seeds which are the computer's to choose from.
     *
     * @return an integer denoting the number of seeds on computer's side.
     */
    public int countComputerSeeds() {

        int sum = 0;
        for (int i = 0; i < pits.length / 2; i++) {
            sum += pits[i];
        }

        return sum;
    }

    /** Give the humans the seeds from their side. */
    public void collectHumanSeeds() {

        int sum = countHumanSeeds();
        // Captures are added before the pits are cleared; reversing the order would capture zero.
        humanCaptures += sum;

        for (int i = pits.length / 2; i < pits.length; i++) {
            pits[i] = 0;
        }
    }

    /** Allow the computer to keep all the seeds from their side. */
    public void collectComputerSeeds() {

        int sum = countComputerSeeds();
        computerCaptures += sum;

        for (int i = 0; i < pits.length / 2; i++) {
            pits[i] = 0;
        }
    }

    /**
     * Save this state of the game / save data and return the JSON object which
     * represents this game.
     *
     * @return the JSON representation of this object.
     * @throws JSONException upon invalid input provided input.
     */
    public JSONObject toJson() throws JSONException {

        // The keys must match those read by readJson. Captured seed lists and moving seeds are not
        // saved.
        JSONObject state = new JSONObject();
        state.put("computerCaptures", computerCaptures);
        state.put("humanCaptures", humanCaptures);
        state.put("isComputerTurn", computerTurn);
        state.put("isTwoPlayer", twoPlayer);
        state.put("level", level.getLevel());
        JSONArray values = new JSONArray();
        for (int pit : pits) {
            values.put(pit);
        }

        state.put("values", values);

        return state;
    }

    /**
     * Return a random seed color.
     *
     * @return - a random color.
     */
    protected PieceColor randomColor() {

        PieceColor color;
        // Each of the four colors is chosen with equal probability, 1/4.
        switch (random.nextInt(4)) {

            case 0:
                color = PieceColor.BLUE;
                break;

            case 1:
                color = PieceColor.YELLOW;
                break;

            case 2:
                color = PieceColor.RED;
                break;

            default:
                color = PieceColor.GREEN;

        }
        return color;
    }

}
