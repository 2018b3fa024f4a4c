package com.veltalio.game;

public class SearchNode {
    public int[] scores;
    public int low = 0;
    public int high = 0;
    public int depth;
    public boolean visited;

    public SearchNode(int depth){
        this.depth = depth;
    }

    /**
     * Prints only the opening brace; no fields are included.
     */
    public String toString(){
        String out = " {";
        return out;
    }
}
