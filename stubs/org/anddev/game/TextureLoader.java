// Stand-in for the game framework's texture loader: registers asset images by key with their real sizes (nothing is drawn).
package org.anddev.game;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TextureLoader {
    private final Context mContext;
    private final HashMap<String, String> mPaths = new HashMap<String, String>();
    private final HashMap<String, int[]> mSizes = new HashMap<String, int[]>();

    public TextureLoader(Context pContext) {
        this.mContext = pContext;
    }

    /** Loads one image under pKey, or for a ".sheet" (a list of image files in its folder) each image under its file name. */
    public void doLoadFromAssets(String pKey, String pPath, boolean pUnused) {
        if (pPath.endsWith(".sheet")) {
            String dir = pPath.substring(0, pPath.lastIndexOf('/') + 1);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.mContext.getAssets().open(pPath), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.length() > 0) {
                        this.load(line, dir + line);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + pPath, e);
            }
        } else {
            this.load(pKey, pPath);
        }
    }

    /** The region of a known texture (loaded again if it was unloaded), or null for a name never loaded. */
    public TextureRegion getTextureRegion(String pKey) {
        int[] size = this.getSize(pKey);
        return size == null ? null : new TextureRegion(pKey, size[0], size[1]);
    }

    public TiledTextureRegion getTiledTextureRegion(String pKey, int pColumns, int pRows) {
        int[] size = this.getSize(pKey);
        return size == null ? null : new TiledTextureRegion(pKey, size[0], size[1], pColumns, pRows);
    }

    public void unloadTexture(String pKey) {
        this.mSizes.remove(pKey);
    }

    private int[] getSize(String pKey) {
        if (!this.mSizes.containsKey(pKey) && this.mPaths.containsKey(pKey)) {
            this.load(pKey, this.mPaths.get(pKey));
        }
        return this.mSizes.get(pKey);
    }

    private void load(String pKey, String pPath) {
        try (InputStream in = this.mContext.getAssets().open(pPath)) {
            this.mSizes.put(pKey, readSize(new DataInputStream(in)));
            this.mPaths.put(pKey, pPath);
        } catch (IOException e) {
            throw new IllegalStateException("cannot load texture " + pPath, e);
        }
    }

    /** Width and height from a PNG IHDR or a JPEG SOF header. */
    private static int[] readSize(DataInputStream pIn) throws IOException {
        int magic = pIn.readUnsignedShort();
        if (magic == 0x8950) {
            pIn.skipBytes(14);
            return new int[] { pIn.readInt(), pIn.readInt() };
        }
        if (magic != 0xFFD8) {
            throw new IOException("not a PNG or JPEG image");
        }
        while (true) {
            int marker = pIn.readUnsignedShort();
            int length = pIn.readUnsignedShort();
            if (marker >= 0xFFC0 && marker <= 0xFFCF && marker != 0xFFC4 && marker != 0xFFC8 && marker != 0xFFCC) {
                pIn.skipBytes(1);
                int height = pIn.readUnsignedShort();
                return new int[] { pIn.readUnsignedShort(), height };
            }
            pIn.skipBytes(length - 2);
        }
    }
}
