package com.gardevo.stone.mylibrary;

import java.util.ArrayList;

/**
 * The songs, in table order.
 */
public class ASongList extends ArrayList<ASong> {
}
