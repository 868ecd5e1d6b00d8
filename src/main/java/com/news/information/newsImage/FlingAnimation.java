package com.news.information.newsImage;

public class FlingAnimation implements Animation {
    private float velocityX;

    private float velocityY;

    private float factor = 0.95f;

    private FlingAnimationListener listener;

    private float threshold = 10f;

    @Override
    public boolean update(GestureImageView view, long endTime) {
        // Calculate movement using x(t) = v * t with a simple factor to slow down the velocity
        float seconds = (float) endTime / 1000f;
        float dx = velocityX * seconds;
        float dy = velocityY * seconds;

        // Speed decays geometrically per update, e.g. 1000 becomes 950 then 902.5; a factor of 1
        // or more never slows it.
        velocityX *= factor;
        velocityY *= factor;

        // This is true only while both speeds are above the threshold of 10. Once either drops to
        // 10 or below, onComplete fires and false is returned.
        boolean finished = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;

        if (listener != null) {
            listener.onMove(dx, dy);

            if (!finished) {
                listener.onComplete();
            }
        }

        return finished;
    }

    /**
     * Set the x-component of the fling velocity
     *
     * @param velocityX the x-component of the fling velocity
     */
    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    /**
     * Set the y-component of the fling velocity
     *
     * @param velocityY the y-component of the fling velocity
     */
    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    /**
     * Set the factor to slow down over time.
     *
     * @param factor smaller than 1.0 will make the movement ending through time.
     */
    public void setFactor(float factor) {
        this.factor = factor;
    }

    /**
     * Add a listener for the fling event and update the view state.
     *
     * @param listener the listener to call
     */
    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
