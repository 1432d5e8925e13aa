/*
 * Holds one level's id, displayed number and locked flag; all three are set once in the
 * constructor and only read afterwards by the adapters and screens.
 */
package com.ixlano.quiz.dn.unofficial;

public class Level {
    private int mID;
    private int mLevelNumber;
    private boolean mLocked;

    public Level(int id, int levelNumber, boolean locked) {
        this.mID = id;
        this.mLevelNumber = levelNumber;
        this.mLocked = locked;
    }

    public int getID() {
        return mID;
    }

    public int getLevelNumber() {
        return mLevelNumber;
    }

    public boolean isLocked() {
        return mLocked;
    }
}
