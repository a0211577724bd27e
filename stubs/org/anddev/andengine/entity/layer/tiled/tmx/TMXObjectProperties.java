// Stand-in for the AndEngine TMXObjectProperties class: the properties of a TMX object, in file order.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXObjectProperties extends ArrayList<TMXObjectProperty> {
}
