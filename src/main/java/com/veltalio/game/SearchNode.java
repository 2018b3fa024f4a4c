/*
 * Pairs a pit index with fields for saved pits, capture counts and turn; toString returns a fixed
 * text.
 */
package com.veltalio.game;

public class SearchNode {
    public int[] savedPits;
    public int savedComputerCaptures = 0;
    public int savedHumanCaptures = 0;
    public int pit;
    public boolean savedComputerTurn;

    public SearchNode(int pit){
        this.pit = pit;
    }

    public String toString(){
        String out = " {";
        return out;
    }
}
