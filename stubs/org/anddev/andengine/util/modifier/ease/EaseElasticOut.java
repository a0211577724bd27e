// Stand-in for the AndEngine EaseElasticOut class (springs past the target and oscillates into it).
package org.anddev.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
    private static final EaseElasticOut INSTANCE = new EaseElasticOut();

    public static EaseElasticOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float pSecondsElapsed, float pDuration) {
        final float t = pSecondsElapsed / pDuration;
        if (t <= 0 || t >= 1) {
            return t <= 0 ? 0 : 1;
        }
        final float period = 0.3f;
        return (float) (Math.pow(2, -10 * t) * Math.sin((t - period / 4) * 2 * Math.PI / period) + 1);
    }
}
