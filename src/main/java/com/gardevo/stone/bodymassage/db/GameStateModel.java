package com.gardevo.stone.bodymassage.db;

import android.app.Application;

/**
 * State kept beside the purchases in the app container; it holds nothing yet.
 */
public class GameStateModel {

    public GameStateModel(Application application) {
    }
}
