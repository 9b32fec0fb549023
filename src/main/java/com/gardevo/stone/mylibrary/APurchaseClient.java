package com.gardevo.stone.mylibrary;

/**
 * Handed to TrivialDriveRepository when the app container is built; it carries no state.
 */
public class APurchaseClient {

    public APurchaseClient() {
    }
}
