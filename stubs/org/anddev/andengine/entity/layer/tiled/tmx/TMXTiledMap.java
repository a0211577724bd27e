// Stand-in for the AndEngine TMXTiledMap class: the object groups and tile images of a TMX (XML) map.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TMXTiledMap {
    private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();
    /** First gid of each tileset -> the tileset's image, and gid -> image of a single tile. */
    private final TreeMap<Integer, String> mTilesetImages = new TreeMap<Integer, String>();
    private final TreeMap<Integer, String> mTileImages = new TreeMap<Integer, String>();

    /**
     * The stream is parsed here, and only tilesets, tile images, object groups, objects and their
     * properties are read, with tile layers skipped. In AndEngine a TMXLoader reads the file and
     * builds the map with its layers and textures.
     */
    public TMXTiledMap(InputStream pInputStream) throws IOException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(pInputStream, new TMXHandler());
        } catch (SAXException e) {
            throw new IOException(e);
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        }
    }

    public static TMXTiledMap load(InputStream pInputStream) throws IOException {
        return new TMXTiledMap(pInputStream);
    }

    public TMXObjectGroup[] getTMXObjectGroups() {
        return mTMXObjectGroups.toArray(new TMXObjectGroup[mTMXObjectGroups.size()]);
    }

    /** The file name (without folders) of the image that shows tile pGID, or null. */
    public String getTileImageSource(int pGID) {
        String source = mTileImages.get(pGID);
        if (source == null && mTilesetImages.floorKey(pGID) != null) {
            source = mTilesetImages.floorEntry(pGID).getValue();
        }
        return source == null ? null : source.substring(source.lastIndexOf('/') + 1);
    }

    private static int intAttribute(Attributes pAttributes, String pName) {
        final String value = pAttributes.getValue(pName);
        return value == null ? 0 : Math.round(Float.parseFloat(value));
    }

    private class TMXHandler extends DefaultHandler {
        private int mFirstGID;
        private int mTileGID = -1;
        private TMXObjectGroup mObjectGroup;
        private TMXObject mObject;

        @Override
        public void startElement(String pUri, String pLocalName, String pQName, Attributes pAttributes) {
            if (pQName.equals("tileset")) {
                mFirstGID = intAttribute(pAttributes, "firstgid");
            } else if (pQName.equals("tile") && pAttributes.getValue("id") != null) {
                mTileGID = mFirstGID + intAttribute(pAttributes, "id");
            } else if (pQName.equals("image")) {
                if (mTileGID >= 0) {
                    mTileImages.put(mTileGID, pAttributes.getValue("source"));
                } else {
                    mTilesetImages.put(mFirstGID, pAttributes.getValue("source"));
                }
            } else if (pQName.equals("objectgroup")) {
                mObjectGroup = new TMXObjectGroup();
                mTMXObjectGroups.add(mObjectGroup);
            } else if (pQName.equals("object") && mObjectGroup != null) {
                final String type = pAttributes.getValue("type") != null ? pAttributes.getValue("type") : pAttributes.getValue("class");
                final String gid = pAttributes.getValue("gid");
                mObject = new TMXObject(type, intAttribute(pAttributes, "x"), intAttribute(pAttributes, "y"),
                        gid == null ? 0 : (int) (Long.parseLong(gid) & 0x1FFFFFFF));
                mObjectGroup.getTMXObjects().add(mObject);
            } else if (pQName.equals("property") && mObject != null) {
                final String value = pAttributes.getValue("value");
                mObject.getTMXObjectProperties().add(new TMXObjectProperty(pAttributes.getValue("name"), value));
            }
        }

        @Override
        public void endElement(String pUri, String pLocalName, String pQName) {
            if (pQName.equals("tile")) {
                mTileGID = -1;
            } else if (pQName.equals("objectgroup")) {
                mObjectGroup = null;
            } else if (pQName.equals("object")) {
                mObject = null;
            }
        }
    }
}
