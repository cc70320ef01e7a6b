/*
 * Stand-in for Fragmentation's FragmentAnimator (me.yokeyword.fragmentation.anim), written for this
 * app from its calls. It holds the four animation resources a page transaction uses: enter and
 * exit when a page is started, popEnter and popExit when it is popped. 0 means no animation.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {

    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }

    /**
     * True when at least one of the four animations is set.
     */
    public boolean hasAnimations() {
        return enter != 0 || exit != 0 || popEnter != 0 || popExit != 0;
    }
}
