// Stand-in for the extension library class CommonSceneAndDialog: a modal dialog whose subclass sets its size.
package org.anddev.andengine.ext;

import org.anddev.andengine.engine.Engine;

public class CommonSceneAndDialog extends AndDialog {
    public CommonSceneAndDialog(SceneManager pSceneManager, Engine pEngine) {
        super(pSceneManager, pEngine, false, 0, 0);
    }
}
