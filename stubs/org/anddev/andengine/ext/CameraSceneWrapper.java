// Stand-in for the extension library class CameraSceneWrapper: a sub-scene holding one entity at a position.
package org.anddev.andengine.ext;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public class CameraSceneWrapper extends Scene {
    /** pBackground (may be null) is laid at 0, 0 under the entity. */
    public CameraSceneWrapper(IEntity pEntity, IEntity pBackground, Camera pCamera, float pX, float pY) {
        if (pBackground != null) {
            attachChild(pBackground);
        }
        pEntity.setPosition(pX, pY);
        attachChild(pEntity);
    }
}
