// Stand-in for the extension library interface AnimationScene: a scene told when it is swapped in and out.
package org.anddev.andengine.ext;

public interface AnimationScene {
    void onSceneIn(IAnimationFinished pAnimationFinished);

    void onSceneOut(IAnimationFinished pAnimationFinished);

    interface IAnimationFinished {
        void onAnimationFinished();
    }
}
