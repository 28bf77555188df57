// Stand-in for com.google.android.gms.maps.model.TileProvider (Google Maps SDK for Android, play-services-maps).
package com.google.android.gms.maps.model;

public interface TileProvider {
    /** Returned by getTile when there is no tile at that place. */
    Tile NO_TILE = new Tile(-1, -1, null);

    /** The tile at x, y and zoom; NO_TILE if there is none, null if it cannot be had now. */
    Tile getTile(int x, int y, int zoom);
}
