/*
 * Stand-in for Fragmentation's DefaultHorizontalAnimator (me.yokeyword.fragmentation.anim), written
 * for this app from its calls. HomeMainActivity asks for it in onCreateFragmentAnimator.
 * The app ships no slide animations, so pages change without one. Transactions then finish as soon
 * as the main looper runs, which the Robolectric tests depend on.
 */
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
